/*
 * Base class for the Robolectric tests. Before each test it sets up Host, then it offers the
 * helpers the tests share: seeding a logged-in user and the city list, reading preferences,
 * waiting on a condition, reading the latest toast or dialog, clicking a view, and reading rows
 * and images out of adapter views.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelin.smjssoxygen.host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The app under Robolectric, pointed at the API stand-in, with what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startHost() {
        Host.useApiStub();
        Host.install();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The app's JSON lists (sate_city_array, language_array, fav_array) live in these default
     * preferences.
     */
    static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** A logged-in user whose saved location is the given one. */
    static void loggedInAt(String state, String stateid, String city, String cityid) {
        // commit() writes synchronously, so activities built right after see the seeded user and
        // location.
        prefs("login").edit().putString("userid", "7").putString("username", "Asha")
                .putString("useremail", "9876543210").commit();
        prefs("state_city").edit().putString("state", state).putString("stateid", stateid)
                .putString("city", city).putString("cityid", cityid).commit();
    }

    /** The state and city list as splash_screen.get_city_state() stores it from cities.php. */
    static void citiesLoaded() {
        // Builds a JSON array of five state and city rows. A comma goes before each object except
        // the first, which is detected by the builder holding only "[" (length 1).
        StringBuilder json = new StringBuilder("[");
        String[][] rows = {{"Gujarat", "1", "Ahmedabad", "11"}, {"Gujarat", "1", "Surat", "12"},
                {"Maharashtra", "2", "Mumbai", "21"}, {"Maharashtra", "2", "Pune", "22"}, {"Rajasthan", "3", "Jaipur", "31"}};
        for (String[] row : rows) {
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"state\":\"%s\",\"stateid\":\"%s\",\"city\":\"%s\",\"cityid\":\"%s\"}", (Object[]) row));
        }
        // The key is spelled "sate_city_array" and has to match exactly what the app reads.
        defaults().edit().putString("sate_city_array", json.append("]").toString()).commit();
    }

    static void waitFor(BooleanSupplier done) {
        // Fails the test with "timed out" when Host.runUntil reports that the condition was not
        // met within 10000.
        assertTrue("timed out", Host.runUntil(done, 10000));
    }

    static String toast() {
        // Returns null when no toast has been shown yet in the test.
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true and the limit is 0, so Host.runUntil is called without
        // waiting on anything.
        Host.runUntil(() -> true, 0);
    }

    /** The row that the adapter gives for position, with the text shown in the label. */
    static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new row view, separate from the children
        // the list is showing.
        return list.getAdapter().getView(position, null, list);
    }

    static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Performs a list's item click on the row that shows text in lblproid. */
    static void pickRow(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row(list, i);
            // Every row must contain lblproid; a row without it throws instead of being skipped.
            if (label(row, R.id.lblproid).equals(text)) {
                // Fires the list's item-click listener with this row, its position and its adapter
                // id, as a tap would.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The drawable resource that the image view shows, or 0 for none. */
    static int imageOf(View view, int id) {
        Drawable image = ((ImageView) view.findViewById(id)).getDrawable();
        // The shadow reports the resource the drawable was created from, so tests can compare it
        // with R.drawable ids.
        return image == null ? 0 : shadowOf(image).getCreatedFromResId();
    }
}
