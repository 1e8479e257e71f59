/*
 * Puts the app into a known starting state for Robolectric tests and then launches its first
 * activity. reset nulls cached static singletons and the cache dir by reflection, empties the
 * settings cache map and makes every simulated sound two seconds long. start brings up the stub
 * server, builds FirstPage through its full setup and waits for the screen to idle. reset must
 * come first, or the page reuses instances and settings left by an earlier test.
 */
package com.mimerex;

import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.stub.StubServer;

import com.welrivo.utils.database.AssetDatabaseHelper;
import com.welrivo.utils.database.SettingsTable;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Starts FirstPage as the app starts, against the stub server.
 */
public final class TestApp {

    /**
     * Clears the app's per-process state: each test has new files and databases dirs. Call it
     * before a test first touches the app.
     */
    public static void reset() {
        // Nulling each static field drops what an earlier test built, so the next use starts over
        // in this test's dirs.
        reset(ResourceUtils.class, "cacheDir");
        reset(StyleManager.class, "instance");
        reset(AssetDatabaseHelper.class, "instance");
        reset(SettingsTable.class, "instance");
        try {
            // cache is a static map that is emptied in place, not nulled, so any holder of that
            // map also sees it cleared.
            Field cache = SettingsTable.class.getDeclaredField("cache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's player knows no file by itself: each sound plays for two seconds.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    public static FirstPage start() {
        StubServer.start();
        // setup drives the activity through create, start and resume before the screen is idled.
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        Screen.idle();
        return page;
    }

    /**
     * Sets a static field to null by name; a wrong name or refused access becomes an
     * IllegalStateException, so the test fails at once.
     */
    static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
