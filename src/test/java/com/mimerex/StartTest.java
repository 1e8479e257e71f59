/*
 * Starts the app's first page on a simulated 360 by 640 dp phone and checks the text dump of its
 * screen for the title label, the start of the welcome text and the About button, after clearing
 * the app's state.
 */
package com.mimerex;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void firstPageShowsPageZero() {
        String screen = Screen.text(TestApp.start());
        // Each assertion passes the whole dump as its message, so a failure prints everything the
        // screen held.
        assertTrue(screen, screen.contains("Label - \"Mimerex\""));
        assertTrue(screen, screen.contains("Welcome. Each button opens"));
        assertTrue(screen, screen.contains("Button - \"About\""));
    }
}
