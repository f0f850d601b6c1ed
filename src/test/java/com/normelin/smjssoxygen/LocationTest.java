/*
 * Checks how a state and city are picked in StateCityActivity and in the location dialog on the
 * dashboard and favourites screens. Every pick is written to the "state_city" preferences as
 * state, stateid, city and cityid, and the button shows what was picked. A dialog opened from a
 * button lists "State >> City" rows, or only the saved state's cities for the city button. Saving
 * goes on to the dashboard, or restarts it.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first location step (StateCityActivity) and the location dialog of the main screens. */
public class LocationTest extends AppTestBase {

    /**
     * The list dialog that both the state and city buttons open.
     */
    private static ListView openList(AlertDialog dialog) {
        return (ListView) dialog.findViewById(R.id.listor);
    }

    @Test
    public void firstStepSavesThePickAndGoesOnToTheDashboard() {
        citiesLoaded();
        StateCityActivity step = Robolectric.buildActivity(StateCityActivity.class).setup().get();
        Button next = step.findViewById(R.id.btn_save);
        // Next stays disabled until a location has been picked.
        assertFalse(next.isEnabled());

        click(step, R.id.btnState);
        ListView list = openList(dialog());
        assertEquals(5, list.getAdapter().getCount());
        ((SearchView) dialog().findViewById(R.id.searchli)).setQuery("pune", false);
        // Filtering is asynchronous, so the test waits until "pune" leaves one row before picking
        // it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        pickRow(list, "Maharashtra >> Pune");

        SharedPreferences picked = prefs("state_city");
        assertEquals("Maharashtra", picked.getString("state", ""));
        assertEquals("2", picked.getString("stateid", ""));
        assertEquals("Pune", picked.getString("city", ""));
        assertEquals("22", picked.getString("cityid", ""));
        assertEquals("Maharashtra >> Pune", ((Button) step.findViewById(R.id.btnState)).getText().toString());
        assertTrue(next.isEnabled());

        click(step, R.id.btn_save);
        assertEquals(Dashboard.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogPicksACityOfTheSavedStateAndSaveReloads() {
        citiesLoaded();
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Waits for the dashboard's first load to store languages, so the null check further down
        // shows that the city pick removed them.
        waitFor(() -> defaults().getString("language_array", null) != null);
        // Drops the intents started so far, so the next started activity read later can only be
        // the reload.
        shadowOf(dashboard).clearNextStartedActivities();

        click(dashboard, R.id.btn_location);
        AlertDialog location = dialog();
        assertEquals("Gujarat >> Ahmedabad", ((Button) location.findViewById(R.id.btnState)).getText().toString());
        Button city = (Button) location.findViewById(R.id.btnCity);
        city.performClick();
        ListView cities = openList(dialog());
        // The city button lists only the saved state's cities, two for Gujarat here.
        assertEquals(2, cities.getAdapter().getCount());
        pickRow(cities, "Surat");

        SharedPreferences picked = prefs("state_city");
        assertEquals("Gujarat", picked.getString("state", ""));
        assertEquals("Surat", picked.getString("city", ""));
        assertEquals("12", picked.getString("cityid", ""));
        assertEquals("Surat", city.getText().toString());
        // Picking a city clears the stored language list.
        assertNull(defaults().getString("language_array", null));

        location.findViewById(R.id.btn_save).performClick();
        // Save finishes this dashboard and starts a new one in its place.
        assertTrue(dashboard.isFinishing());
        Intent reload = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), reload.getComponent().getClassName());
    }

    @Test
    public void dialogStateListSetsStateAndCity() {
        citiesLoaded();
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        click(favourites, R.id.btn_location);
        dialog().findViewById(R.id.btnState).performClick();
        // A "State >> City" row sets all four values at once, state and city with their ids.
        pickRow(openList(dialog()), "Rajasthan >> Jaipur");

        SharedPreferences picked = prefs("state_city");
        assertEquals("Rajasthan", picked.getString("state", ""));
        assertEquals("3", picked.getString("stateid", ""));
        assertEquals("Jaipur", picked.getString("city", ""));
        assertEquals("31", picked.getString("cityid", ""));
    }
}
