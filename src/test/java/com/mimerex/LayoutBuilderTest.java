/*
 * Drives the LayoutBuilder held by the running app's page fragment. It builds views from small
 * JSON items and reads back their types, sizes and text sizes. build and style wrap the builder's
 * entry points with a fixed 360 × 640 page.
 */
package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.components.Label;
import com.mimerex.json.ViewStyle;
import com.welrivo.utils.database.SettingsTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that page building rests on: item dispatch, sizes, redirects, the font size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutBuilderTest {

    private FirstPage app;
    private LayoutBuilder builder;

    @Before
    public void start() {
        TestApp.reset();
        app = TestApp.start();
        // The builder is the pageController of the fragment placed in rlMain.
        builder = ((PageFragment) app.getSupportFragmentManager().findFragmentById(ResourceIds.rlMain)).pageController;
    }

    private View build(String item) throws Exception {
        // org.json accepts lenient text, so unquoted keys and values such as {type:label} parse.
        return builder.buildView(new LinearLayout(app), new int[] { 360, 640 }, new JSONObject(item));
    }

    private static ViewStyle style(String json) throws Exception {
        return new ViewStyle(new JSONObject(json), (byte) 0);
    }

    @Test
    public void itemTypesGetTheirViews() throws Exception {
        // Items keep their settings under "attributs", the key the builder reads.
        View label = build("{type:label,attributs:{style:text,text:hello}}");
        assertTrue(label instanceof Label);
        assertEquals("hello", ((TextView) label).getText().toString());
        assertTrue(build("{type:image,attributs:{src:'logo.png'}}") instanceof ImageView);
        View button = build("{type:button,attributs:{text:Go,nextPageId:about}}");
        assertTrue(button instanceof Button && button.hasOnClickListeners());
        assertTrue(build("{type:copy,attributs:{text:Copy}}").hasOnClickListeners());
        LinearLayout row = (LinearLayout) build(
                "{type:container,attributs:{orientation:horizontal},items:[{type:label},{type:label}]}");
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(2, row.getChildCount());
        // An unknown type yields no view rather than an exception.
        assertNull(build("{type:noSuchType}"));
    }

    @Test
    public void sizesArePercentsOfThePageOrDp() throws Exception {
        float dp = app.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
        // 50% of 360 is 180 dp and 25% of 640 is 160 dp, which is 360 and 320 px at density 2.
        builder.computeSize(new View(app), lp, 360, 640, style("{width:'50%',height:'25%'}"));
        assertEquals(Math.round(180 * dp), lp.width);
        assertEquals(Math.round(160 * dp), lp.height);
        // Width '0' falls back to the full 360 dp page width, and fill becomes MATCH_PARENT.
        builder.computeSize(new View(app), lp, 360, 640, style("{width:'0',height:fill}"));
        assertEquals(Math.round(360 * dp), lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        // lp is reused here. With no height given, the height follows the image's proportions,
        // compared using integer division of the width.
        builder.computeSize(new View(app), lp, 360, 640, style("{width:'100',backgroungImage:'drawer_header.png'}"));
        assertEquals("height keeps the image's 3:1 shape", lp.width / 3, lp.height);
    }

    @Test
    public void userFontSizeOffsetsOnlyItsStyles() throws Exception {
        float dp = app.getResources().getDisplayMetrics().density;
        // Read before anything is saved, so the offset starts at 0.
        builder.loadFontSize();
        assertEquals("no saved size means no offset", 0, builder.fontSize);
        new SettingsTable(app).putInt("userFontSize", 3);
        builder.loadFontSize();
        TextView user = new TextView(app);
        builder.applyTextStyle(360, 640, user, null, style("{textSize:'16',userFontSize:'true'}"));
        TextView fixed = new TextView(app);
        builder.applyTextStyle(360, 640, fixed, null, style("{textSize:'16'}"));
        // 16 + 3 = 19 dp, about 38 px at density 2; the 0.5 px tolerance absorbs rounding.
        assertEquals(19 * dp, user.getTextSize(), 0.5f);
        assertEquals(16 * dp, fixed.getTextSize(), 0.5f);
        // A fontSizeSetting set before loadFontSize takes precedence over the saved 3.
        builder.fontSizeSetting = -2;
        builder.loadFontSize();
        assertEquals("an opener's size wins over the saved one", -2, builder.fontSize);
    }
}
