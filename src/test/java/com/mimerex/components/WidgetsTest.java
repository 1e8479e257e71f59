/*
 * Checks layout and behaviour of the smaller page widgets: the icon pager's pressed icon and
 * paging, the overlay button's corner placement, the form spinner and phone field, and the header
 * and footer bars that hide on a timer and on scrolling. Most tests open a page from page 0, draw
 * it with Ui.settle() so layout and animations run, then read view positions, pixels or adapters.
 * Several tests replace the widgets page with a small JSON file through Ui.cachePage() to isolate
 * one attribute. The bar tests share bars(), which takes the real time the page was built and
 * scroll actions for that page's scroller.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.mimerex.json.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The icon pager, the overlay button, the form fields and the auto-hiding bars, from page 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsTest {
    /**
     * Expected ARGB pixels of an icon in its normal and its pressed state.
     */
    private static final int ICON = 0xff90caf9, ICON_PRESSED = 0xff0d47a1;

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static int icon(FirstPage app, String text) {
        // Reads the pixel at (2, 2) of the icon whose text is text inside the pager, its
        // background included.
        return Ui.pixel(Ui.text(Ui.first(app, DivPagerView.class), text), 2, 2);
    }

    private static boolean onScreen(View v) {
        // Counts as on screen only if non-null, shown through all its parents, and at least partly
        // inside the window.
        return v != null && v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void iconPagerShowsTheCurrentIconPressedAndPagesToATappedOne() {
        FirstPage app = Ui.open("Icon pager");
        DivPagerView pager = Ui.first(app, DivPagerView.class);
        Ui.settle(app);
        // Compared modulo 3, so the check holds whichever repeat of the three pages the pager is
        // on; the third icon starts pressed.
        assertEquals(2, pager.pager.getCurrentItem() % 3);
        assertEquals(ICON_PRESSED, icon(app, "3"));
        assertEquals(ICON, icon(app, "1"));

        // Tapping icon 1 moves the pager to its page and moves the pressed colour from icon 3 to
        // icon 1.
        Screen.tap(app, "1");
        Ui.settle(app);
        assertEquals(0, pager.pager.getCurrentItem() % 3);
        assertEquals(ICON_PRESSED, icon(app, "1"));
        assertEquals(ICON, icon(app, "3"));
        assertTrue(onScreen(Ui.text(pager, "First page: swipe, or tap an icon below.")));
    }

    @Test
    public void overlayButtonSitsAtItsCornerOverThePage() {
        FirstPage app = Ui.open("Widgets");
        Ui.settle(app);
        PageFragment page = (PageFragment) app.getTopFragment();
        View home = Ui.text(page.getRootLayout(), "Home");
        // The Home text's parent is the corner holder, placed straight in the page's root layout
        // over the content.
        View corner = (View) home.getParent();
        assertTrue(corner.getParent() == page.getRootLayout());
        // Right and bottom edges equal to the root's size put the button in the bottom-right
        // corner.
        assertEquals(page.getRootLayout().getWidth(), corner.getRight());
        assertEquals(page.getRootLayout().getHeight(), corner.getBottom());
        assertTrue(onScreen(home));
        Screen.tap(app, "Home");
        Screen.idle();
        assertEquals("0", Ui.pageId(app));
        // Home returns to page 0 and takes the widgets page off the top.
        assertTrue(app.getTopFragment() != page);
    }

    @Test
    public void overlayPlacesPutTheButtonAtTheirCorners() {
        StringBuilder json = new StringBuilder("{\"content\":{\"items\":[");
        // Place names are spelled as the page format reads them; the empty place checks where a
        // button without one goes.
        String[] places = { "topRight", "buttomLeft", "buttomCenter", "" };
        for (String place : places)
            json.append("{\"type\":\"overlayButton\",\"place\":\"").append(place)
                    .append("\",\"attributs\":{},\"item\":{\"type\":\"button\",\"attributs\":{\"text\":\"at ").append(place).append("\"}}},");
        // Drops the comma after the last item so the array is valid JSON.
        json.setLength(json.length() - 1);
        Ui.cachePage("widgets.lib", json.append("]}}").toString());
        FirstPage app = Ui.open("Widgets");
        Ui.settle(app);
        RelativeLayout root = ((PageFragment) app.getTopFragment()).getRootLayout();
        View topRight = (View) Ui.text(root, "at topRight").getParent();
        View bottomLeft = (View) Ui.text(root, "at buttomLeft").getParent();
        View bottomCenter = (View) Ui.text(root, "at buttomCenter").getParent();
        // The button with an empty place is labelled "at " and must sit at the top-left corner, 0
        // and 0.
        View none = (View) Ui.text(root, "at ").getParent();
        assertEquals(root.getWidth(), topRight.getRight());
        assertEquals(0, topRight.getTop());
        assertEquals(0, bottomLeft.getLeft());
        assertEquals(root.getHeight(), bottomLeft.getBottom());
        // The button's centre must be within 1 px of the root's middle; for a root 720 px wide,
        // 359 to 361.
        assertEquals(root.getWidth() / 2, (bottomCenter.getLeft() + bottomCenter.getRight()) / 2, 1);
        assertEquals(root.getHeight(), bottomCenter.getBottom());
        assertEquals(0, none.getLeft());
        assertEquals(0, none.getTop());
    }

    @Test
    public void spinnerOffersItsChoicesAndPhoneFieldTakesANumber() {
        FirstPage app = Ui.open("Widgets");
        FormSpinner spinner = Ui.first(app, FormSpinner.class);
        assertEquals(3, spinner.getAdapter().getCount());
        // The drop-down row for item 2 is built by the adapter directly and must read Blue,
        // right-aligned.
        TextView blue = (TextView) spinner.getAdapter().getDropDownView(2, null, spinner);
        assertEquals("Blue", blue.getText().toString());
        assertEquals(Gravity.RIGHT, blue.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The shown selection is found in the screen dump as a CheckedTextView; it starts on Red
        // and follows setSelection(2) to Blue.
        assertTrue(Screen.text(app).contains("CheckedTextView - \"Red\""));
        spinner.setSelection(2);
        Ui.settle(app);
        assertTrue(Screen.text(app).contains("CheckedTextView - \"Blue\""));

        TelView tel = Ui.first(app, TelView.class);
        assertEquals("Code", tel.countryCodeInput.getHint().toString());
        // Both the country code and the number fields take phone input.
        assertEquals(InputType.TYPE_CLASS_PHONE, tel.countryCodeInput.getInputType());
        assertEquals(InputType.TYPE_CLASS_PHONE, tel.phoneInput.getInputType());
        assertTrue(onScreen(tel.phoneInput));
    }

    @Test
    public void spinnerListDropsALeadingAndATrailingComma() {
        // The choice list ",Red,Blue," has a comma at both ends; neither may give an empty choice.
        Ui.cachePage("widgets.lib", "{\"content\":{\"items\":[{\"type\":\"formSpinner\",\"attributs\":"
                + "{\"style\":\"spinner\",\"arrowStyle\":\"spinnerArrow\",\"text\":\",Red,Blue,\"}}]}}");
        FirstPage app = Ui.open("Widgets");
        FormSpinner spinner = Ui.first(app, FormSpinner.class);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Red", spinner.getAdapter().getItem(0));
        assertEquals("Blue", spinner.getAdapter().getItem(1));
    }

    @Test
    public void spinnerArrowWithoutAHeightKeepsItsImagesOwn() {
        // The arrow style gives only an image, with no height, so the drawable must keep the
        // bitmap's own height.
        Ui.cachePage("widgets.lib", "{\"content\":{\"items\":[{\"type\":\"formSpinner\",\"attributs\":"
                + "{\"style\":\"spinner\",\"arrowStyle\":{\"backgroungImage\":\"arrow.png\"},\"text\":\"Red,Blue\"}}]}}");
        FirstPage app = Ui.open("Widgets");
        Ui.settle(app, 2);
        TextView red = Ui.text(app.getWindow().getDecorView(), "Red");
        // The arrow is the first compound drawable, on the left of the selected text.
        assertEquals(ResourceUtils.loadBitmap("arrow.png", app).getHeight(),
                ((BitmapDrawable) red.getCompoundDrawables()[0]).getBitmap().getHeight());
    }

    @Test
    public void barsHideAfterTheirDelayAndOnScrollAndComeBackOnReverseScroll() {
        FirstPage app = Ui.open("Widgets");
        long built = System.nanoTime(); // the page's bars count their 4 s from when it was built
        PageFragment page = (PageFragment) app.getTopFragment();
        // The page's scroll view is scrolled down 300 px and back to the top.
        bars(app, built, () -> page.getScrollView().scrollTo(0, 300), () -> page.getScrollView().scrollTo(0, 0));
    }

    @Test
    public void listPageBarsFollowTheListScroll() {
        FirstPage app = Ui.open("Sections");
        long built = System.nanoTime();
        SectionListView list = Ui.first(app, SectionListView.class);
        // For the list page, scrolling means moving the list's selection to row 5 and back to row
        // 0.
        bars(app, built, () -> list.setSelectionFromTop(5, 0), () -> list.setSelectionFromTop(0, 0));
    }

    /**
     * The header and footer hide 4 s after the page was built; they come back on scrolling up
     * and hide on scrolling down; once back they stay 4 s, whatever timer was started before.
     */
    private static void bars(FirstPage app, long built, Runnable down, Runnable up) {
        PageFragment page = (PageFragment) app.getTopFragment();
        // The bars are shown while the page is new.
        assertTrue(page.getHeaderLayout().isShown());
        // Waits until 5 s after building, past the 4 s delay, with a 1 s margin.
        waitUntil(built, 5000);
        Ui.settle(app, 5);
        assertFalse("hid after the delay", page.getHeaderLayout().isShown());
        assertFalse(page.getFooterLayout().isShown());

        down.run();
        Ui.settle(app, 5);
        // Scrolling back up after a downward scroll brings both bars back and starts a new 4 s
        // timer.
        up.run();
        Ui.settle(app, 5);
        long back = System.nanoTime();
        assertTrue("back on reverse scroll", page.getHeaderLayout().isShown());
        assertTrue(page.getFooterLayout().isShown());
        // A downward scroll hides them again at once, without waiting for the timer.
        down.run();
        Ui.settle(app, 5);
        assertFalse("hid on scroll", page.getHeaderLayout().isShown());

        // At 2.5 s after the first return the bars come back again, starting a second timer at
        // again.
        waitUntil(back, 2500);
        long again = System.nanoTime();
        up.run();
        Ui.settle(app, 5);
        waitUntil(back, 4300); // past the timer of the first return, well before the second's
        Ui.settle(app, 5);
        // At 4.3 s after the first return its 4 s timer has passed, but the second started only
        // about 1.8 s earlier, so the bars must still show.
        assertTrue("shown a full delay after coming back", page.getHeaderLayout().isShown());
        // 5.5 s after the second return its 4 s timer has run out, so both bars are hidden.
        waitUntil(again, 5500);
        Ui.settle(app, 5);
        assertFalse(page.getHeaderLayout().isShown());
        assertFalse(page.getFooterLayout().isShown());
    }

    /** Waits (idling) until ms after since, in real time, as the bars' timers count. */
    private static void waitUntil(long since, long ms) {
        // Nanoseconds are turned into milliseconds. For example, 1200 ms already gone out of 5000
        // leaves 3800 ms to wait, and a time already past waits nothing.
        long left = ms - (System.nanoTime() - since) / 1000000;
        if (left > 0)
            Screen.waitFor(left);
    }
}
