/*
 * Drives the full-text search page. search types the query into etSearch and taps a tab, and the
 * tap runs the search. It then builds every hit view from the adapter, so hits below the visible
 * rows are listed too. A content hit reads as the page title, a newline and the matched text,
 * while a title hit is the bare title. Tests tap a hit, then check the page that opens, that the
 * found row is scrolled into view, and the single highlight span in it.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The full-text search (type search), from page 0 as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    /** Types query, taps tab (rbAll, rbTitle, rbContent: a tab tap searches) and returns the listed hits. */
    private static List<String> search(FirstPage app, String query, String tab) {
        Screen.type(app, "etSearch", query);
        Screen.tap(app, tab);
        Ui.settle(app);
        ListView hits = (ListView) app.findViewById(com.mimerex.R.id.lvSearch);
        List<String> texts = new ArrayList<>();
        // Passing a null convertView makes the adapter build a new view for each position, so the
        // hit list does not depend on which rows are laid out.
        for (int i = 0; i < hits.getAdapter().getCount(); i++)
            texts.add(((TextView) hits.getAdapter().getView(i, null, hits)).getText().toString());
        return texts;
    }

    /** The start and end of the one highlight in t, as {start, end, colour}. */
    private static int[] highlight(TextView t) {
        Spanned text = (Spanned) t.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // Exactly one BackgroundColorSpan must exist, and the failure message shows the text it
        // was looked for in.
        assertEquals(t.getText().toString(), 1, spans.length);
        return new int[] { text.getSpanStart(spans[0]), text.getSpanEnd(spans[0]), spans[0].getBackgroundColor() };
    }

    @Test
    public void hitOpensItsPageScrolledToTheFoundTextHighlighted() {
        FirstPage app = Ui.open("Search");
        List<String> hits = search(app, "pears", "rbAll");
        assertTrue(hits.toString(), hits.contains("Table\nPears are sweet and soft."));
        // The hit's index in the list is used as its child index, which holds only while the list
        // is scrolled to the top and the hit is visible.
        TextView listed = (TextView) ((ListView) app.findViewById(com.mimerex.R.id.lvSearch)).getChildAt(hits.indexOf("Table\nPears are sweet and soft."));
        int[] marked = highlight(listed);
        assertEquals("Pears", listed.getText().toString().substring(marked[0], marked[1]));
        Screen.tap(app, "Table\nPears are sweet and soft.");
        Ui.settle(app);
        assertEquals("table", Ui.pageId(app));
        TextView cell = Ui.text(Ui.first(app, AppListView.class), "Pears are sweet and soft.");
        assertTrue("scrolled to row 15", cell != null && cell.getGlobalVisibleRect(new android.graphics.Rect()));
        int[] found = highlight(cell);
        // In the cell the highlight covers characters 0 to 5, "Pears", in the expected colour.
        assertEquals(0, found[0]);
        assertEquals(5, found[1]);
        assertEquals(0xffe53935, found[2]);
    }

    @Test
    public void tabsLimitTheSearchToTitlesOrContent() {
        FirstPage app = Ui.open("Search");
        List<String> titles = search(app, "Widgets", "rbTitle");
        // Title hits contain no newline and content hits all contain one. The All tab must hold
        // both sets and nothing more, since its size equals the sum of the two.
        assertTrue(titles.toString(), titles.contains("Widgets") && titles.stream().noneMatch(t -> t.contains("\n")));
        List<String> content = search(app, "Widgets", "rbContent");
        assertTrue(content.toString(), content.contains("Mimerex\nWidgets") && content.stream().allMatch(t -> t.contains("\n")));
        List<String> all = search(app, "Widgets", "rbAll");
        assertTrue(all.toString(), all.containsAll(titles) && all.containsAll(content));
        assertEquals(titles.size() + content.size(), all.size());
    }

    @Test
    public void sectionListHitIsScrolledToAndHighlighted() {
        FirstPage app = Ui.open("Search");
        assertTrue(search(app, "Potato", "rbContent").contains("Sections\nPotato"));
        Screen.tap(app, "Sections\nPotato");
        Ui.settle(app);
        assertEquals("sections", Ui.pageId(app));
        TextView row = Ui.text(Ui.first(app, SectionListView.class), "Potato");
        assertTrue("scrolled to the row", row != null && row.getGlobalVisibleRect(new android.graphics.Rect()));
        int[] found = highlight(row);
        // The highlight covers characters 0 to 6 of the row text "Potato".
        assertEquals(0, found[0]);
        assertEquals(6, found[1]);
    }

    @Test
    public void labelHitOpensItsListPageWithTheRows() {
        FirstPage app = Ui.open("Search");
        // A content hit in a label opens the filter page, and that page still shows its section
        // list with the Fruits section.
        assertTrue(search(app, "you type", "rbContent").contains("Filter\nFilters as you type:"));
        Screen.tap(app, "Filter\nFilters as you type:");
        Ui.settle(app);
        assertEquals("filter", Ui.pageId(app));
        assertTrue(Screen.text(app), Ui.text(Ui.first(app, SectionListView.class), "Fruits") != null);
    }

    @Test
    public void searchItemWithoutAttributsOpensWithItsDefaults() {
        // The pattern strips the search item's attributs object, which has no nested braces,
        // leaving {"type":"search"}. The page must still open and show its SearchView.
        Ui.cachePage("search.lib", Ui.readAsset("search.lib").replaceAll("\\{\"type\":\"search\",\"attributs\":\\{[^}]*\\}\\}",
                "{\"type\":\"search\"}"));
        FirstPage app = Ui.open("Search");
        assertEquals("search", Ui.pageId(app));
        assertTrue(Screen.text(app), Ui.first(app, SearchView.class).isShown());
    }

    @Test
    public void matchingIgnoresCaseAndArabicAndPersianLetterVariants() {
        String text = "\u0625\u0633\u0644\u0627\u0645 \u06a9\u062a\u0627\u0628 \u0641\u0627\u0631\u0633\u06cc";
        // Gives the About page a single label, written as escaped code points, so that its text
        // can be found as About followed by a newline and the text.
        Ui.cachePage("about.lib", "{\"header\":{\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"About\"}}]},"
                + "\"content\":{\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"" + text + "\"}}]}}");
        FirstPage app = Ui.open("Search");
        // NAS must match inside Bananas whatever the case.
        assertTrue("part of a word, any case", search(app, "NAS", "rbContent").contains("Table\nBananas are long and yellow."));
        assertTrue("alef for alef with hamza", search(app, "\u0627\u0633\u0644\u0627\u0645", "rbContent").contains("About\n" + text));
        assertTrue("the page's own keheh", search(app, "\u06a9\u062a\u0627\u0628", "rbContent").contains("About\n" + text));
        assertTrue("Arabic kaf for keheh", search(app, "\u0643\u062a\u0627\u0628", "rbContent").contains("About\n" + text));
        assertTrue("the page's own Persian yeh", search(app, "\u0641\u0627\u0631\u0633\u06cc", "rbContent").contains("About\n" + text));
    }
}
