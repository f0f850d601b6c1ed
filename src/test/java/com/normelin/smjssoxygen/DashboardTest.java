/*
 * Checks the dashboard grid: for the saved location it shows editions grouped under language
 * headers, with type and favourite icons and a loaded cover image, and a tap opens MainActivity
 * with the edition's title and URL. It also covers the double-Back exit and the first-run tips,
 * which stop once the "newuser" flag is saved. loadedDashboard() seeds a logged-in user and waits
 * until the grid has laid-out children. cells() flattens the adapter into readable strings that
 * both this class and FavouritesTest compare.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelin.smjssoxygen.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The dashboard's grid, its tips and Back, and the viewer that a tap opens. */
public class DashboardTest extends AppTestBase {

    /**
     * Also used by FavouritesTest, so both classes start from the same location and grid.
     */
    static Dashboard loadedDashboard() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        return shownDashboard();
    }

    /** The dashboard at the saved location, loaded and laid out. */
    static Dashboard shownDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.grid);
        // Loaded and laid out, as a person sees it before a tap
        waitFor(() -> grid.getChildCount() > 0);
        return dashboard;
    }

    /** What each cell of the grid shows: a header's title, an edition's name, or "" for an empty cell. */
    static List<String> cells(GridView grid) {
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = row(grid, i);
            TextView header = cell.findViewById(R.id.header);
            TextView name = cell.findViewById(R.id.txt_heading);
            // A header cell becomes "# " plus its title, an edition cell becomes its name, and a
            // cell with neither view becomes "".
            cells.add(header != null ? "# " + header.getText() : name != null ? name.getText().toString() : "");
        }
        return cells;
    }

    @Test
    public void gridShowsTheLocationsEditionsByLanguage() {
        Dashboard dashboard = loadedDashboard();
        GridView grid = dashboard.findViewById(R.id.grid);
        // With 3 columns, each header is followed by two "" cells so that it fills its row, and a
        // language's editions are padded to the end of their row. English, for example, takes
        // positions 3 and 4, and position 5 is "". The last edition is not padded, so the list
        // ends at 16 cells.
        assertEquals(3, grid.getNumColumns());
        assertEquals(List.of(
                "# English", "", "", "City Morning Post", "Evening Ledger", "",
                "# Gujarati", "", "", "Sabarmati Samachar", "Lok Vani", "",
                "# Hindi", "", "", "Dainik Prabhat"), cells(grid));
        // Positions 3 and 4 are the first two editions, and they show different type icons.
        assertEquals(R.drawable.login_comp, imageOf(row(grid, 3), R.id.img_type));
        assertEquals(R.drawable.paid, imageOf(row(grid, 4), R.id.img_type));
        assertEquals(R.drawable.ic_star_border, imageOf(row(grid, 3), R.id.img_fav));
        assertEquals("English/1=0 Gujarati/2=0 Hindi/3=0", LanguageTest.selections());
        // Run after loading, because overlapping rows are a layout fault that the adapter contents
        // alone would not reveal.
        assertRowsApart(grid);
        ImageView cover = grid.getChildAt(4).findViewById(R.id.img_menu);
        // The cover arrives asynchronously, so the test waits until the image view holds a bitmap
        // before reading a pixel.
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        // The stand-in's image for Evening Ledger is a solid blue page
        assertEquals(0xff1565c0, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void aCityNameWithASpaceLoadsItsEditions() {
        // The saved city name contains a space, and its editions must still load.
        loggedInAt("Maharashtra", "2", "Navi Mumbai", "23");
        // A stored language list with one language selected limits the grid to that language's
        // header and editions.
        defaults().edit().putString("language_array", "[{\"language\":\"Marathi\",\"languageid\":\"4\",\"selected\":\"1\"}]").commit();
        GridView grid = shownDashboard().findViewById(R.id.grid);
        assertEquals(List.of("# Marathi", "", "", "Creek Gazette"), cells(grid));
    }

    /** Fails unless each row of the grid's cells sits below the row above it. */
    static void assertRowsApart(GridView grid) {
        int columns = grid.getNumColumns();
        // Starts at the second row, because the first has nothing above it. Only children on
        // screen are checked.
        for (int i = columns; i < grid.getChildCount(); i++) {
            // For cell i, the loop covers the whole row above. With 3 columns and i = 4, i % 3 is
            // 1, so above runs from 0 up to 2.
            for (int above = i - i % columns - columns; above < i - i % columns; above++) {
                assertTrue("cell " + i + " overlaps the row above",
                        grid.getChildAt(i).getTop() >= grid.getChildAt(above).getBottom());
            }
        }
    }

    @Test
    public void tapOpensTheEditionInTheViewer() {
        Dashboard dashboard = loadedDashboard();
        GridView grid = dashboard.findViewById(R.id.grid);
        // The click goes to the adapter's row for position 4 (the second English edition), and
        // that row's own listener starts the viewer.
        row(grid, 4).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The viewer is built from the intent the dashboard sent, so the title and URL come from
        // its extras.
        MainActivity viewer = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals("Evening Ledger", ((TextView) viewer.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("http://epaper.example/evening-ledger/today",
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceExits() {
        Dashboard dashboard = loadedDashboard();
        // The first Back only shows the warning toast and leaves the dashboard open.
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", toast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backOnceMoreAfterTwoSecondsOnlyWarnsAgain() {
        Dashboard dashboard = loadedDashboard();
        dashboard.onBackPressed();
        // Moving the main looper's clock past 2 seconds (2100 ms) lets the first press expire, so
        // the second press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void firstRunTipsShowLocationThenLanguageUntilDone() {
        Dashboard dashboard = loadedDashboard();
        // The tips appear after a delay, so the main looper's clock is moved forward before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(Host.screen(dashboard).contains("Select Location\n  You can change  your city from here.\n  Next tip"));
        clickButton(dashboard, "Next tip");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(Host.screen(dashboard).contains("Select Location"));
        assertTrue(Host.screen(dashboard).contains("Select Language\n  You can filter using Languages from here.\n  Ok"));
        // The flag is still unset after the first tip; only Ok on the last tip writes "yes".
        assertEquals("", defaults().getString("newuser", ""));
        clickButton(dashboard, "Ok");
        assertEquals("yes", defaults().getString("newuser", ""));

        // A new dashboard that finds "newuser" set to "yes" shows no tip, even after waiting
        // longer than before.
        Dashboard again = Robolectric.buildActivity(Dashboard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(Host.screen(again).contains("Select Location"));
    }

    private static void clickButton(Dashboard dashboard, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // The text search can also match labels, so only a view that is a Button gets clicked.
        dashboard.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
