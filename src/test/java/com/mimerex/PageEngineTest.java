/*
 * Runs the page engine's features end to end, starting from the app's first page, by tapping
 * through Ui.open and Screen the way a user would. Each test then checks the screen text, the top
 * fragment's page id, stored settings, scheduled alarms or started intents. TestApp.reset runs
 * before every test, so a setting written in one test (font size, saved next page, notification
 * message) is read back only inside that test. Network calls go to StubServer. Tests that swap the
 * handler for one path put the default AppBackend back in a finally block, so later tests get the
 * normal answers. Timed features are waited out with Screen.waitFor, which moves the looper clock
 * and real time forward together.
 */
package com.mimerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.mimerex.builder.PageFragment;
import com.mimerex.components.Ui;
import com.mimerex.data.NotificationStore;
import com.mimerex.notify.BookNotifyReceive;
import com.mimerex.stub.StubServer;
import com.welrivo.network.CheckValidReceive;
import com.welrivo.utils.database.SettingsTable;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The page engine's jobs, each from page 0 of the shipped assets, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PageEngineTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static boolean alarmFor(Class<?> receiver) {
        // Robolectric's alarm shadow keeps every alarm set through this AlarmManager. The receiver
        // is matched by the class name of the component in each alarm's saved intent.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                return true;
        // Also false when no alarm is scheduled at all.
        return false;
    }

    private static SettingsTable settings() {
        // Builds a new SettingsTable over the application context on each call, so every read sees
        // what the app has written so far.
        return new SettingsTable(RuntimeEnvironment.getApplication());
    }

    @Test
    public void buttonOpensPageWithSectionsAndStyles() {
        FirstPage app = Ui.open("About");
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("Label - \"About\""));
        assertTrue(screen, screen.contains("This app builds its screens"));
        assertTrue(screen, screen.contains("Button btnBack \"Back\""));
        TextView title = findLabel(app, "About");
        assertEquals(0xffffffff, title.getCurrentTextColor());
        // Text size is reported in pixels. 20 sp at this xhdpi configuration (density 2) comes to
        // 40 px, and the comparison allows half a pixel either way.
        assertEquals(20 * app.getResources().getDisplayMetrics().density, title.getTextSize(), 0.5f);
    }

    private static TextView findLabel(FirstPage app, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case. So
        // a short start of a sentence, as in the font-size test, finds the full label.
        app.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found)
            if (v.isShown())
                return (TextView) v;
        return null;
    }

    @Test
    public void listLikeContentGetsTheLayoutWithoutScrollView() {
        FirstPage app = Ui.open("Gallery");
        PageFragment page = (PageFragment) app.getTopFragment();
        // No scroll view means the engine chose the list layout for this page's content.
        assertNull(page.getScrollView());
        assertTrue(page.getRootLayout().findViewById(R.id.rlContent).isShown());
    }

    @Test
    public void backButtonAndHardwareBackReturn() {
        FirstPage app = Ui.open("About", "btnBack");
        // The page's own back button returns to page 0.
        assertEquals("0", Ui.pageId(app));
        Screen.tap(app, "About");
        Screen.idle();
        // The hardware back returns from a page opened from page 0 to the Welcome screen.
        app.onBackPressed();
        Screen.idle();
        assertTrue(Screen.text(app).contains("Welcome."));
        // A back on the first page with nothing under it finishes the activity.
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void homeBackClearsTheStack() {
        FirstPage app = Ui.open("Choose once", "Page tools", "btnBack");
        // No top fragment after this back means the stack was cleared down to the home content,
        // not popped by one page.
        assertNull(app.getTopFragment());
        assertTrue(Screen.text(app).contains("Welcome."));
    }

    @Test
    public void updatePageOpensAtStartAndExitsOnBack() {
        // A pending update page id stored before start makes the app open that page first. The key
        // is then cleared to an empty string, and back finishes because no page lies under it.
        settings().putString("hasUpdate", "news");
        FirstPage app = TestApp.start();
        assertEquals("news", Ui.pageId(app));
        assertEquals("", settings().getString("hasUpdate"));
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void drawerOpensAndItsItemReplacesThePage() {
        FirstPage app = Ui.open("Menus", "Side menu");
        Ui.settle(app);
        DrawerLayout drawer = (DrawerLayout) app.findViewById(R.id.drawer_layout);
        // The side menu opens from the right edge.
        assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("TextView text1 \"About\""));
        // The drawer lists only the entries for the current language. The Arabic-script entry is
        // absent while English is active.
        assertFalse(screen, screen.contains("عن التطبيق"));
        Screen.tap(app, "About");
        Screen.idle();
        assertEquals("about", Ui.pageId(app));
        app.onBackPressed();
        Screen.idle();
        // The drawer item replaced the menus page instead of stacking on it, so one back lands on
        // page 0.
        assertEquals("replaced page is gone", "0", Ui.pageId(app));
    }

    @Test
    public void languageSwitchesLocaleAndFiltersDrawer() {
        FirstPage app = Ui.open("Menus", "عربي");
        // Choosing the language entry changes the JVM default locale and sets the app's language
        // index to 1.
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals(1, app.languageIndex);
        Screen.tap(app, "القائمة");
        Ui.settle(app);
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("عن التطبيق"));
        assertFalse(screen, screen.contains("\"About\""));
    }

    @Test
    public void boxingMenuItemOpensItsPage() {
        FirstPage app = Ui.open("Menus", "Icon menu");
        // The icon menu shows as a dialog, which Screen.text lists after the activity views.
        assertTrue(Screen.text(app).contains("dialog:"));
        Screen.tap(app, "Page tools");
        Screen.idle();
        assertEquals("tools", Ui.pageId(app));
    }

    @Test
    public void menusLackingSomeKeysStillOpen() {
        // Caches edited copies of the menu files with some keys removed, so the pages are built
        // from JSON that lacks them. The replace strings must match the asset text exactly: if
        // they do not, nothing is removed and the test checks nothing new.
        Ui.cachePage("menuDrawer.lib", Ui.readAsset("menuDrawer.lib").replace(",\"listSelectorColor\":\"#bbdefb\"", "")
                .replace(",\"listDividerColor\":\"#e0e0e0\"", ""));
        Ui.cachePage("boxingMenu.lib", Ui.readAsset("boxingMenu.lib").replace(",\"title\":\"About\"", ""));
        FirstPage app = Ui.open("Menus", "Side menu");
        Ui.settle(app);
        assertTrue(((DrawerLayout) app.findViewById(R.id.drawer_layout)).isDrawerVisible(Gravity.RIGHT));
        assertTrue(Screen.text(app).contains("TextView text1 \"About\""));
        app = Ui.open("Menus", "Icon menu");
        String screen = Screen.text(app);
        // With the title key gone the icon menu shows no About entry, yet its other items still
        // open their pages.
        assertFalse(screen, screen.contains("About"));
        Screen.tap(app, "Page tools");
        Screen.idle();
        assertEquals("tools", Ui.pageId(app));
    }

    @Test
    public void splashOpensNextPageAfterDelay() {
        FirstPage app = Ui.open("Splash");
        assertEquals("splash", Ui.pageId(app));
        // Three seconds covers the splash page's delay before it moves on.
        Screen.waitFor(3000);
        assertEquals("about", Ui.pageId(app));
        app.onBackPressed();
        Screen.idle();
        assertEquals("closeOnNext took the splash page off the stack", "0", Ui.pageId(app));
    }

    @Test
    public void onlineSplashDownloadsItsPageFirst() {
        FirstPage app = Ui.open("Online splash");
        Screen.waitFor(3000);
        // The online splash shows the welcome page, which comes from the pack downloaded during
        // the wait.
        assertEquals("welcome", Ui.pageId(app));
        assertTrue(Screen.text(app).contains("downloaded while the splash page showed"));
    }

    @Test
    public void missingPackShowsTheErrorAndThePageStays() {
        FirstPage app = Ui.open("Missing pack");
        Screen.waitFor(3000);
        String screen = Screen.text(app);
        assertTrue(screen, screen.contains("The page pack is missing on the server."));
        // The waiting text is replaced by the error, and the app stays on the splash page.
        assertFalse(screen, screen.contains("Please wait"));
        assertEquals("splashMissing", Ui.pageId(app));
    }

    @Test
    public void packAnsweredByAnErrorPageShowsTheErrorAndThePageStays() {
        // The pack request now gets a 403 with a plain-text body. The missing-pack test is reused
        // to expect the same error handling. The finally block puts the default handler back
        // whether or not the assertions pass.
        StubServer.start().handle("/api/missing.zip", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
                StubServer.reply(ex, 403, "text/plain", "Forbidden".getBytes());
            }
        });
        try {
            missingPackShowsTheErrorAndThePageStays();
        } finally {
            StubServer.start().handle("/api/missing.zip", new com.mimerex.stub.AppBackend());
        }
    }

    @Test
    public void packOfUnknownLengthIsSavedWhole() throws Exception {
        final byte[] pack;
        // Fetches the real pack from the stub backend first, so the chunked handler below can
        // serve the same bytes.
        try (java.io.InputStream in = new java.net.URL("http://app.mimerex.test/api/news.zip").openStream()) {
            pack = in.readAllBytes();
        }
        StubServer.start().handle("/api/news.zip", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
                ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
                // Flushing sends the headers at once. The 300 ms sleep then leaves the client with
                // headers but no body yet, so the length is unknown until the stream ends.
                ex.getResponseBody().flush();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                ex.getResponseBody().write(pack);
                ex.close();
            }
        });
        try {
            // The page-update test then has to save and render the whole pack read from that
            // stream.
            pageUpdateDownloadsAndRerenders();
        } finally {
            StubServer.start().handle("/api/news.zip", new com.mimerex.stub.AppBackend());
        }
    }

    @Test
    public void backButtonTakesTheTouchOverAnAutoHidingHeader() {
        FirstPage app = Ui.open("Sections");
        Ui.settle(app);
        // A real touch is used instead of performClick, so the auto-hiding header gets the chance
        // to take the event, and the back button has to win it.
        touch(app, app.getTopFragment().getView().findViewById(R.id.btnBack));
        Screen.idle();
        assertEquals("0", Ui.pageId(app));
    }

    @Test
    public void backButtonWithoutHeaderLeavesThePageFree() {
        FirstPage app = Ui.open("Missing pack");
        Ui.settle(app);
        android.view.View page = app.getTopFragment().getView();
        android.view.View back = page.findViewById(R.id.btnBack);
        assertTrue(back.isShown());
        // Without a header the back button must stay small: under a quarter of the page's height
        // and half its width. At 640dp by xhdpi the page is 1280 px tall, so the button must be
        // under 320 px.
        assertTrue(back.getHeight() + " of " + page.getHeight(), back.getHeight() < page.getHeight() / 4);
        assertTrue(back.getWidth() + " of " + page.getWidth(), back.getWidth() < page.getWidth() / 2);
    }

    /** A real tap at the middle of v, dispatched from the window as a finger's touch is. */
    private static void touch(FirstPage app, android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates. A 100 by 60 view at (20, 40) is touched at (70, 70).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View decor = app.getWindow().getDecorView();
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point 50 ms apart make a tap, which reaches views through
        // the same dispatch path as a finger.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void savedNextPageRedirects() {
        FirstPage app = Ui.open("Choose once", "About");
        // Choosing a page on the choose-once screen stores it under a settings key.
        assertEquals("about", settings().getString("saveNextchoose"));
        app.onBackPressed();
        app.onBackPressed();
        // Two backs return to the home screen, where the same button now skips the choice and goes
        // straight to the stored page.
        Screen.idle();
        Screen.tap(app, "Choose once");
        Screen.idle();
        assertEquals("about", Ui.pageId(app));
        assertTrue(Screen.text(app).contains("This app builds its screens"));
    }

    @Test
    public void fontSizeGrowsShrinksAndIsKept() {
        FirstPage app = Ui.open("Page tools");
        TextView text = findLabel(app, "Make this text larger");
        float before = text.getTextSize();
        Screen.tap(app, "A+");
        Screen.tap(app, "A+");
        float density = app.getResources().getDisplayMetrics().density;
        // Each A+ adds 1 sp, so two taps add 2 times the density in pixels: 4 px at xhdpi.
        assertEquals(before + 2 * density, text.getTextSize(), 0.5f);
        assertEquals(2, settings().getInt("userFontSize"));
        Screen.tap(app, "A-");
        // A- takes one step back, and the stored offset follows.
        assertEquals(1, settings().getInt("userFontSize"));
        app.onBackPressed();
        Screen.idle();
        Screen.tap(app, "About");
        Screen.idle();
        // The stored offset applies to pages opened later. Here a 16 sp body text plus 1 gives 17
        // sp, or 34 px at density 2.
        assertEquals((16 + 1) * density, findLabel(app, "This app builds").getTextSize(), 0.5f);
    }

    @Test
    public void copyPutsPageTextOnClipboard() {
        FirstPage app = Ui.open("Page tools", "Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Make this text larger"));
        // Copy also starts a chooser activity after filling the clipboard.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void shareListenersStartTheirIntents() {
        FirstPage app = Ui.open("Page tools", "Share");
        assertTrue(Screen.text(app).contains("http://mimerex.test/tools"));
        // button_accept is matched by id name, in the dialog that Share opened.
        Screen.tap(app, "button_accept");
        // The chooser carries the actual intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://mimerex.test/tools", share.getStringExtra(Intent.EXTRA_TEXT));

        // Each messaging-app button also goes through a chooser, with its inner intent aimed at
        // that app's package. The number here becomes an smsto: data URI.
        Screen.tap(app, "WhatsApp");
        Intent whatsApp = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:5550100", whatsApp.getDataString());
        assertEquals("com.whatsapp", whatsApp.getPackage());

        Screen.tap(app, "Telegram");
        Intent telegram = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.telegram.messenger", telegram.getPackage());

        Screen.tap(app, "Tango");
        Screen.idle();
        // An app that is not installed produces a toast, which shows up in the screen text because
        // Screen.text lists toasts shown since its last call.
        assertTrue(Screen.text(app).contains("Tango not exists"));
    }

    @Test
    public void phoneButtonSendsSms() {
        // The permission is granted before the page opens, so sending goes ahead without a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
        FirstPage app = Ui.open("Page tools", "SMS");
        assertNotNull(Screen.dialog());
        Screen.type(app, "etText", "hello");
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        // Robolectric's SmsManager shadow records the last text sent, and that record is the proof
        // the message went out.
        assertEquals("hello", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void smsGoesOnTheKeyboardsSendKey() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
        FirstPage app = Ui.open("Page tools", "SMS");
        Screen.type(app, "etText", "hello");
        // Screen.enter fires the field's own IME action, or DONE if it has none, as the keyboard's
        // action key would.
        Screen.enter(app, "etText");
        Screen.idle();
        assertEquals("hello", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void lastReadReopensTheTappedRow() {
        FirstPage app = Ui.open("Page tools", "Continue where I left off");
        assertTrue(Screen.text(app).contains("No place read yet"));
        // Screen.back first closes the dialog; the activity back then returns to the home screen.
        Screen.back(app);
        app.onBackPressed();
        Screen.idle();
        Screen.tap(app, "Table");
        Screen.idle();
        // Tapping a row is what records the last place read.
        Screen.tap(app, "Bananas are long and yellow.");
        app.onBackPressed();
        Screen.idle();
        Screen.tap(app, "Page tools");
        Screen.idle();
        Screen.tap(app, "Continue where I left off");
        Screen.idle();
        assertEquals("table", Ui.pageId(app));
    }

    @Test
    public void pageUpdateDownloadsAndRerenders() {
        // Seeds the settings as if a notification had announced an update for the news page, so
        // the page shows its update strip.
        settings().putString("pageIDnews", "news");
        settings().putString("pageUpdateURLnews", "http://app.mimerex.test/api/news.zip");
        FirstPage app = Ui.open("News");
        PageFragment page = (PageFragment) app.getTopFragment();
        assertNotNull("update strip shown", page.updateToast);
        Screen.tap(app, "به روز رسانی");
        Screen.waitFor(2000);
        assertTrue(Screen.text(app).contains("Updated news: this page came in the update pack."));
        // Once the pack is downloaded and the page redrawn, the pending-update id is cleared to an
        // empty string.
        assertEquals("", settings().getString("pageIDnews"));
    }

    @Test
    public void notificationIsPolledStoredAndShownOnceAtNextStart() {
        Ui.open("News");
        // The wait lets the notification poll run. It stores the message, marks the news page for
        // update, sets the badge count and schedules the next poll as an alarm.
        Screen.waitFor(3000);
        assertEquals("A new version of the News page is ready.", settings().getString("notificationMessage"));
        assertEquals("news", settings().getString("pageIDnews"));
        assertEquals(1, settings().getInt("hasBadge"));
        assertTrue(alarmFor(com.mimerex.notify.NotifyReceive.class));

        // A second start of the same app shows the stored message once, then clears it.
        FirstPage again = TestApp.start();
        Screen.waitFor(1000);
        String screen = Screen.text(again);
        assertTrue(screen, screen.contains("A new version of the News page is ready."));
        assertEquals("", settings().getString("notificationMessage"));
    }

    @Test
    public void bookReminderIsPostedWhenDue() {
        Context context = RuntimeEnvironment.getApplication();
        // Scheduled at time 0, the reminder is already due. Calling onReceive directly plays the
        // part of the alarm firing.
        NotificationStore.getInstance(context).schedule("ts1", 0, "Time for your test");
        assertTrue(alarmFor(BookNotifyReceive.class));
        new BookNotifyReceive().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Time for your test",
                shadowOf(manager).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
        // After posting, the store's next time is back to 0.
        assertEquals(0, NotificationStore.getInstance(context).nextTime());
    }

    @Test
    public void versionAndValidityChecksRun() {
        AtomicInteger checks = new AtomicInteger();
        // Counts requests to the check path. A single start must make exactly one check.
        StubServer.start().handle("/api/check", ex -> {
            checks.incrementAndGet();
            StubServer.reply(ex, "{}");
        });
        TestApp.start();
        Screen.waitFor(1000);
        assertEquals("1", settings().getString("version"));
        assertEquals(1, checks.get());
        // Starting the app does not schedule the validity alarm; only scheduleCheck does.
        assertFalse(alarmFor(CheckValidReceive.class));
        CheckValidReceive.scheduleCheck(RuntimeEnvironment.getApplication(), 5);
        assertTrue(alarmFor(CheckValidReceive.class));
    }

    @Test
    public void dgCodeShowsItsLayout() {
        // This activity is built directly instead of being reached from FirstPage.
        DGCode code = Robolectric.buildActivity(DGCode.class).setup().get();
        assertTrue(Screen.text(code).contains("\"Mimerex\""));
    }
}
