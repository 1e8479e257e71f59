package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.zip.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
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
}
