/*
 * Checks the list filters on the Filter page in three modes: filtering live while typing,
 * filtering only when the search key is pressed, and opening another page that carries the typed
 * text. Each test starts the app, opens the page and picks a filter box by its position among the
 * shown ListFilter views. It then sets the text or sends the search action, idling after each step
 * so the result has been applied before the screen text is read.
 */
package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mimerex.builder.PageFragment;
import com.mimerex.components.ListFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The list filter, on the Filter page (filter.lib): live, on the search key, or to another page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListFilterTest {

    @Before
    public void reset() {
        // Runs before every test, so no test starts from the pages or settings the previous one
        // left.
        TestApp.reset();
    }

    private static FirstPage openFilterPage() {
        FirstPage app = TestApp.start();
        // Screen.tap matches by id name or by exact text, so this taps the view whose text reads
        // Filter.
        Screen.tap(app, "Filter");
        Screen.idle();
        return app;
    }

    /** The index-th filter box shown, opened from its search icon. */
    private static EditText box(FirstPage app, int index) {
        List<ListFilter> filters = new ArrayList<>();
        // The walk is depth-first and collects shown filters only, so index 0 is the first shown
        // box in layout order.
        collect(app.getWindow().getDecorView(), filters);
        ListFilter filter = filters.get(index);
        // Clicking the platform's search_button expands the box, and the text field is looked up
        // only after that, when the expanded box shows it.
        filter.findViewById(app.getResources().getIdentifier("search_button", "id", "android")).performClick();
        return (EditText) filter.findViewById(app.getResources().getIdentifier("search_src_text", "id", "android"));
    }

    private static void collect(View v, List<ListFilter> out) {
        // A matching filter's children are not searched further, and a filter that is not shown is
        // neither collected nor descended into.
        if (v instanceof ListFilter && v.isShown())
            out.add((ListFilter) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void type(EditText box, String text) {
        box.setText(text);
        Screen.idle();
    }

    private static void submit(EditText box) {
        // The same editor action the keyboard's search key sends, so the box's action listener
        // runs as it would on a device.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.idle();
    }

    @Test
    public void typingFiltersTheList() {
        FirstPage app = openFilterPage();
        EditText box = box(app, 0);
        type(box, "an");
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("\"Banana\""));
        assertFalse(screen, screen.contains("\"Apple\""));
        // Clearing the text brings back the whole list, so live filtering works in both
        // directions.
        type(box, "");
        assertTrue(Screen.text(app).contains("\"Apple\""));
    }

    @Test
    public void downloadModeFiltersOnSubmit() {
        FirstPage app = openFilterPage();
        EditText box = box(app, 1);
        type(box, "Pea");
        // In this mode typing alone leaves the list unfiltered, and Apple is still listed until
        // the submit.
        assertTrue(Screen.text(app).contains("\"Apple\""));
        submit(box);
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("\"Pea\""));
        assertFalse(screen, screen.contains("\"Apple\""));
    }

    @Test
    public void nextPageIdOpensThatPageWithTheText() {
        FirstPage app = openFilterPage();
        EditText box = box(app, 2);
        type(box, "Leek");
        // Before the submit the Filter page is still on top, so the page change below comes from
        // the search action.
        assertEquals("filter", ((PageFragment) app.getTopFragment()).pageId);
        submit(box);
        PageFragment page = (PageFragment) app.getTopFragment();
        assertEquals("sections", page.pageId);
        // The opened page gets the typed text under text and the id of the page it came from under
        // pageID.
        assertEquals("Leek", page.params.get("text"));
        assertEquals("filter", page.params.get("pageID"));
        List<ListFilter> filters = new ArrayList<>();
        collect(app.getWindow().getDecorView(), filters);
        // The first shown filter on the new page already holds the submitted text as its query.
        assertEquals("Leek", filters.get(0).getQuery().toString());
    }
}
