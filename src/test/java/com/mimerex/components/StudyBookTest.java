/*
 * Drives the study book end to end on a Robolectric device. Each test first rewrites the book and
 * exam page files through book(), then walks the app with taps and waits. It then checks the shown
 * text, the page on top, the stored test record, the book's cache entry, the reminder alarm and
 * what the library server received. openExam() and answerAndSubmit() chain the usual path: read
 * both lessons, open the exam, tick answers from RIGHT, submit, and dismiss the result dialog.
 * TestApp.reset() runs before every test, so no test depends on another's order.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.components.library.TestingView;
import com.mimerex.data.AppCache;
import com.mimerex.data.NotificationStore;
import com.mimerex.data.TestRecord;
import com.mimerex.data.TestRecordStore;
import com.mimerex.json.ResourceUtils;
import com.mimerex.stub.LibraryServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The study book (timed page locks, reminders), its exam, and the sound-book downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyBookTest {
    /**
     * Indexed by each RadioGroup's tag, so a question's right answer is found whatever order the
     * exam shows its groups in.
     */
    private static final int[] RIGHT = { 0, 2, 1, 0 }; // TrueItemIndex of ts1's questions

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The study book with a wait of activeDuration ms; the exam with a timeout of timeOut ms. */
    private static void book(String activeDuration, String timeOut) {
        // Swaps the study page's wait of 60000 ms for activeDuration. For example, book("10000",
        // ...) makes lesson 2 open 10 s after lesson 1 is read, and "0" removes the wait. The
        // cached copy is read instead of the asset.
        Ui.cachePage("study.lib", Ui.readAsset("study.lib").replace("\"60000\",", "\"" + activeDuration + "\","));
        // With "300000" the timeout is left as it is; threeTimeoutsResetTheTestToo passes "1000"
        // so the exam runs out within one wait.
        Ui.cachePage("ts1.lib", Ui.readAsset("ts1.lib").replace("\"300000\"", "\"" + timeOut + "\""));
    }

    private static void tapAndIdle(FirstPage app, String key) {
        Screen.tap(app, key);
        Screen.idle();
    }

    /** Reads both lessons, then opens the exam. */
    private static FirstPage openExam() {
        // Opening lesson 1 is what starts the book's progress and its lock timer; lesson 2 and the
        // exam are refused until it has been read.
        FirstPage app = Ui.open("Study book", "Lesson 1: the stars");
        Screen.back(app);
        tapAndIdle(app, "Lesson 2: the planets");
        Screen.back(app);
        // An extra idle after going back lets the study page rebuild before the next row is
        // tapped.
        Screen.idle();
        tapAndIdle(app, "Test: the sky");
        assertEquals("ts1", Ui.pageId(app));
        return app;
    }

    /** Checks the right (or a wrong) answer of each shown question, then submits. */
    private static String answerAndSubmit(FirstPage app, boolean right) {
        // Only RadioGroup children are questions; the description and the Submit button are passed
        // over by the instanceof check.
        TestingView exam = Ui.first(app, TestingView.class);
        for (int i = 0; i < exam.getChildCount(); i++)
            if (exam.getChildAt(i) instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) exam.getChildAt(i);
                // A wrong answer is the next button round three, so it never equals the right one.
                // For example, a right index of 2 gives (2 + 1) % 3 = 0.
                int answer = RIGHT[(Integer) group.getTag()];
                ((RadioButton) group.getChildAt(right ? answer : (answer + 1) % 3)).setChecked(true);
            }
        // The result text is read while its dialog is still up; accepting it afterwards takes the
        // app back to the study page.
        tapAndIdle(app, "Save");
        String screen = Screen.text(app);
        tapAndIdle(app, "button_accept");
        return screen;
    }

    private static float alpha(FirstPage app, String row) {
        // Looks the row up by its exact text, so a row whose text changes makes this throw a
        // NullPointerException rather than return a value; the tests read alpha below 1 as a
        // locked row.
        return Ui.text(app.getWindow().getDecorView(), row).getAlpha();
    }

    @Test
    public void nextPageOpensAfterActiveDurationAndTheExamReminderFollows() {
        book("10000", "300000");
        FirstPage app = Ui.open("Study book");
        // Before lesson 1 is read, lesson 2 is refused with a prompt to start at the first page.
        tapAndIdle(app, "Lesson 2: the planets");
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("Please start with the first page"));
        tapAndIdle(app, "button_accept");
        tapAndIdle(app, "Lesson 1: the stars");
        assertEquals("study1", Ui.pageId(app));
        Screen.back(app);
        Screen.idle();
        tapAndIdle(app, "Lesson 2: the planets");
        // After lesson 1, lesson 2 is still locked, now with a countdown message, because the 10 s
        // wait has not passed.
        assertTrue(Screen.text(app).contains("This page opens in"));
        tapAndIdle(app, "button_accept");
        assertEquals("study", Ui.pageId(app));
        // 10100 ms is just past the 10000 ms wait, so lesson 2 must be unlocked and drawn at full
        // alpha.
        Screen.waitFor(10100);
        assertEquals(1f, alpha(app, "Lesson 2: the planets"), 0f);
        // The exam keeps the first-page prompt until lesson 2 has also been opened.
        tapAndIdle(app, "Test: the sky");
        assertTrue(Screen.text(app).contains("Please start with the first page"));
        tapAndIdle(app, "button_accept");
        assertEquals("study", Ui.pageId(app));
        tapAndIdle(app, "Lesson 2: the planets");
        assertEquals("study2", Ui.pageId(app));
        // Opening lesson 2 schedules the exam reminder in the future, both in the store and as an
        // AlarmManager alarm.
        assertTrue(NotificationStore.getInstance(context()).nextTime() > System.currentTimeMillis());
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        Screen.back(app);
        Screen.idle();
        assertTrue(alpha(app, "Test: the sky") < 1);
        Screen.waitFor(10100);
        tapAndIdle(app, "Test: the sky");
        assertEquals("ts1", Ui.pageId(app));
        // Opening the exam clears the pending reminder time to 0.
        assertEquals(0, NotificationStore.getInstance(context()).nextTime());
        assertEquals(2, AppCache.getInstance(context()).find("study").currentValue);
        // Polls up to 100 times, 100 ms apart, so the sync upload has about 10 s to reach the stub
        // server with the study entry.
        for (int i = 0; i < 100 && !LibraryServer.synced("null").contains("\"key\":\"study\""); i++)
            Screen.waitFor(100);
        assertTrue(LibraryServer.synced("null"), LibraryServer.synced("null").contains("\"key\":\"study\""));
    }

    @Test
    public void examGradesAPassAndShowsTheSubmittedTestReadOnly() {
        book("0", "300000");
        FirstPage app = openExam();
        TestingView exam = Ui.first(app, TestingView.class);
        // Eight children are expected, so three questions are shown.
        assertEquals(3, exam.getChildCount() - 2 - 3); // description, 3 questions with their answers, Submit
        tapAndIdle(app, "Save");
        // Submitting with no answer ticked is refused, and no record is stored yet.
        assertTrue(Screen.text(app).contains("Please answer every question"));
        tapAndIdle(app, "button_accept");
        assertNull(TestRecordStore.getInstance(context()).findByIndexId("1"));
        String screen = answerAndSubmit(app, true);
        // All three questions answered right gives 100 percent; the pass closes the exam and
        // stores one attempt.
        assertTrue(screen, screen.contains("You passed with 100 percent."));
        assertEquals("study", Ui.pageId(app));
        TestRecord record = TestRecordStore.getInstance(context()).findByIndexId("1");
        assertEquals(1, record.attempts);
        tapAndIdle(app, "Test: the sky");
        exam = Ui.first(app, TestingView.class);
        // Reopened after a pass, the exam shows no Save button and its ticked answers are
        // disabled.
        assertNull(Ui.text(exam, "Save"));
        RadioGroup first = null;
        for (int i = 0; first == null; i++)
            if (exam.getChildAt(i) instanceof RadioGroup)
                first = (RadioGroup) exam.getChildAt(i);
        RadioButton chosen = (RadioButton) first.getChildAt(RIGHT[(Integer) first.getTag()]);
        assertTrue(chosen.isChecked());
        assertFalse(chosen.isEnabled());
        // Two drawing rounds let the answer's background settle before its pixel is read.
        Ui.settle(app, 2);
        int green = Ui.background(chosen, 2, 2);
        // The chosen right answer must be drawn green: a full green channel and a red channel
        // below 0x40.
        assertTrue(Integer.toHexString(green), android.graphics.Color.green(green) == 0xFF && android.graphics.Color.red(green) < 0x40);
    }

    @Test
    public void anExamWithoutATimeoutOpensWithItsQuestions() {
        book("0", "300000");
        // Removes the TimeOut entry together with its trailing comma, so the page JSON stays valid
        // without a timeout.
        Ui.cachePage("ts1.lib", Ui.readAsset("ts1.lib").replaceAll("\"TimeOut\": *\"[0-9]*\",", ""));
        FirstPage app = openExam();
        assertEquals(3, Ui.first(app, TestingView.class).getChildCount() - 2 - 3);
    }

    @Test
    public void threeFailsResetTheTestAndTheBookProgress() {
        book("0", "300000");
        FirstPage app = openExam();
        String screen = answerAndSubmit(app, false);
        assertTrue(screen, screen.contains("You did not pass: 0 percent."));
        // Each failure is counted on the test record stored under index id 1.
        assertEquals(1, TestRecordStore.getInstance(context()).findByIndexId("1").failures);
        tapAndIdle(app, "Test: the sky");
        answerAndSubmit(app, false);
        tapAndIdle(app, "Test: the sky");
        screen = answerAndSubmit(app, false);
        // The third failure shows the reset notice, deletes the test record and sets the book back
        // to currentValue -1 and status 0.
        assertTrue(screen, screen.contains("After 3 failed tries"));
        assertNull(TestRecordStore.getInstance(context()).findByIndexId("1"));
        assertEquals(-1, AppCache.getInstance(context()).find("study").currentValue);
        assertEquals(0, AppCache.getInstance(context()).find("study").status);
        Screen.idle();
        assertEquals("study", Ui.pageId(app));
        // After the reset both lesson 2 and the exam are locked again, and lesson 2 asks to start
        // from the first page.
        assertTrue(alpha(app, "Lesson 2: the planets") < 1);
        assertTrue(alpha(app, "Test: the sky") < 1);
        tapAndIdle(app, "Lesson 2: the planets");
        assertTrue(Screen.text(app).contains("Please start with the first page"));
    }

    @Test
    public void threeTimeoutsResetTheTestToo() {
        book("0", "1000");
        FirstPage app = openExam();
        for (int i = 1; i <= 3; i++) {
            // 1500 ms is past the 1000 ms timeout, so each round ends in a time-up dialog.
            Screen.waitFor(1500);
            String screen = Screen.text(app);
            assertTrue(screen, screen.contains("Time is up."));
            // Only the third timeout adds the reset notice; the first two just close the exam.
            assertEquals(i == 3, screen.contains("After 3 failed tries"));
            tapAndIdle(app, "button_accept");
            assertEquals("study", Ui.pageId(app));
            // The exam is reopened only between rounds; after the third the test record and the
            // book progress are checked for the same reset as three failures.
            if (i < 3)
                tapAndIdle(app, "Test: the sky");
        }
        assertNull(TestRecordStore.getInstance(context()).findByIndexId("1"));
        assertEquals(-1, AppCache.getInstance(context()).find("study").currentValue);
    }

    @Test
    public void soundBookListsItsFileThatDownloadsAndIsDeletedAfterAsking() {
        // Adds the sound book from the catalogue first, then gives its registration 2 s before the
        // downloads page is opened.
        FirstPage app = LibraryTest.catalogue("Night");
        LibraryTest.click(LibraryTest.row(app, "Night Sounds"));
        tapAndIdle(app, "btnOk");
        Screen.waitFor(2000);
        app = Ui.open("Sound downloads");
        Screen.waitFor(1000);
        // The file list arrives late, so the page is drawn three times before its row is looked
        // up.
        Ui.settle(app, 3);
        assertNotNull(Screen.text(app), Ui.text(app.getWindow().getDecorView(), "Chapter 1, read aloud"));
        File file = new File(ResourceUtils.getCacheDir(context()) + "night1.wav");
        assertFalse(file.exists());
        tapAndIdle(app, "btnDownload");
        Screen.waitFor(1500);
        // After the download the cached file must have exactly this size, and the progress bar is
        // hidden again.
        assertEquals(8044, file.length());
        assertEquals(View.INVISIBLE, app.findViewById(com.mimerex.ResourceIds.downloadProgress).getVisibility());
        // Tapping the same button on a downloaded file asks before deleting, and confirming
        // removes the cached file.
        tapAndIdle(app, "btnDownload");
        assertTrue(Screen.text(app).contains("Delete this item?"));
        tapAndIdle(app, "btnConfirmOk");
        assertFalse(file.exists());
    }
}
