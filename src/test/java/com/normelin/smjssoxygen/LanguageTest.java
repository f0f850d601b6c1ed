/*
 * Drives the language dialog from three entry points: the dashboard's language button,
 * language_selection_classfile.set_language_view and the favourites screen. Each tap is checked
 * against what the dialog has already written to default preferences under "language_array", which
 * selections() reduces to one comparable line. Done should reload the dashboard grid with only the
 * chosen languages, and Cancel should close without reloading. The search tests check that a tap
 * in a filtered list toggles the tapped language, not the one at that position in the full list.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.smjssoxygen.model.language_selection_classfile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The language dialog of the dashboard and the favourites screen. */
public class LanguageTest extends AppTestBase {

    /**
     * The dialog's language rows, in the order they are stored in language_array.
     */
    private static ListView languages(AlertDialog dialog) {
        return (ListView) dialog.findViewById(R.id.list_multiselect);
    }

    /**
     * The raw JSON list, or null while no screen has stored languages yet; the last test relies on
     * that null.
     */
    private static String stored() {
        return defaults().getString("language_array", null);
    }

    /** The stored languages with their selected value, in their stored order. */
    static String selections() {
        // Expects language_array to be stored, since with nothing stored there is no list to walk.
        // Each entry gives "name/id=selected", for example "English/1=0 Gujarati/2=0 Hindi/3=1",
        // and trim drops the space after the last entry.
        StringBuilder out = new StringBuilder();
        for (Map<String, String> language : new Gson().<List<Map<String, String>>>fromJson(stored(),
                new TypeToken<List<Map<String, String>>>() {}.getType())) {
            out.append(language.get("language")).append('/').append(language.get("languageid"))
                    .append('=').append(language.get("selected")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void doneReloadsWithTheChosenLanguages() {
        // A fresh dashboard has stored all three languages unselected, so row 2 is Hindi and the
        // tap makes it the only selection.
        Dashboard dashboard = DashboardTest.loadedDashboard();
        click(dashboard, R.id.btn_language);
        AlertDialog dialog = dialog();
        ListView list = languages(dialog);
        assertEquals("Hindi", label(row(list, 2), R.id.lblproid));
        row(list, 2).performClick();
        assertEquals(R.drawable.ic_check_black_24dp, imageOf(row(list, 2), R.id.imgCheck));
        // The selection is stored as soon as the row is tapped, before Done is pressed.
        assertEquals("English/1=0 Gujarati/2=0 Hindi/3=1", selections());

        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        GridView grid = dashboard.findViewById(R.id.grid);
        // The grid reloads in the background, so this polls until its cells hold only the Hindi
        // editions.
        waitFor(() -> DashboardTest.cells(grid).equals(List.of("# Hindi", "", "", "Dainik Prabhat")));
    }

    @Test
    public void cancelClosesWithoutReloading() {
        Dashboard dashboard = DashboardTest.loadedDashboard();
        GridView grid = dashboard.findViewById(R.id.grid);
        click(dashboard, R.id.btn_language);
        // Toggles English, then cancels the dialog.
        row(languages(dialog()), 0).performClick();
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog().isShowing());
        // The condition holds at once, so the wait only lets queued main-thread work run, and a
        // reload started by Cancel would change the count.
        waitFor(() -> true);
        // The loaded dashboard's grid count is unchanged, so nothing was reloaded.
        assertEquals(16, grid.getAdapter().getCount());
    }

    @Test
    public void tapAfterASearchTogglesTheTappedLanguage() {
        Dashboard dashboard = DashboardTest.loadedDashboard();
        click(dashboard, R.id.btn_language);
        searchThenTapGujarati();
    }

    @Test
    public void languageViewTapAfterASearchTogglesTheTappedLanguage() {
        // Opens the same dialog directly on the dashboard instead of through its button.
        new language_selection_classfile().set_language_view(DashboardTest.loadedDashboard());
        searchThenTapGujarati();
    }

    /** In the open language dialog, searches, taps the one row found, and clears the search. */
    private static void searchThenTapGujarati() {
        // "guj" leaves Gujarati as row 0 of the filtered list, while row 0 of the full list is
        // English. Tapping it must toggle Gujarati (id 2) and leave English unselected.
        ListView list = languages(dialog());
        SearchView search = (SearchView) dialog().findViewById(R.id.search);
        search.setQuery("guj", false);
        // The search filters asynchronously, so the test waits for the single match before
        // tapping.
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        assertEquals("English/1=0 Gujarati/2=1 Hindi/3=0", selections());

        search.setQuery("", false);
        // Clearing the query brings back all three rows. The check mark must then follow Gujarati
        // to row 1, and English in row 0 must show no image (0).
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(R.drawable.ic_check_black_24dp, imageOf(row(list, 1), R.id.imgCheck));
        assertEquals(0, imageOf(row(list, 0), R.id.imgCheck));
    }

    @Test
    public void favouritesSearchTapTogglesTheTappedLanguage() {
        // Runs the dashboard first so that language_array is stored before the favourites screen
        // opens its dialog.
        DashboardTest.loadedDashboard();
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        click(favourites, R.id.btn_language);
        ListView list = languages(dialog());
        ((SearchView) dialog().findViewById(R.id.search)).setQuery("hin", false);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        assertEquals("English/1=0 Gujarati/2=0 Hindi/3=1", selections());
    }

    @Test
    public void favouritesDialogOpensBeforeLanguagesAreStored() {
        loggedInAt("Gujarat", "1", "Ahmedabad", "11");
        // The activity is only created, and no dashboard has run, so no language list exists yet,
        // as the next line checks.
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).create().get();
        assertNull(stored());
        favourites.findViewById(R.id.btn_language).performClick();
        AlertDialog dialog = dialog();
        // With nothing stored the dialog opens with no rows, and Done must still close it.
        assertEquals(0, languages(dialog).getAdapter().getCount());
        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
    }
}
