/*
 * Checks the sound buttons, judging the playing state both from the button's player and from the
 * background colour at the button's centre. On the Sound page, each tap toggles the sound and
 * writes autoPlay to the settings table. The Sound book page uses a LibraryPlayer: it asks before
 * downloading its file, then moves the list selection to each row as that row's track starts, and
 * repeats. The last test loads a track list directly and checks which track each row maps to.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.json.LibraryPlayer;
import com.mimerex.json.ResourceUtils;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.utils.database.SettingsTable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The sound buttons, from page 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaTest {
    /**
     * The background colours read at the button's centre: PAUSED while stopped and PLAYING while
     * the sound plays.
     */
    private static final int PAUSED = 0xff1e88e5, PLAYING = 0xff2e7d32;

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static int color(PlaySoundButton button) {
        // Reads the centre pixel, away from any border or rounded corner the background may draw.
        return Ui.background(button, button.getWidth() / 2, button.getHeight() / 2);
    }

    @Test
    public void soundPlaysByItselfPausesOnATapEndsWithoutRepeatAndStopsOnBack() throws Exception {
        // From the cache dir, which wins over the asset: Robolectric can't close an asset's descriptor on Java 17.
        Files.copy(Paths.get("src/main/assets/sound.wav"),
                Paths.get(ResourceUtils.getCacheDir(RuntimeEnvironment.getApplication()) + "sound.wav"));
        FirstPage app = Ui.open("Sound");
        PlaySoundButton button = Ui.first(app, PlaySoundButton.class);
        Ui.settle(app, 2);
        // The sound is playing after settling, with no tap.
        assertTrue(button.player.isPlaying());
        assertEquals(PLAYING, color(button));

        Screen.tap(app, "Play / pause");
        assertFalse(button.player.isPlaying());
        assertEquals(PAUSED, color(button));
        // Pausing stores autoPlay as false, and resuming stores it as true.
        assertEquals("false", new SettingsTable(app).getString("autoPlay"));
        Screen.tap(app, "Play / pause");
        assertTrue(button.player.isPlaying());
        assertEquals("true", new SettingsTable(app).getString("autoPlay"));

        // After 2.5 seconds the clip has ended and stopped rather than repeating, and the button
        // shows the paused colour again.
        Screen.waitFor(2500);
        assertFalse(button.player.isPlaying());
        assertEquals(PAUSED, color(button));

        Screen.tap(app, "Play / pause");
        assertTrue(button.player.isPlaying());
        // Back stops the sound.
        Screen.back(app);
        assertFalse(button.player.isPlaying());
    }

    @Test
    public void soundBookAsksDownloadsThenPlaysFromTheFirstRowsTrackAndSelectsRowsAsItGoes() {
        FirstPage app = Ui.open("Sound book");
        PlaySoundButton button = Ui.first(app, PlaySoundButton.class);
        AppListView list = Ui.first(app, AppListView.class);
        assertTrue(button.player instanceof LibraryPlayer);
        File file = new File(ResourceUtils.getCacheDir(app) + "book.wav");
        // The book's sound is not in the cache yet, which is what makes the page ask before
        // playing.
        assertFalse(file.exists());

        Screen.tap(app, "Read aloud");
        ConfirmDialog ask = (ConfirmDialog) Screen.dialog();
        assertEquals("This sound is not on the device yet. Download it now?", ask.messageView.getText().toString());
        ask.finalizeButton.performClick();
        // Polls up to 50 times at 100 ms, so for at most 5 seconds, until the downloaded file
        // plays.
        for (int i = 0; i < 50 && !button.player.isPlaying(); i++)
            Screen.waitFor(100);
        // The complete download is 16044 bytes long.
        assertEquals(16044, file.length());
        // The selection follows the tracks as they start: row 0 at the start, row 2 after another
        // 1.1 seconds and row 4 after a further 0.5 seconds.
        assertEquals(0, list.getSelectedItemPosition());
        Screen.waitFor(1100);
        assertEquals(2, list.getSelectedItemPosition());
        assertEquals(PLAYING, color(button));
        Screen.waitFor(500);
        assertEquals(4, list.getSelectedItemPosition());
        // It repeats: past its end it plays from the first row's track again.
        Screen.waitFor(1000);
        assertTrue(button.player.isPlaying());
        assertEquals(0, list.getSelectedItemPosition());
    }

    @Test
    public void aRowBelongsToTheLastTrackStartingAtOrBeforeIt() {
        // Tracks start at row 1 with time 0 and at row 3 with time 500. Row 0 lies before any
        // track and gives null, rows 1 and 2 map to the first track, and rows 3 and beyond, such
        // as 9, map to the second.
        Ui.cachePage("t.lib", "{\"fileName\":\"t.wav\",\"tracks\":[{\"row\":1,\"startTime\":0},{\"row\":3,\"startTime\":500}]}");
        LibraryPlayer player = LibraryPlayer.getInstance(RuntimeEnvironment.getApplication(), null);
        player.load("t.lib");
        assertEquals("t.wav", player.filePath);
        assertNull(player.getTrackAt(0));
        assertEquals(0, player.getTrackAt(1).startTime);
        assertEquals(0, player.getTrackAt(2).startTime);
        assertEquals(500, player.getTrackAt(3).startTime);
        assertEquals(500, player.getTrackAt(9).startTime);
    }
}
