/*
 * Robolectric tests for the pages reached from page 0: a checklist test, a hijab dress game, a
 * dress-up scenes game, a counted form and an image grid. Each test resets the app, opens a page
 * by its title and works its widgets directly or through Screen taps. The checklist helper ticks
 * boxes, reads the result page and then unticks everything, so one test can ask for several
 * results in a row.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.ResourceIds;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.mimerex.components.hijab.DressUpView;
import com.mimerex.components.hijab.HijabDressView;
import com.welrivo.utils.app.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checklist test, the two dress games, the form and the image grid, from page 0. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamesTest {

    @Before
    public void reset() {
        // Clears settings such as the form counter so the counts asserted below start from
        // nothing.
        TestApp.reset();
    }

    /** Checks the boxes of texts, taps "Show result" and reads the result page's label. */
    private static String result(FirstPage app, String... texts) {
        // Only boxes inside the first BlitaTest view are looked up, by their visible text.
        for (String text : texts)
            ((CheckBox) Ui.text(Ui.first(app, BlitaTest.class), text)).setChecked(true);
        Screen.tap(app, "Show result");
        Screen.idle();
        // The result is read from the first child of the result page's content layout, which must
        // be a Label.
        Label label = (Label) ((PageFragment) app.getTopFragment()).getContentLayout().getChildAt(0);
        String shown = label.getText().toString();
        Screen.back(app);
        Screen.idle();
        // Unticks every box after going back so the next call's choices are not mixed with these.
        for (CheckBox box : Ui.all(app, CheckBox.class))
            box.setChecked(false);
        return shown;
    }

    @Test
    public void checklistAsksForAChoiceThenShowsTheMatchingResult() {
        FirstPage app = Ui.open("Checklist test");
        // The checklist question must be shown, with three boxes to choose from.
        assertNotNull(Ui.text(app.getWindow().getDecorView(), "How did your day start? Check all that apply."));
        assertEquals(3, Ui.all(app, CheckBox.class).size());
        Screen.tap(app, "Show result");
        Screen.idle();
        // The message is matched exactly, double spaces included.
        assertEquals("Please select  one or more  items.",
                ((TextView) Screen.dialog().findViewById(ResourceIds.message)).getText().toString());
        Screen.back(app);
        // Going back first closes the warning dialog; one choice then gives that choice's own
        // result text.
        assertEquals("Sleep\nGo to bed at the same time each night.", result(app, "I slept badly"));
    }

    @Test
    public void checklistResultIsTheJoinedKeyElseARowHoldingEveryTag() {
        FirstPage app = Ui.open("Checklist test");
        // Two choices give a combined result with several advice lines. The second pair gives a
        // different heading and three lines, so the result depends on which boxes are ticked, not
        // only on how many.
        assertEquals("Tired and hungry\n\nSleep eight hours.\nEat a good breakfast.\n",
                result(app, "I slept badly", "I skipped breakfast"));
        assertEquals("A hard morning\n\nSleep eight hours.\nEat a good breakfast.\nTake short breaks.\n",
                result(app, "I skipped breakfast", "I rushed to work"));
    }

    private static ViewGroup menu(FirstPage app, int id) {
        return (ViewGroup) app.findViewById(id);
    }

    @Test
    public void hijabGameDrawsAPickedPartRemovesItWithNoneAndTogglesMusic() {
        FirstPage app = Ui.open("Hijab game");
        HijabDressView game = Ui.first(app, HijabDressView.class);
        // The expected counts are given as the number of items plus one extra child.
        assertEquals(6, menu(app, ResourceIds.mnuTop).getChildCount());
        assertEquals(9 + 1, menu(app, ResourceIds.mnuRight).getChildCount());

        // The fourth top button switches the right menu to the scarf set, which then has 12 + 1
        // children.
        menu(app, ResourceIds.mnuTop).getChildAt(3).performClick();
        ViewGroup scarves = menu(app, ResourceIds.mnuRight);
        assertEquals(12 + 1, scarves.getChildCount());
        scarves.getChildAt(1).performClick();
        View scarf = game.findViewById(ResourceIds.iv4);
        // The picked scarf's bitmap is 115 pixels wide at its source size.
        assertEquals(115, ((BitmapDrawable) scarf.getBackground()).getBitmap().getWidth());
        View girl = game.findViewById(ResourceIds.ivGirl);
        // The shown width is scaled by the girl's width: for a girl 584 wide, 584 * 115 / 292 =
        // 230.
        assertEquals(girl.getLayoutParams().width * 115 / 292, scarf.getLayoutParams().width);

        scarves.getChildAt(12).performClick();
        // Child 12, the last one, leaves the scarf view with no bitmap, which removes the part.
        assertNull(((BitmapDrawable) scarf.getBackground()).getBitmap());

        Screen.tap(app, "btnHijabSound");
        assertTrue(game.findViewById(ResourceIds.btnHijabSound).isSelected());
        Screen.tap(app, "btnHijabSound");
        assertTrue(!game.findViewById(ResourceIds.btnHijabSound).isSelected());
    }

    private static String dialogText(String text) {
        // Returns the text only when the dialog shows it, so a failed assertEquals prints null
        // against the expected text.
        return Ui.text(Screen.dialog().getWindow().getDecorView(), text) == null ? null : text;
    }

    @Test
    public void dressUpGamePicksClothesFromTheGridAndChecksThemAtEachPlace() {
        FirstPage app = Ui.open("Dress-up scenes");
        DressUpView game = Ui.first(app, DressUpView.class);
        Screen.tap(app, "Top");
        GridView grid = (GridView) game.findViewById(ResourceIds.grid);
        assertEquals(25, grid.getAdapter().getCount());
        // Picks grid position 9, and the body view's tag becomes 10, one more than the position.
        grid.performItemClick(null, 9, 9);
        assertEquals(10, game.findViewById(ResourceIds.body_up).getTag());
        assertNotNull(((ImageView) game.findViewById(ResourceIds.body_up)).getDrawable());
        Screen.tap(app, "OK");
        // Confirming hides the clothes grid again.
        assertEquals(View.GONE, game.findViewById(ResourceIds.dress_grid).getVisibility());

        Screen.tap(app, "Next place");
        assertEquals("خانه", ((TextView) game.findViewById(ResourceIds.lblTitle)).getText().toString());
        Screen.tap(app, "Check");
        assertEquals("Well dressed for this place!", dialogText("Well dressed for this place!"));
        Screen.back(app);
        // Outside, no chador: a top of 10 and no shoes are within the limits.
        Screen.tap(app, "Next place");
        Screen.tap(app, "Check");
        assertEquals("Well dressed for this place!", dialogText("Well dressed for this place!"));
        Screen.back(app);
        Screen.tap(app, "Next place");
        Screen.tap(app, "Check");
        // The third place rejects the same outfit that the first two accepted.
        assertEquals("That outfit doesn't suit this place.", dialogText("That outfit doesn't suit this place."));
        Screen.back(app);
        for (int i = 0; i < 3; i++)
            Screen.tap(app, "Next place");
        // Three more steps reach the school scene.
        assertEquals("مدرسه", ((TextView) game.findViewById(ResourceIds.lblTitle)).getText().toString());
        for (int i = 0; i < 5; i++)
            Screen.tap(app, "Back");
        // Five Back taps go past the first place to the main menu and hide the place-check layout.
        assertEquals(View.VISIBLE, game.findViewById(ResourceIds.menu_layout).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(ResourceIds.check_place_layout).getVisibility());
    }

    @Test
    public void formCountsEachShowing() {
        FirstPage app = Ui.open("Form");
        assertNotNull(Ui.text(app.getWindow().getDecorView(), "Please fill in the form to go on using the app."));
        // Each showing of the form adds one to the validationFormCount setting, stored as a
        // string.
        assertEquals("1", AppUtils.getSetting(app, "validationFormCount"));
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Form");
        Screen.idle();
        assertEquals("2", AppUtils.getSetting(app, "validationFormCount"));
    }

    @Test
    public void imageGridShowsTheLocalImagesThreeARow() {
        FirstPage app = Ui.open("Image grid");
        Ui.settle(app, 3);
        GridView grid = Ui.first(app, GridView.class);
        assertEquals(3, grid.getNumColumns());
        // The page has seven local images, laid out in three columns.
        assertEquals(7, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0).findViewById(ResourceIds.image_gallery);
        // Each cell is a third of the grid's width.
        assertEquals(grid.getWidth() / 3, cell.getLayoutParams().width);
        // Seven images fill three rows, so the grid is three cells tall, within 3 pixels of
        // rounding.
        assertEquals(3 * cell.getLayoutParams().height, grid.getHeight(), 3);
    }
}
