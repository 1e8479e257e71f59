/*
 * Robolectric tests that start the app with TestApp, tap into a gallery page and check what it
 * shows. open and settle bring the screen to rest by tapping, idling and drawing repeatedly.
 * assertPage then checks the pager position, the title and text in the Screen.text dump, and the
 * leading colour of the shown picture. The slider test reads every caption, taps Full screen and
 * checks the started intent. It then replays that intent into FullScreenImageSlider to watch the
 * slideshow turn. Every SliderLayout touched is listed in cycling so that stopSliders can halt its
 * timer.
 */
package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.welrivo.UI.widget.imageview.zoom.viewpager.TouchImageView;
import com.welrivo.UI.widget.view.FullScreenImageSlider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The two gallery jobs of com.welrivo.UI.widget.view, each reached from page 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {

    /** Sliders whose auto-cycle timer runs on its own thread; stopped so it does not outlive the test. */
    private final List<SliderLayout> cycling = new ArrayList<>();

    @Before
    public void reset() {
        // Runs before each test, so TestApp.start inside open begins from a reset app.
        TestApp.reset();
    }

    @After
    public void stopSliders() {
        // Runs even after a failed assertion, which is why sliders are added to cycling right
        // after they are found.
        for (SliderLayout slider : cycling) slider.stopAutoCycle();
    }

    private static FirstPage open(String tap) {
        FirstPage app = TestApp.start();
        Screen.tap(app, tap);
        // Idling first lets the tap's page switch run before any drawing.
        Screen.idle();
        settle(app);
        return app;
    }

    /** Draws the screen a few times, as the display does: pagers scroll and images load meanwhile. */
    private static void settle(android.app.Activity app) {
        // 720 × 1280 px is the 360 × 640 dp screen of @Config at xhdpi's density of 2.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // Ten rounds of 100 ms give about a second for scrolls to finish and images to decode.
        for (int i = 0; i < 10; i++) {
            Screen.waitFor(100);
            app.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The zoomable image of the page the pager shows. */
    private static TouchImageView shownImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the child whose left edge matches the scroll offset; its
            // neighbours sit one page width away.
            if (page.getLeft() == pager.getScrollX()) return (TouchImageView) page.findViewById(R.id.image);
        }
        // Reached while the pager rests between pages and no child lines up.
        throw new AssertionError("no page at scrollX " + pager.getScrollX());
    }

    /** The colour channel (0 red, 1 green, 2 blue) that leads in the middle of the picture. */
    private static int colour(android.graphics.drawable.Drawable picture) {
        // Assumes a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
        int max = 0;
        // Only a strictly larger value takes the lead, so ties go to the earlier channel: (200,
        // 200, 50) gives 0.
        for (int i = 1; i < 3; i++) if (rgb[i] > rgb[max]) max = i;
        return max;
    }

    private static void assertPage(FirstPage app, ViewPager pager, int item, String title, String text, int colour) {
        String screen = Screen.text(app);
        assertEquals(item, pager.getCurrentItem());
        // The whole dump is the failure message, so a miss shows everything on screen.
        assertTrue(screen, screen.contains("TextView tvPageTitle \"" + title + "\""));
        assertTrue(screen, screen.contains("TextView tvPageText \"" + text + "\""));
        assertEquals("picture of " + title, colour, colour(shownImage(pager).getDrawable()));
    }

    @Test
    public void imageGalleryPagesThroughPicturesWithTitleAndText() {
        FirstPage app = open("Gallery");
        ViewPager pager = (ViewPager) app.findViewById(R.id.pager);
        // Three pages, Red, Green and Blue, checked as channels 0, 1 and 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertPage(app, pager, 0, "Red", "The first picture of the gallery.", 0);

        Screen.tap(app, "ivPageBack"); // on the first page: stays
        settle(app);
        assertPage(app, pager, 0, "Red", "The first picture of the gallery.", 0);

        // Each tap is followed by settle so that the pager has stopped scrolling before shownImage
        // looks for an aligned page.
        Screen.tap(app, "ivPageNext");
        settle(app);
        assertPage(app, pager, 1, "Green", "The second picture of the gallery.", 1);
        Screen.tap(app, "ivPageNext");
        settle(app);
        assertPage(app, pager, 2, "Blue", "The third picture of the gallery.", 2);
        Screen.tap(app, "ivPageNext"); // on the last page: stays
        settle(app);
        assertPage(app, pager, 2, "Blue", "The third picture of the gallery.", 2);

        Screen.tap(app, "ivPageBack");
        settle(app);
        assertPage(app, pager, 1, "Green", "The second picture of the gallery.", 1);
    }

    @Test
    public void animatedGalleryShowsCaptionsAndOpensTheRunningSlideshow() {
        FirstPage app = open("Slider");
        SliderLayout inPage = (SliderLayout) app.findViewById(R.id.slider);
        // Registered before any assertion, so stopSliders halts it even if the test fails.
        cycling.add(inPage);
        // Each slide's caption with its picture (captions hide while a slide turns, so all are read).
        ViewGroup slides = (ViewGroup) inPage.findViewById(R.id.daimajia_slider_viewpager);
        // TreeMap keeps the failure message sorted, though map equality itself ignores order; two
        // slides with the same caption would collapse into one entry.
        Map<String, Integer> captions = new TreeMap<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            View slide = slides.getChildAt(i);
            captions.put(((TextView) slide.findViewById(R.id.description)).getText().toString(),
                    colour(((ImageView) slide.findViewById(R.id.daimajia_slider_image)).getDrawable()));
        }
        Map<String, Integer> expected = new TreeMap<>();
        expected.put("Orange", 0);
        expected.put("Purple", 2);
        expected.put("Teal", 1);
        assertEquals(expected, captions);
        // Two levels up is the gallery container; equal widths show the slider is not inset.
        View gallery = (View) inPage.getParent().getParent();
        assertEquals("the slider spans the gallery", gallery.getWidth(), inPage.getWidth());

        Screen.tap(app, "Full screen");
        // Under Robolectric the activity is not launched; getNextStartedActivity returns the
        // recorded intent, or null when none was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenImageSlider.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("slide1.png", "slide2.png", "slide3.png"), intent.getSerializableExtra("images"));
        assertTrue(intent.getBooleanExtra("slideShow", false));
        assertEquals("Accordion", intent.getStringExtra("animation"));
        assertEquals(3000, intent.getIntExtra("animationTime", 0));

        // setup runs create, start and resume, so the slider is built and cycling by the next
        // line.
        FullScreenImageSlider show = Robolectric.buildActivity(FullScreenImageSlider.class, intent).setup().get();
        SliderLayout slider = (SliderLayout) show.findViewById(R.id.slider);
        cycling.add(slider);
        assertEquals("file:///android_asset/slide1.png", slider.getCurrentSlider().getUrl());
        List<String> shown = new ArrayList<>();
        // Each selection records the URL then shown, giving the order of the turns.
        slider.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(slider.getCurrentSlider().getUrl());
            }
        });
        Screen.waitFor(6000); // the first turn comes after 1 s, the next one animationTime later
        // 1 s plus 3000 ms puts the second turn near 4 s, inside the 6 s wait; only the first two
        // turns are compared.
        assertTrue(shown.toString(), shown.size() >= 2);
        assertEquals(Arrays.asList("file:///android_asset/slide2.png", "file:///android_asset/slide3.png"),
                shown.subList(0, 2));
    }
}
