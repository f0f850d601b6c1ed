/*
 * Starts splash_screen and follows the activity it launches after its delay. With nobody logged in
 * this is the login screen, and with a user and a saved location it is the dashboard. With only a
 * user id, the splash first stores the city list and then opens StateCityActivity. The other two
 * tests check the offline toast and that destroying the splash early launches nothing.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.normelin.smjssoxygen.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class SplashTest extends AppTestBase {

    /**
     * Host.launchNext runs the main looper in step with real time, so the splash's delayed start
     * fires within the 10 s allowed; the test fails if nothing starts.
     */
    private static Activity afterSplash() {
        Robolectric.buildActivity(splash_screen.class).setup();
        Activity next = Host.launchNext(10000);
        assertNotNull(next);
        return next;
    }

    @Test
    public void freshStartOpensLogin() {
        assertTrue(afterSplash() instanceof LoginActivity);
    }

    @Test
    public void leavingBeforeThreeSecondsOpensNothing() {
        // The splash is destroyed right after setup, and waiting past its delay must find no
        // started activity.
        Robolectric.buildActivity(splash_screen.class).setup().pause().stop().destroy();
        assertNull(Host.launchNext(4000));
    }

    @Test
    public void warnsWhenOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash's connectivity check sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(splash_screen.class).setup();
        assertEquals("You don't have Internet connection.", toast());
    }

    @Test
    public void loggedInUserWithLocationOpensDashboard() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        assertTrue(afterSplash() instanceof Dashboard);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loggedInUserWithoutLocationLoadsCitiesThenPicksOne() {
        // Only a user id is saved, with no state_city values, so the splash must fetch cities
        // first.
        prefs("login").edit().putString("userid", "7").commit();
        assertTrue(afterSplash() instanceof StateCityActivity);
        List<Map<String, String>> cities = new Gson().fromJson(defaults().getString("sate_city_array", null), List.class);
        assertEquals(6, cities.size());
        assertEquals("Gujarat", cities.get(0).get("state"));
        assertEquals("1", cities.get(0).get("stateid"));
        assertEquals("Ahmedabad", cities.get(0).get("city"));
        assertEquals("11", cities.get(0).get("cityid"));
    }
}
