/*
 * Checks com.welrivo helpers the app depends on. The checks cover conversion between the Jalali
 * and Gregorian calendars both ways, date validity, and zip extraction that stays inside its
 * target folder. They also cover reading dotted numbers under a locale whose decimal separator is
 * not a dot, and settings that survive a second sign-in. Every test starts from TestApp.reset. The
 * map and sign-in tests drive the real screens through Ui and Screen against the stub server.
 */
package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimerex.components.Ui;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.zip.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules of com.welrivo's helpers that the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelrivoUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void jalaliAndGregorianConvertBothWays() {
        // Each row holds the same day in both calendars, so one table checks both directions,
        // including the ends of the leap and common years.
        String[][] days = { // Gregorian, Jalali
                {"2024/03/20", "1403/01/01"}, // Nowruz 1403
                {"2025/12/15", "1404/09/24"},
                {"2024/02/29", "1402/12/10"}, // Gregorian leap day
                {"2025/03/20", "1403/12/30"}, // last day of the leap year 1403
                {"2025/03/21", "1404/01/01"},
                {"2026/03/20", "1404/12/29"}, // last day of the common year 1404
                {"2024/09/21", "1403/06/31"}, // last 31-day month ends
                {"2024/09/22", "1403/07/01"},
                {"1979/02/11", "1357/11/22"},
        };
        // The message of each assertion is the day being converted, so a failure names the pair
        // that broke.
        for (String[] day : days) {
            assertEquals(day[0], day[1], DateUtils.toJalali(new SimpleDate(day[0])).toString());
            assertEquals(day[1], day[0], DateUtils.toGregorian(new SimpleDate(day[1])).toString());
        }
        // A thirtieth day in the last month is valid only in a Jalali leap year, which is why the
        // same day one year later fails.
        assertTrue(DateUtils.isValid("1403/12/30"));
        assertFalse(DateUtils.isValid("1404/12/30"));
        // The Jalali months from the seventh on have at most 30 days, so a 31st day there must be
        // refused.
        assertFalse(DateUtils.isValid("1404/07/31"));
    }

    @Test
    public void zipExtractorExtractsIntoItsFolderOnly() throws Exception {
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries ending in a slash are directories. The last name climbs one level out of the
            // target folder, which the extractor must skip.
            for (String name : new String[] {"news.lib", "pages/", "pages/about.lib", "pages/img/", "pages/img/logo.png", "docs/readme.txt", "../outside.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // dest ends with a slash, so the expected paths below are plain concatenations of dest and
        // the entry name.
        String dest = tmp.getRoot() + "/cache/";
        ZipExtractor extractor = new ZipExtractor(zip.getPath(), dest, null);
        extractor.unzip();
        // docs/readme.txt has no directory entry before it, so the extractor has to create its
        // parent itself.
        for (String name : new String[] {"news.lib", "pages/about.lib", "pages/img/logo.png", "docs/readme.txt"}) // docs/ has no entry of its own
            assertEquals("content of " + name, new String(Files.readAllBytes(new File(dest + name).toPath()), StandardCharsets.UTF_8));
        // extractedFiles holds only the written files, in entry order, without the directory
        // entries or the skipped entry.
        assertEquals(Arrays.asList(dest + "news.lib", dest + "pages/about.lib", dest + "pages/img/logo.png", dest + "docs/readme.txt"),
                new ArrayList<Object>(extractor.extractedFiles));
        // The escaping entry would land in the temporary root, one level above dest, so that is
        // where its absence is checked.
        assertFalse("an entry outside the folder is skipped", new File(tmp.getRoot(), "outside.txt").exists());
    }

    @Test
    public void dottedNumbersAreReadUnderAPersianLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so the finally block restores it even when an assertion
        // fails and later tests still see the old one.
        Locale.setDefault(new Locale("fa", "IR")); // its decimal separator is not a dot
        try {
            FirstPage app = Ui.open("Map");
            Ui.settle(app);
            IGeoPoint centre = ((MapView) app.findViewById(com.mimerex.ResourceIds.mapview)).getMapCenter();
            // A tolerance of 0.01 degrees allows for rounding in the map centre while still
            // catching a misread or zero coordinate.
            assertEquals(35.6892, centre.getLatitude(), 0.01);
            assertEquals(51.3890, centre.getLongitude(), 0.01);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aSecondSignInKeepsTheSettingsItAdds() {
        FirstPage app = Ui.open("Shop sign-in");
        Ui.settle(app);
        Screen.type(app, "etEmail", "sara@example.com");
        Screen.type(app, "etPassword", "secret1");
        Screen.tap(app, "btnSignIn");
        // The wait gives the sign-in request time to be answered and its reply stored before the
        // next page opens.
        Screen.waitFor(1500);
        app = Ui.open("Login", "btnExit", "btnConfirmOk"); // signs out: the settings stay
        app = Ui.open("Login"); // the account's sign-in updates those settings and adds phone
        Ui.settle(app);
        Screen.type(app, "etEmail", "reader@mimerex.test");
        Screen.type(app, "etPassword", "secret");
        Screen.tap(app, "btnSignIn");
        Screen.waitFor(1500);
        // Resetting drops the cached SettingsTable and its map, so the new SettingsTable reads the
        // stored table rather than memory.
        TestApp.reset(); // as a new start of the app, which reads the table again
        // phone comes only from the second sign-in, so finding it after the reset shows it reached
        // storage and was not lost.
        assertEquals("989121234567", new SettingsTable(app).getString("phone"));
    }
}
