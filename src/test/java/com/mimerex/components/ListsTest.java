/*
 * Exercises the table list and the section list as they are reached from page 0. Each test opens a
 * page by its label, lets it settle, and checks text, drawn colours read back through Ui.pixel and
 * Ui.background, and the intents the app starts. Rows are fetched by adapter position through row,
 * which allows for scrolling. Several tests overwrite a page's cached .lib JSON before opening it,
 * so the page is built from that JSON instead of the asset.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The table list (type table) and the section list (type list), from page 0 as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListsTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * A ListView holds children only for visible rows, so the child index is the position minus
     * the first visible position. For example, position 5 with first visible 3 gives child 2, and
     * an off-screen position gives null.
     */
    private static ViewGroup row(AppListView table, int position) {
        return (ViewGroup) table.getChildAt(position - table.getFirstVisiblePosition());
    }

    private static AppListView table(FirstPage app) {
        // The list is taken before settling. Settling then lays out its rows, which the same
        // instance holds afterwards.
        AppListView table = Ui.first(app, AppListView.class);
        Ui.settle(app);
        return table;
    }

    @Test
    public void tableShowsRowsInAlternatingStylesAndOpensAPictureFullScreen() {
        FirstPage app = Ui.open("Table");
        AppListView table = table(app);
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("Label - \"1\"\n"));
        assertTrue(screen, screen.contains("Label - \"Apples are red or green.\""));
        // Checks the text colour of the number cell in row 0.
        assertEquals(0xff1565c0, Ui.text(row(table, 0), "1").getCurrentTextColor());
        // Pixel (2,2) inside a cell shows its background colour: odd rows take alterItemStyles and
        // even rows take itemStyles.
        assertEquals("odd rows take alterItemStyles", 0xffeeeeee, Ui.pixel(Ui.text(row(table, 1), "2"), 2, 2));
        assertNotEquals("even rows take itemStyles", 0xffeeeeee, Ui.pixel(Ui.text(row(table, 0), "1"), 2, 2));

        picture(app, table, 2).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenImageView.class.getName(), shown.getComponent().getClassName());
        assertEquals("assets://pic1.png", shown.getStringExtra("fileName"));
    }

    @Test
    public void linkedPictureOpensItsLinkOrPlaysItsMediaInTheApp() {
        // Replaces the page with a table whose rows pair an image with a link. The plain link must
        // open through ACTION_VIEW with the link as data, and the clip.mp4 link must start
        // Activity_VideoView with the link under the extra link.
        Ui.cachePage("table.lib", "{\"content\":{\"items\":[{\"type\":\"table\",\"attributs\":{\"style\":\"table\",\"rowStyle\":\"row\","
                + "\"itemStyles\":[\"cellImage\"]},\"items\":[[\"IMG:pic1.png\",\"LNK:http://127.0.0.1:18080/\"],"
                + "[\"IMG:pic2.png\",\"LNK:http://127.0.0.1:18080/clip.mp4\"]]}]}}");
        FirstPage app = Ui.open("Table");
        AppListView table = table(app);
        picture(app, table, 0).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("http://127.0.0.1:18080/", shown.getDataString());

        picture(app, table, 1).performClick();
        shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_VideoView.class.getName(), shown.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/clip.mp4", shown.getStringExtra("link"));
    }

    /** The picture of the table row at position, scrolled to the top. */
    private static ImageView picture(FirstPage app, AppListView table, int position) {
        // Scrolling the row to the top first guarantees it has a child view. The picture is then
        // the first ImageView whose direct parent is that row's view.
        table.setSelectionFromTop(position, 0);
        Ui.settle(app);
        return Ui.all(app, ImageView.class).stream().filter(v -> v.getParent() == row(table, position)).findFirst().get();
    }

    @Test
    public void longPressedCellsAreMarkedAndSharedInRowOrderUntilUnmarked() {
        FirstPage app = Ui.open("Table");
        AppListView table = table(app);
        // The main layout's child count is taken before marking, so the badge is later found at
        // this index.
        int badges = app.getMainLayout().getChildCount();
        // A long press on the Bananas cell in row 1 starts marking, and a tap on the Apples cell
        // adds it. Only the cells picked take the mark colour, so the number cell in row 1 stays
        // unmarked.
        Ui.text(row(table, 1), "Bananas are long and yellow.").performLongClick();
        Ui.settle(app);
        Screen.tap(app, "Apples are red or green.");
        Ui.settle(app);
        assertEquals("the badge shows", badges + 1, app.getMainLayout().getChildCount());
        assertEquals(0xffff9800, Ui.pixel(Ui.text(row(table, 0), "Apples are red or green."), 2, 2));
        assertEquals(0xffff9800, Ui.pixel(Ui.text(row(table, 1), "Bananas are long and yellow."), 2, 2));
        assertNotEquals(0xffff9800, Ui.pixel(Ui.text(row(table, 1), "2"), 2, 2));

        app.getMainLayout().getChildAt(badges).performClick();
        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT, as a share chooser
        // does. Its text lists the marked cells in row order, each followed by a space, so Apples
        // comes first although it was picked second.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Apples are red or green. Bananas are long and yellow. ", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping both marked cells unmarks them. The badge goes away with the last one, and the
        // list's selectionLocked flag is cleared.
        Screen.tap(app, "Apples are red or green.");
        Screen.tap(app, "Bananas are long and yellow.");
        Ui.settle(app);
        assertEquals("the badge goes with the last pick", badges, app.getMainLayout().getChildCount());
        assertFalse(table.selectionLocked);
        assertNotEquals(0xffff9800, Ui.pixel(Ui.text(row(table, 0), "Apples are red or green."), 2, 2));
    }

    @Test
    public void tappedRowTakesTheSelectedRowStyle() {
        FirstPage app = Ui.open("Table");
        AppListView table = table(app);
        Screen.tap(app, "Bananas are long and yellow.");
        Ui.settle(app);
        // After Bananas in row 1 is tapped, that row's background at (1,1) takes the
        // selectedRowStyle colour while row 0 keeps the rowStyle colour.
        assertEquals("selectedRowStyle", 0xffe3f2fd, Ui.background(row(table, 1), 1, 1));
        assertEquals("rowStyle", 0xffffffff, Ui.background(row(table, 0), 1, 1));
    }

    @Test
    public void hideColumnButtonHidesTheColumnThenShowsIt() {
        FirstPage app = Ui.open("Table");
        AppListView table = table(app);
        // The first tap drops the number cell, so the text cell becomes the row's first child. A
        // second tap brings the number cell back.
        Screen.tap(app, "Hide or show the number column");
        Ui.settle(app);
        assertNull(Ui.text(row(table, 0), "1"));
        assertEquals("Apples are red or green.", ((TextView) row(table, 0).getChildAt(0)).getText().toString());
        Screen.tap(app, "Hide or show the number column");
        Ui.settle(app);
        assertNotNull(Ui.text(row(table, 0), "1"));
    }

    @Test
    public void sectionListPinsItsHeaderAndOpensARowsPage() {
        FirstPage app = Ui.open("Sections");
        SectionListView list = Ui.first(app, SectionListView.class);
        Ui.settle(app);
        // Child 0 is the Fruits header and child 1 is its first row, Apple.
        assertNotNull(Ui.text(list.getChildAt(0), "Fruits"));
        assertNotNull(Ui.text(list.getChildAt(1), "Apple"));
        // Position 3 is scrolled to the top, so Fruits is no longer a child. The pixel read on the
        // list itself must still show the header colour, which means the header stays pinned.
        list.setSelectionFromTop(3, 0);
        Ui.settle(app);
        assertEquals(3, list.getFirstVisiblePosition());
        assertEquals("the Fruits header is drawn at the top", 0xff90caf9, Ui.pixel(list, 5, 2));

        // Tapping the Cherry row opens the page named table.
        Screen.tap(app, "Cherry");
        Screen.idle();
        assertEquals("table", Ui.pageId(app));
    }

    @Test
    public void rowsMarkedInvisibleAreHiddenAndALoneSectionHasNoHeader() {
        // A one-section list whose section row carries Only, followed by rows that are unmarked,
        // marked visible false and marked visible true. The header text Only must not appear, the
        // false row must be hidden, and the other two rows must show.
        Ui.cachePage("sections.lib", "{\"content\":{\"items\":[{\"type\":\"list\",\"attributs\":{\"style\":\"sectionList\","
                + "\"itemStyle\":\"sectionItem\",\"sectionStyle\":\"sectionHeader\"},\"items\":["
                + "{\"isSection\":\"true\",\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"Only\"}}]},"
                + "{\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"Shown\"}}]},"
                + "{\"visible\":\"false\",\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"Hidden\"}}]},"
                + "{\"visible\":\"true\",\"items\":[{\"type\":\"label\",\"attributs\":{\"text\":\"Also shown\"}}]}]}]}}");
        FirstPage app = Ui.open("Sections");
        Ui.settle(app);
        String screen = Screen.text(app);
        // Screen.text quotes each label's text, so the quotes keep Shown from also matching Also
        // shown.
        assertTrue(screen, screen.contains("\"Shown\""));
        assertTrue(screen, screen.contains("\"Also shown\""));
        assertFalse(screen, screen.contains("\"Hidden\""));
        assertFalse(screen, screen.contains("\"Only\""));
    }
}
