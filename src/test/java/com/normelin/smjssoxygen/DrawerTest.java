/*
 * Tests the navigation drawer on the dashboard and on the favourites screen. The header shows the
 * stored user or a guest, and the logout row clears the "login" preferences. Each drawer row opens
 * its screen or dialog, and the info screens show their heading and text. withOpenDrawer() builds
 * a screen with its drawer already open, and opens() clicks a row and returns the class name of
 * the activity it started.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normelin.smjssoxygen.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The drawer of the dashboard and the favourites screen, and the screens that it opens. */
public class DrawerTest extends AppTestBase {

    private static <T extends Activity> T withOpenDrawer(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String opens(Activity activity, int row) {
        click(activity, row);
        // Robolectric removes the returned intent from the started list, so each call sees the
        // next one. A row that starts nothing yields null, and the test fails here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheUserAndLogoutClearsTheLogin() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        Dashboard dashboard = withOpenDrawer(Dashboard.class);
        assertEquals("Asha", text(dashboard, R.id.username));
        assertEquals("9876543210", text(dashboard, R.id.user_email));
        assertEquals("Logout", text(dashboard, R.id.txt_logout));

        assertEquals(LoginActivity.class.getName(), opens(dashboard, R.id.logout));
        // Logout empties the whole "login" file, not just the user id, and closes the dashboard.
        assertTrue(prefs("login").getAll().isEmpty());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void guestSeesLogin() {
        MyFavouriteActivity favourites = withOpenDrawer(MyFavouriteActivity.class);
        assertEquals("", text(favourites, R.id.user_email));
        // A guest sees some placeholder name; only that it is not empty is checked.
        assertFalse(text(favourites, R.id.username).isEmpty());
        assertEquals("Login", text(favourites, R.id.txt_logout));
        assertEquals(LoginActivity.class.getName(), opens(favourites, R.id.logout));
    }

    @Test
    public void dashboardRowsOpenTheirScreensAndDialogs() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        citiesLoaded();
        Dashboard dashboard = withOpenDrawer(Dashboard.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // The dashboard row closes the drawer with an animation. Twenty 50 ms steps, each followed
        // by computeScroll(), advance it about a second, until it is fully closed.
        click(dashboard, R.id.rel_dashboard);
        for (int frame = 0; frame < 20; frame++) { // the frames that would draw the drawer's slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        assertEquals(DisclaimerActivity.class.getName(), opens(dashboard, R.id.rel_disclaimer));
        assertEquals(AboutusActivity.class.getName(), opens(dashboard, R.id.rel_aboutus));
        assertEquals(ContactusActivity.class.getName(), opens(dashboard, R.id.rel_contactus));
        click(dashboard, R.id.rel_city);
        // The location dialog shows the seeded state and city, which citiesLoaded() and
        // loggedInAt() provide.
        assertTrue(Host.screen(dashboard).contains("Location\n  Gujarat >> Ahmedabad\n  Ahmedabad\n  Save"));
        click(dashboard, R.id.rel_language);
        assertTrue(Host.screen(dashboard).contains("Cancel\n  Done"));
        // Opening favourites also finishes the dashboard.
        assertEquals(MyFavouriteActivity.class.getName(), opens(dashboard, R.id.rel_favourite));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void favouritesRowsOpenTheirScreens() {
        // Each row is tried on a freshly built favourites screen, so no click depends on one made
        // earlier.
        assertEquals(Dashboard.class.getName(), opens(withOpenDrawer(MyFavouriteActivity.class), R.id.rel_dashboard));
        assertEquals(DisclaimerActivity.class.getName(), opens(withOpenDrawer(MyFavouriteActivity.class), R.id.rel_disclaimer));
        assertEquals(AboutusActivity.class.getName(), opens(withOpenDrawer(MyFavouriteActivity.class), R.id.rel_aboutus));
        assertEquals(ContactusActivity.class.getName(), opens(withOpenDrawer(MyFavouriteActivity.class), R.id.rel_contactus));
    }

    @Test
    public void infoScreensShowTheirHeadingAndText() {
        // Host.screen() starts with the activity's class name, followed by its texts. Only the
        // start of each text is compared.
        assertTrue(Host.screen(Robolectric.buildActivity(DisclaimerActivity.class).setup().get()).startsWith("DisclaimerActivity\n  Disclaimer\n  The editions"));
        assertTrue(Host.screen(Robolectric.buildActivity(AboutusActivity.class).setup().get()).startsWith("AboutusActivity\n  About us\n  This app"));
        assertTrue(Host.screen(Robolectric.buildActivity(ContactusActivity.class).setup().get()).startsWith("ContactusActivity\n  Contact us\n  Questions"));
    }
}
