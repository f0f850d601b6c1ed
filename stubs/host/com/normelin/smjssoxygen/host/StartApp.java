// Host stand-in: the start command, with Robolectric as the app's host (see README.md).
package com.normelin.smjssoxygen.host;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command, not a test (Surefire leaves it out unless -Dtest=StartApp names it). In
 * Robolectric as the app's host, it starts the API stand-in, points the app at it, launches the
 * manifest's launcher activity, follows each activity that the app's own flow starts, and prints
 * every screen that it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.useApiStub();
        Host.install();
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (screen != null) {
            Host.runUntil(() -> false, 500);
            System.out.println("== " + Host.screen(screen));
            screen = Host.launchNext(4000);
        }
    }
}
