/*
 * Drives the library screens end to end through the app's own UI under Robolectric. Each test
 * resets app state, opens pages from page 0 by tapping their labels, and then checks what the item
 * database and the settings table hold afterwards. Most tests go through three helpers: catalogue
 * reaches the online catalogue and submits a search, row climbs from a visible label to the list
 * row that owns it, and click idles after the click so the next assertion sees the resulting
 * screen. Sign-in and payment state are set in the settings table and LibraryServer before the
 * catalogue is opened.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.StringIds;
import com.mimerex.TestApp;
import com.mimerex.components.library.GridLibrary;
import com.mimerex.data.ItemDatabase;
import com.mimerex.stub.LibraryServer;
import com.mimerex.stub.StubServer;
import com.welrivo.utils.database.SettingsTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The library: catalogue and free items, delete, organisation code, purchase lock, grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryTest {

    /**
     * Runs before every test so that database rows, settings and cached pages left by one test
     * never reach the next.
     */
    @Before
    public void reset() {
        TestApp.reset();
    }

    /** The library row (a child of its list) showing text, or null. */
    static View row(FirstPage app, String text) {
        // Finds the label anywhere in the window, then climbs parents until the current view's
        // parent is an AdapterView. That view is the list row, and it is the one that performClick
        // and performLongClick must target for the list to treat the action as an item tap.
        TextView label = Ui.text(app.getWindow().getDecorView(), text);
        View v = label;
        // The climb ends with null when a parent is not a View, such as the window root. A label
        // outside any list therefore gives null rather than the label itself, and a label that is
        // absent gives null as well.
        while (v != null && !(v.getParent() instanceof AdapterView))
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    static void click(View v) {
        // The idle step after every click means callers assert on the screen after the click's
        // posted work, such as a dialog or a page change, has run.
        v.performClick();
        Screen.idle();
    }

    /** Opens the catalogue (Library, Find books online) and searches it for text. */
    static FirstPage catalogue(String text) {
        // Opens Library and then its Find books online entry, and takes the first ListFilter on
        // screen.
        FirstPage app = Ui.open("Library", "Find books online");
        ListFilter filter = Ui.first(app, ListFilter.class);
        // The filter's search button and query field carry platform SearchView ids in the android
        // package, so they are looked up by name at run time. Clicking the button expands the
        // query field before text is typed into it.
        filter.findViewById(app.getResources().getIdentifier("search_button", "id", "android")).performClick();
        EditText box = filter.findViewById(app.getResources().getIdentifier("search_src_text", "id", "android"));
        box.setText(text);
        // Setting the text alone does not submit it. The IME_ACTION_SEARCH editor action submits
        // the query the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the catalogue reply, then settles the list so that rows exist before row looks
        // for them.
        Screen.waitFor(1500);
        Ui.settle(app, 3);
        return app;
    }

    static void signIn(String userId) {
        // Puts a password and a user id straight into the settings table, with no sign-in screen
        // involved. pricedItemStaysLockedWhileUnpaid shows that this is enough to stop the sign-in
        // prompt.
        SettingsTable settings = new SettingsTable(RuntimeEnvironment.getApplication());
        settings.putString("password", "secret");
        settings.putString("userID", userId);
    }

    private static boolean saved(String key) {
        // An item counts as saved when the database finds a row for its key. The keys b1, b2, b3,
        // novels and tools are those the catalogue and library pages use.
        return ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).findByKey(key) != null;
    }

    @Test
    public void catalogueGetsAFreeItemIntoTheLibraryAndNoLongerListsIt() {
        // Getting River Tales must save both the item b2 and its section novels, land on the
        // library page and list the item there. A new catalogue search must then leave it out.
        FirstPage app = catalogue("River");
        click(row(app, "River Tales"));
        Screen.tap(app, "btnOk");
        Screen.waitFor(2000);
        assertTrue(saved("b2"));
        assertTrue(saved("novels"));
        String screen = Screen.text(app);
        // The confirmation is accepted whether Screen.text shows it as a toast line or as plain
        // text.
        assertTrue(screen, screen.contains("toast: \"Added to your library\"") || screen.contains("Added to your library"));
        assertEquals("library", Ui.pageId(app));
        Ui.settle(app, 3);
        assertNotNull(row(app, "River Tales"));
        // Going back and searching again builds the catalogue list afresh, so the final null
        // reflects the catalogue omitting owned items rather than an old list.
        Screen.back(app);
        app = catalogue("River");
        Ui.settle(app, 3);
        assertNull(Screen.text(app), row(app, "River Tales"));
    }

    @Test
    public void aGotSectionRecordsTheSectionAndItsFreeItems() {
        // Searching for "e" lists the Novels section row. Confirming it must save the section and
        // its free items b1 and b2, but not the priced b3.
        FirstPage app = catalogue("e");
        click(row(app, "Novels"));
        // The screen before confirming is kept only to make the failure message more useful.
        String before = Screen.text(app);
        Screen.tap(app, "btnConfirmOk");
        Screen.waitFor(2000);
        assertTrue(before + Screen.text(app), saved("novels"));
        assertTrue(saved("b1"));
        assertTrue(saved("b2"));
        assertFalse("a priced item is not got with its section", saved("b3"));
    }

    @Test
    public void longPressAsksThenDeletesTheItem() {
        // Long-pressing Page tools asks for confirmation. After OK, that row and its database
        // entry tools are gone while A table stays, and reopening Library from page 0 still omits
        // it.
        FirstPage app = Ui.open("Library");
        Ui.settle(app, 3);
        row(app, "Page tools").performLongClick();
        Screen.idle();
        assertTrue(Screen.text(app).contains("Delete this item?"));
        Screen.tap(app, "btnConfirmOk");
        Ui.settle(app, 3);
        assertNull(Ui.text(app.getWindow().getDecorView(), "Page tools"));
        assertNotNull(Ui.text(app.getWindow().getDecorView(), "A table"));
        assertFalse(saved("tools"));
        Screen.back(app);
        Screen.tap(app, "Library");
        Ui.settle(app, 3);
        assertNull(Ui.text(app.getWindow().getDecorView(), "Page tools"));
    }

    @Test
    public void aSectionRowWithoutAttributesLoadsWithItsItems() {
        // Rewrites the cached library page so that the section row keyed guides loses its
        // attributs object, then checks that the page still loads with its items. The replace only
        // takes effect while the asset holds this exact text.
        Ui.cachePage("library.lib", Ui.readAsset("library.lib").replace("\"isSection\":\"true\",\"attributs\":{\"key\":\"guides\"},", "\"isSection\":\"true\","));
        FirstPage app = Ui.open("Library");
        Ui.settle(app, 3);
        assertNotNull(Screen.text(app), row(app, "Page tools"));
    }

    /** The app as built with an organisation code (string library_use_code set). */
    public static class CodeApp extends FirstPage {
        /**
         * Created on the first getResources call and reused afterwards, so every caller gets the
         * same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null)
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == StringIds.library_use_code ? "org" : super.getString(id);
                    }
                };
            return resources;
        }
    }

    @Test
    public void organisationCodeIsAskedFirstAgainWhenEmptyAndCancelGoesBack() {
        // Building through CodeApp makes the library ask for an organisation code. Cancel must
        // return to page 0, and OK on an empty form must warn. After ACME-1 is typed, the library
        // must load and other_params must hold libcode=ACME-1.
        StubServer.start();
        FirstPage app = Robolectric.buildActivity(CodeApp.class).setup().get();
        Screen.idle();
        Screen.tap(app, "Library");
        Screen.idle();
        assertTrue(Screen.text(app).contains("Enter your organisation code"));
        Screen.tap(app, "btnCancel");
        Screen.idle();
        assertEquals("0", Ui.pageId(app));
        Screen.tap(app, "Library");
        Screen.idle();
        Screen.tap(app, "btnOk");
        Screen.idle();
        assertTrue(Screen.text(app).contains("Please fill in the form"));
        // Dismisses the fill-in warning so the code can be typed into etText.
        Screen.tap(app, "button_accept");
        Screen.type(app, "etText", "ACME-1");
        Screen.tap(app, "btnOk");
        Ui.settle(app, 3);
        assertNotNull(row(app, "Page tools"));
        assertEquals("libcode=ACME-1", new SettingsTable(app).getString("other_params"));
    }

    @Test
    public void pricedItemStaysLockedWhileUnpaid() {
        // With no user, tapping the priced Atlas item asks for sign-in. After signIn, OK must
        // leave b3 unsaved and open a payment dialog whose web view loaded an https page.
        FirstPage app = catalogue("Atlas");
        click(row(app, "The Grand Atlas"));
        assertTrue(Screen.text(app).contains("Please sign in first."));
        Screen.tap(app, "button_accept");
        signIn("reader1");
        click(row(app, "The Grand Atlas"));
        Screen.tap(app, "btnOk");
        Screen.waitFor(2000);
        assertFalse(saved("b3"));
        android.webkit.WebView bank = null;
        // Searches every dialog Robolectric has shown for one still showing with the simple class
        // name PayWebDialog. The last such match supplies the web view.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getClass().getSimpleName().equals("PayWebDialog"))
                bank = Ui.first(d.getWindow().getDecorView(), android.webkit.WebView.class);
        assertNotNull("the bank page opens", bank);
        assertTrue(org.robolectric.Shadows.shadowOf(bank).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void paidItemDownloadsAsAFreeOne() {
        // Marks b3 as paid for reader2 before signing in and searching. The priced item must then
        // download like a free one and open the library page.
        LibraryServer.markPaid("reader2", "b3");
        signIn("reader2");
        FirstPage app = catalogue("Atlas");
        click(row(app, "The Grand Atlas"));
        Screen.tap(app, "btnOk");
        Screen.waitFor(3000);
        assertTrue(saved("b3"));
        assertEquals("library", Ui.pageId(app));
    }

    @Test
    public void gridShowsMirroredCoversAndATapOpensTheItem() {
        // The Book grid page holds four cells. The grid and its first cell are both turned 180
        // degrees about Y, which mirrors the order of the cells while the text inside each cell
        // reads the normal way.
        FirstPage app = Ui.open("Book grid");
        Ui.settle(app);
        GridLibrary grid = Ui.first(app, GridLibrary.class);
        assertEquals(4, grid.getChildCount());
        assertEquals(180f, grid.getRotationY(), 0f);
        assertEquals(180f, grid.getChildAt(0).getRotationY(), 0f);
        int[] first = new int[2], second = new int[2];
        Ui.text(grid, "About this app").getLocationOnScreen(first);
        Ui.text(grid, "Page tools").getLocationOnScreen(second);
        // Because of the mirroring, the first item, About this app, lies to the right of Page
        // tools. Tapping a cell opens the item's own page, here tools.
        assertTrue("the first cell is on the right", first[0] > second[0]);
        Screen.tap(app, "Page tools");
        Screen.idle();
        assertEquals("tools", Ui.pageId(app));
    }
}
