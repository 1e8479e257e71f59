/*
 * Robolectric tests for bookmarks and last-read places, driven through the app's screens. Each
 * test starts from TestApp.reset, seeds BookmarkStore or LastReadStore directly or through the UI,
 * then opens a page with Ui.open. The tests assert on what the screen, dialog or stores show
 * afterwards. The helpers read titles from tvTitle rows, cut the dialog out of the Screen text
 * dump and list stored places as "pageId:rowIndex" in store order.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.data.Bookmark;
import com.mimerex.data.BookmarkStore;
import com.mimerex.data.LastReadItem;
import com.mimerex.data.LastReadStore;
import com.mobeta.android.dslv.DragSortListView;
import com.welrivo.utils.database.SettingsTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Bookmarks (favoriteButton, favoriteList) and last-read places (table rows, readContinueList). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookmarksTest {

    @Before
    public void reset() {
        // Runs before every test so bookmarks, places and settings from an earlier test cannot
        // leak into the expected row lists.
        TestApp.reset();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts straight into the store, without the star button, so list tests start with known
     * rows in insertion order.
     */
    private static void bookmark(String key, String title) {
        Bookmark b = new Bookmark();
        b.key = key;
        b.title = title;
        BookmarkStore.getInstance(context()).insert(b);
    }

    private static void place(String pageId, int row) {
        LastReadItem item = new LastReadItem();
        item.pageId = pageId;
        // The title is the page id, which is why a place saved as "widgets" later shows a row
        // reading "widgets" rather than a page title.
        item.title = pageId;
        item.rowIndex = row;
        LastReadStore.getInstance(context()).save(item);
    }

    private static List<String> storedPlaces() {
        List<String> places = new ArrayList<>();
        // An empty filter selects every row, ordered by orderIndex; the stored objects are
        // untyped, hence the casts.
        for (Object o : LastReadStore.getInstance(context()).select("", "orderIndex"))
            places.add(((LastReadItem) o).pageId + ":" + ((LastReadItem) o).rowIndex);
        return places;
    }

    /** The titles the shown list rows show, top down. */
    private static List<String> rows(FirstPage app) {
        // Collects every TextView whose id is tvTitle, in the order Ui.all finds them, so headers
        // and other texts are ignored.
        List<String> titles = new ArrayList<>();
        for (TextView t : Ui.all(app, TextView.class))
            if (t.getId() == R.id.tvTitle)
                titles.add(t.getText().toString());
        return titles;
    }

    /** The dialog on show, as Screen dumps it. */
    private static String dialog(FirstPage app) {
        String screen = Screen.text(app);
        // With no dialog, indexOf gives -1 and Math.max turns it into 0, so the whole screen text
        // comes back and the contains checks then fail.
        return screen.substring(Math.max(0, screen.indexOf("dialog:")));
    }

    @Test
    public void starAddsThenRemovesThisPageAsABookmark() {
        FirstPage app = Ui.open("Widgets");
        FavoriteAddButton star = Ui.first(app, FavoriteAddButton.class);
        // Samples the star's centre pixel before any click so the two later samples can be
        // compared against the unsaved look.
        int off = Ui.pixel(star, star.getWidth() / 2, star.getHeight() / 2);
        star.performClick();
        Ui.settle(app);
        assertTrue(dialog(app).contains("\"Added to bookmarks\""));
        // The store key is the lower-case page id, while the title keeps the page's capitalised
        // name.
        Bookmark saved = BookmarkStore.getInstance(app).findByKey("widgets");
        assertEquals("Widgets", saved.title);
        int on = Ui.pixel(star, star.getWidth() / 2, star.getHeight() / 2);
        assertNotEquals("the star shows the saved look", off, on);

        star.performClick();
        Ui.settle(app);
        assertTrue(dialog(app).contains("\"Removed from bookmarks\""));
        assertNull(BookmarkStore.getInstance(app).findByKey("widgets"));
        // A second click must restore exactly the first pixel, not just a different one.
        assertEquals(off, Ui.pixel(star, star.getWidth() / 2, star.getHeight() / 2));
    }

    @Test
    public void bookmarksListShowsTheSavedPagesAndOpensOne() {
        bookmark("table", "Table");
        bookmark("widgets", "Widgets");
        FirstPage app = Ui.open("Bookmarks");
        // Rows keep the order the bookmarks were inserted in.
        assertEquals("[Table, Widgets]", rows(app).toString());
        Screen.tap(app, "Widgets");
        Screen.idle();
        assertEquals("widgets", Ui.pageId(app));
    }

    @Test
    public void draggedBookmarkKeepsItsPlaceAndANewOneGoesLast() {
        bookmark("widgets", "Widgets");
        bookmark("pager", "Icon menu");
        bookmark("search", "Search");
        FirstPage app = Ui.open("Bookmarks");
        DragSortListView list = Ui.first(app, DragSortListView.class);
        // Calls the list's drop listener through reflection, as a finished drag would. Moving
        // position 0 to 2 turns [Widgets, Icon menu, Search] into [Icon menu, Search, Widgets].
        ReflectionHelpers.<DragSortListView.DropListener>getField(list, "mDropListener").drop(0, 2);
        Ui.settle(app);
        assertEquals("[Icon menu, Search, Widgets]", rows(app).toString());

        Screen.tap(app, "btnBack");
        Screen.tap(app, "Table");
        Screen.idle();
        // Adds Table with the star. The expected list shows it after the dragged order, so the new
        // bookmark goes to the end and the reorder is kept.
        Ui.first(app, FavoriteAddButton.class).performClick();
        Screen.tap(app, "btnBack");
        Screen.tap(app, "Bookmarks");
        Ui.settle(app);
        assertEquals("[Icon menu, Search, Widgets, Table]", rows(app).toString());
    }

    @Test
    public void removeAsksThenDeletesAndAnEmptyListSaysSo() {
        bookmark("table", "Table");
        FirstPage app = Ui.open("Bookmarks");
        Screen.tap(app, "remove");
        Screen.idle();
        assertTrue(dialog(app).contains("\"Delete this item?\""));
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        assertEquals("[]", rows(app).toString());
        assertNull(BookmarkStore.getInstance(app).findByKey("table"));

        Screen.tap(app, "btnBack");
        Screen.tap(app, "Bookmarks");
        Screen.idle();
        // Reopening the page with no bookmarks left shows the empty-list message as a dialog.
        assertTrue(dialog(app).contains("\"No bookmarks yet. Add one with the star on the Widgets page.\""));
    }

    @Test
    public void continueReadingReopensAPlaceAtItsRowAndFontSize() {
        // The font size in effect when the place is saved is "2". It is changed to "0" before
        // reopening, so the final size check shows that the saved size, not the current setting,
        // is used.
        new SettingsTable(context()).putString("userFontSize", "2");
        FirstPage app = Ui.open("Table");
        AppListView table = Ui.first(app, AppListView.class);
        // Puts row 12 at the top; tapping its text then records that row as the place.
        table.setSelectionFromTop(12, 0);
        Ui.settle(app);
        Screen.tap(app, "Mangoes are tropical.");
        new SettingsTable(context()).putString("userFontSize", "0");
        Screen.tap(app, "btnBack");
        Screen.tap(app, "Continue reading");
        Screen.idle();
        assertEquals("[Table]", rows(app).toString());

        Screen.tap(app, "Table");
        Ui.settle(app);
        assertEquals("table", Ui.pageId(app));
        table = Ui.first(app, AppListView.class);
        TextView cell = Ui.text(table, "Mangoes are tropical.");
        assertNotNull("scrolled to row 12", cell);
        // The expected size is built from the saved size step 2, not from the later "0".
        assertEquals(36 + 2, cell.getTextSize(), 0.01);
    }

    @Test
    public void listsWithoutItemStylesStillShowTheirRows() {
        // Replaces both list pages with cached definitions whose attributs object has no
        // itemStyle, so the lists must render with defaults.
        Ui.cachePage("bookmarks.lib", "{\"back_android\":\"true\",\"content\":{\"items\":[{\"type\":\"favoriteList\",\"attributs\":{}}]}}");
        Ui.cachePage("continue.lib", "{\"content\":{\"items\":[{\"type\":\"readContinueList\",\"attributs\":{}}]}}");
        bookmark("table", "Table");
        place("widgets", 0);
        FirstPage app = Ui.open("Bookmarks");
        Ui.settle(app);
        assertEquals("[Table]", rows(app).toString());
        Screen.tap(app, "btnBack");
        Screen.tap(app, "Continue reading");
        Ui.settle(app);
        assertEquals("[widgets]", rows(app).toString());
    }

    @Test
    public void rowStyleLineCountHoldsForTheTitle() {
        Ui.cachePage("bookmarks.lib", "{\"content\":{\"items\":[{\"type\":\"favoriteList\",\"attributs\":"
                + "{\"itemStyle\":{\"textSize\":\"16\",\"lineNumber\":\"1\"}}}]}}");
        bookmark("table", "Table");
        FirstPage app = Ui.open("Bookmarks");
        Ui.settle(app);
        // The itemStyle lineNumber of "1" must reach the title view as its max line count.
        assertEquals(1, Ui.text(app.getWindow().getDecorView(), "Table").getMaxLines());
    }

    @Test
    public void lastReadKeepsOnePlaceAPageNewestFirst() {
        // Saves are read back newest first.
        place("table", 3);
        place("sections", 5);
        assertEquals("[sections:5, table:3]", storedPlaces().toString());
        // Saving the same page again replaces its earlier row and moves it to the front, so each
        // page keeps only one place.
        place("table", 7);
        assertEquals("[table:7, sections:5]", storedPlaces().toString());
    }
}
