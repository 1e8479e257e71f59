package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mimerex.stub.StubServer;
import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.string.ArabicText;
import com.welrivo.utils.zip.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        for (String[] day : days) {
            assertEquals(day[0], day[1], DateUtils.toJalali(new SimpleDate(day[0])).toString());
            assertEquals(day[1], day[0], DateUtils.toGregorian(new SimpleDate(day[1])).toString());
        }
        assertTrue(DateUtils.isValid("1403/12/30"));
        assertFalse(DateUtils.isValid("1404/12/30"));
        assertFalse(DateUtils.isValid("1404/07/31"));
    }

    @Test
    public void arabicTextFoldsLetterVariants() {
        // Persian yeh, alef maksura, keheh; alef with hamza above and below, teh marbuta.
        assertEquals("يي" + "ك", ArabicText.normalizeArabicLetters("\u06CC\u0649\u06A9"));
        assertEquals("إأة", ArabicText.normalizeArabicLetters("إأة"));
        assertEquals("ااهييك", ArabicText.normalizeArabic("إأة\u06CC\u0649\u06A9"));

        // The search: harakat skipped, hamza and teh marbuta folded, Latin case ignored.
        assertEquals(2, ArabicText.indexOfIgnoringArabic("الكِتَاب", "كتاب", 0));
        assertEquals(0, ArabicText.indexOfIgnoringArabic("أحمد", "احمد", 0));
        assertEquals(2, ArabicText.indexOfIgnoringArabic("المدرسة", "مدرسه", 0));
        assertEquals(5, ArabicText.indexOfIgnoringArabic("کتاب علی", ArabicText.normalizeArabic("علی"), 0));
        assertEquals(2, ArabicText.indexOfIgnoringArabic("a Book", "bOOK", 0));
        assertEquals(-1, ArabicText.indexOfIgnoringArabic("كتاب", "قلم", 0));
        // A match that starts inside a failed partial one.
        assertEquals(2, ArabicText.indexOfIgnoringArabic("الله", "له", 0));
        assertEquals(4, ArabicText.indexOfIgnoringArabic("Mississippi", "issip", 0));
    }

    @Test
    public void zipExtractorExtractsIntoItsFolderOnly() throws Exception {
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"news.lib", "pages/", "pages/about.lib", "pages/img/", "pages/img/logo.png", "../outside.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        String dest = tmp.getRoot() + "/cache/";
        ZipExtractor extractor = new ZipExtractor(zip.getPath(), dest, null);
        extractor.unzip();
        for (String name : new String[] {"news.lib", "pages/about.lib", "pages/img/logo.png"})
            assertEquals("content of " + name, new String(Files.readAllBytes(new File(dest + name).toPath()), StandardCharsets.UTF_8));
        assertEquals(Arrays.asList(dest + "news.lib", dest + "pages/about.lib", dest + "pages/img/logo.png"),
                new ArrayList<Object>(extractor.extractedFiles));
        assertFalse("an entry outside the folder is skipped", new File(tmp.getRoot(), "outside.txt").exists());
    }

    @Test
    public void httpRequestTaskSendsGetQueryPostBodyAndCookies() throws Exception {
        List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());
        StubServer.start().handle("/welrivo-http/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body
                    + " cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
            if (seen.size() == 1) ex.getResponseHeaders().add("Set-Cookie", "sid=abc123");
            StubServer.reply(ex, "reply " + seen.size());
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = request(new HttpRequestTask("http://test.mimerex.test/welrivo-http/a", "q=1&x=2", 0, null, activity));
        assertEquals(Arrays.asList("reply 1", "sid=abc123"), Arrays.asList(got));
        got = request(new HttpRequestTask("http://test.mimerex.test/welrivo-http/b", "name=ali", 1, null, activity));
        assertEquals("reply 2", got[0]);
        assertEquals(Arrays.asList("GET q=1&x=2  cookie=null", "POST null name=ali cookie=sid=abc123"), seen);
    }

    /** Runs the task on its own thread, as the app does, and returns what its listener got. */
    private static String[] request(HttpRequestTask task) throws InterruptedException {
        String[] got = new String[2];
        task.listener = (t, body, setCookie) -> {
            got[0] = body;
            got[1] = setCookie;
        };
        task.start();
        task.join(20000);
        return got;
    }

    @Test
    public void settingsTableKeepsStringsAndInts() {
        SettingsTable settings = SettingsTable.getInstance(RuntimeEnvironment.getApplication());
        settings.putString("name", "علی");
        settings.putInt("count", 7);
        settings.putInt("count", 8);
        TestApp.reset(); // a new process: nothing cached
        settings = SettingsTable.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("علی", settings.getString("name"));
        assertEquals(8, settings.getInt("count"));
        assertNull(settings.getString("absent"));
        assertEquals(-1, settings.getInt("absent"));
    }
}
