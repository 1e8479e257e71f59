/*
 * Gives the component tests shared helpers: start the app and tap through pages, draw the window
 * so lists and animations advance, read the top page id, find shown views by type or exact text,
 * read pixel colours, and put page files in the cache. The view searches all run through
 * collect(), which walks the tree depth first and skips anything not VISIBLE. Page files written
 * by cachePage() are read in place of the asset of the same name, so a test can call readAsset(),
 * edit the text and cache it before opening the page.
 */
package com.mimerex.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.mimerex.json.ResourceUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the component tests share: start and tap through, draw, find views, read colours. */
public final class Ui {
    private Ui() {}

    /** Starts the app at page 0 and taps each key in turn. */
    public static FirstPage open(String... taps) {
        // Each tap is followed by an idle so the next key is looked up on the page the tap opened.
        FirstPage app = TestApp.start();
        for (String tap : taps) {
            Screen.tap(app, tap);
            Screen.idle();
        }
        return app;
    }

    /** Draws the screen a few times, as the display does: lists, animations and scrollers move on drawing. */
    public static void settle(FirstPage app) {
        settle(app, 10);
    }

    /** Draws the screen rounds times, 100 ms apart. */
    static void settle(FirstPage app, int rounds) {
        // 720 by 1280 pixels is the test screen of 360 by 640 dp at xhdpi, twice the dp size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < rounds; i++) {
            // Each round lets 100 ms of timers and animations run before drawing, so lists and
            // pagers lay out and move forward.
            Screen.waitFor(100);
            app.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The id of the page on top (page 0 when none is stacked). */
    public static String pageId(FirstPage app) {
        PageFragment page = (PageFragment) app.getTopFragment();
        // A null top fragment means no page is stacked, and that is reported as page 0.
        return page == null ? "0" : page.pageId;
    }

    /** The shown views of type under the activity window, in tree order. */
    static <T extends View> List<T> all(FirstPage app, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(app.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * The first shown view of type in the whole window, or null.
     */
    static <T extends View> T first(FirstPage app, Class<T> type) {
        List<T> found = all(app, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first shown view of type under root, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown text view under root whose text is text, or null. */
    static TextView text(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, TextView.class, found);
        for (TextView t : found)
            if (t.getText().toString().equals(text))
                return t;
        return null;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        // A hidden or gone view cuts off its whole subtree, so a VISIBLE child of an invisible
        // parent is never found.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (type.isInstance(v))
            found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), type, found);
    }

    /** The colour that v draws at (x, y) of its own area, its background included. */
    static int pixel(View v, int x, int y) {
        // Width and height are kept at least 1 so a view that is not laid out still gives a
        // bitmap; a point outside it makes getPixel throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** The colour of v's own background at (x, y), whatever its children draw over it. */
    static int background(View v, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        if (v.getBackground() != null) {
            // Only the background drawable is drawn, sized to the whole view, so text or icons on
            // top cannot change the colour read.
            v.getBackground().setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            v.getBackground().draw(new Canvas(bitmap));
        }
        return bitmap.getPixel(x, y);
    }

    /** The text of asset name. */
    public static String readAsset(String name) {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // Assets are read as UTF-8 text, and a missing asset becomes an IllegalStateException
            // that fails the test at once.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a page file in the cache dir, where it wins over the asset of that name. */
    public static void cachePage(String name, String json) {
        // The name is appended directly to the cache dir path, and the file is overwritten whole
        // on each call.
        try (FileWriter out = new FileWriter(ResourceUtils.getCacheDir(RuntimeEnvironment.getApplication()) + name)) {
            out.write(json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
