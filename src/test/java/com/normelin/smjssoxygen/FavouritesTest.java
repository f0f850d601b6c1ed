/*
 * Tests the favourite star and the favourites screen. A star tap on either screen writes an entry
 * with newsid and "selected" = "1" or "0" into fav_array in the default preferences, and swaps the
 * star icon. A reloaded dashboard reads the state back, and the favourites screen lists only
 * entries set to "1". It shows txt_fav when there are none, and Back opens the dashboard. One test
 * stops the request queue to check that taps during a grid reload do not throw.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.normelin.smjssoxygen.host.Host;
import com.normelin.smjssoxygen.model.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The favourite star on both screens, and the favourites screen. */
public class FavouritesTest extends AppTestBase {

    private static void tapStar(GridView grid, int position) {
        // The star is clicked on a row the adapter builds fresh, and the test reads the icon from
        // another fresh row to see what the adapter now shows.
        row(grid, position).findViewById(R.id.img_fav).performClick();
    }

    private static MyFavouriteActivity loadedFavourites() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        GridView grid = favourites.findViewById(R.id.gridview);
        // Ready once an adapter is set; waiting for children would never finish on the screen with
        // no favourites.
        waitFor(() -> grid.getAdapter() != null);
        return favourites;
    }

    @Test
    public void dashboardStarTogglesTheStoredFavourite() {
        GridView grid = DashboardTest.loadedDashboard().findViewById(R.id.grid);
        tapStar(grid, 3);
        // Position 3 is the edition with newsid 101. Unstarring keeps its entry with "0" instead
        // of removing it, and starring again updates that one entry, so the array never holds a
        // duplicate.
        assertEquals("[{\"newsid\":\"101\",\"selected\":\"1\"}]", defaults().getString("fav_array", null));
        assertEquals(R.drawable.ic_star, imageOf(row(grid, 3), R.id.img_fav));
        tapStar(grid, 3);
        assertEquals("[{\"newsid\":\"101\",\"selected\":\"0\"}]", defaults().getString("fav_array", null));
        assertEquals(R.drawable.ic_star_border, imageOf(row(grid, 3), R.id.img_fav));
        tapStar(grid, 3);
        assertEquals("[{\"newsid\":\"101\",\"selected\":\"1\"}]", defaults().getString("fav_array", null));
        // Pending layout is allowed to finish before a second dashboard is built over the same
        // preferences.
        waitFor(() -> !grid.isLayoutRequested());

        GridView reloaded = DashboardTest.loadedDashboard().findViewById(R.id.grid);
        // The new dashboard reads fav_array, so the star chosen earlier is shown as filled.
        assertEquals(R.drawable.ic_star, imageOf(row(reloaded, 3), R.id.img_fav));
    }

    @Test
    public void favouritesScreenListsOnlyFavourites() {
        // Entry 103 is set to "1" and entry 101 to "0", so only 103 should be listed.
        defaults().edit().putString("fav_array",
                "[{\"newsid\":\"103\",\"selected\":\"1\"},{\"newsid\":\"101\",\"selected\":\"0\"}]").commit();
        MyFavouriteActivity favourites = loadedFavourites();
        assertEquals(View.GONE, favourites.findViewById(R.id.txt_fav).getVisibility());
        assertEquals(List.of("Sabarmati Samachar"), DashboardTest.cells(favourites.findViewById(R.id.gridview)));
    }

    @Test
    public void favouritesScreenWithoutFavouritesSaysSo() {
        MyFavouriteActivity favourites = loadedFavourites();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txt_fav).getVisibility());
        assertEquals(0, ((GridView) favourites.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void favouritesScreenStarStoresWhatItShows() {
        defaults().edit().putString("fav_array", "[{\"newsid\":\"105\",\"selected\":\"1\"}]").commit();
        GridView grid = loadedFavourites().findViewById(R.id.gridview);
        tapStar(grid, 0);
        // Unstarring on the favourites screen stores "0" while the row stays visible, so it can be
        // starred again straight away.
        assertEquals("[{\"newsid\":\"105\",\"selected\":\"0\"}]", defaults().getString("fav_array", null));
        assertEquals(R.drawable.ic_star_border, imageOf(row(grid, 0), R.id.img_fav));
        tapStar(grid, 0);
        assertEquals("[{\"newsid\":\"105\",\"selected\":\"1\"}]", defaults().getString("fav_array", null));
    }

    @Test
    public void tapsWhileTheGridReloadsDoNotCrash() {
        Dashboard dashboard = DashboardTest.loadedDashboard();
        GridView grid = dashboard.findViewById(R.id.grid);
        // The reload that Done starts stays unanswered while the cells that the grid shows are tapped
        AppController.getInstance().getRequestQueue().stop();
        click(dashboard, R.id.btn_language);
        // Toggling the second language in the dialog and pressing Done is what starts the reload.
        row((ListView) dialog().findViewById(R.id.list_multiselect), 1).performClick();
        dialog().findViewById(R.id.btn_done).performClick();
        // The condition is never true, so Host.runUntil runs for the whole 200-unit limit and lets
        // the dialog and grid settle.
        Host.runUntil(() -> false, 200);
        // Only cells that have a star are tapped, together with the cell itself. The test passes
        // as long as nothing throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View star = grid.getChildAt(i).findViewById(R.id.img_fav);
            if (star != null) {
                star.performClick();
                grid.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void backFromFavouritesOpensTheDashboard() {
        MyFavouriteActivity favourites = loadedFavourites();
        // Back finishes the favourites screen and starts the dashboard instead of simply
        // returning.
        favourites.onBackPressed();
        assertTrue(favourites.isFinishing());
        assertEquals(Dashboard.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }
}
