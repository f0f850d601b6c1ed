// Host stand-in: the part of Android that Robolectric leaves to its caller (see README.md).
package com.normelin.smjssoxygen.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The part of the Android host that Robolectric leaves to its caller, for the start command and the
 * tests: it points the app at the API stand-in, does what installing it does,
 * runs the main looper while the app's other threads work, follows the activities that the app
 * starts, and reads the texts that a screen shows.
 */
public final class Host {
    /** The system property that appconstant.mainurl is read from. */
    public static final String MAINURL = "smjssoxygen.mainurl";
    /** The system property that appconstant.imageurl is read from. */
    public static final String IMAGEURL = "smjssoxygen.imageurl";

    private Host() {
    }

    /**
     * Starts the API stand-in once for this JVM and points the app, and its edition images, at it.
     * Call it before the app's code first reads appconstant.
     */
    public static synchronized void useApiStub() {
        if (System.getProperty(MAINURL) == null) {
            try {
                ApiStub stub = ApiStub.start(0);
                System.setProperty(MAINURL, stub.baseUrl());
                System.setProperty(IMAGEURL, stub.imageUrl());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * What an installed app has on Android and not under Robolectric: its package's signature (an
     * APK is always signed) and the provider that its manifest declares.
     */
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        Robolectric.setupContentProvider(PicassoProvider.class, "com.normelin.smjssoxygen.com.squareup.picasso");
    }

    /**
     * Runs the main looper until done holds or millis have passed. The app's clock passes as real
     * time passes, so that delayed work (Picasso's batches, the tips) runs while it waits.
     */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long last = System.currentTimeMillis(), end = last + millis;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the next activity that the app starts within millis, or gives null. */
    public static Activity launchNext(long millis) {
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0] == null ? null : launch(next[0]);
    }

    /** The activity's name and the texts that show on it, and on the dialog that is open over it. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
