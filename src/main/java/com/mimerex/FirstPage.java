/*
 * Runs the app's main screen. It shows an optional splash image, then sets up animations,
 * scheduled checks and notifications and opens the first page, and afterwards manages a stack of
 * PageFragment pages inside the rlMain layout. onCreate reaches initStartup either at once or
 * after a 2000 ms Timer posted back to the UI thread. initStartup reads one-shot flags from
 * SettingsTable to choose between an update page and page "0". Pages are added through
 * pushFragment or showFragment and looked up in fragmentStack by id or identity, and onBackPressed
 * asks the top page whether to go back, clear the stack or exit.
 */
package com.mimerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.welrivo.UI.widget.boxingMenu.listener.OnMenuItemSelectedListener;
import com.welrivo.UI.widget.dialog.ImageMessageDialog;
import com.welrivo.UI.widget.toast.ToastManager;
import com.welrivo.fragment.page.BaseFragmentActivity;
import com.welrivo.network.CheckValidReceive;
import com.welrivo.utils.database.AssetDatabaseHelper;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.builder.PageFragment;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.MusicPlayer;
import com.mimerex.json.SoundPlayer;
import com.mimerex.notify.BookNotifyReceive;

import java.util.Timer;
import java.util.TimerTask;

public class FirstPage extends BaseFragmentActivity implements OnMenuItemSelectedListener {

    /**
     * Holds the latest activity, assigned in onCreate once the base setup succeeds; nothing in
     * this class reads or clears it.
     */
    private static FirstPage instance;


    /**
     * This page receives menu selections in onMenuItemSelected and stays null until
     * setCurrentFragment is called, so a menu event before then throws NullPointerException.
     */
    private PageFragment currentFragment;

    // Shows the notification dialog with a downloaded image on the UI thread
    static void showNotificationDialog(FirstPage page, Bitmap bitmap, String message) {
        // Dialogs must be created on the UI thread, so the work is posted with runOnUiThread,
        // which lets a background thread call this method.
        page.runOnUiThread(new SplashDialogTask(page, message, bitmap));
    }

    /**
     * Runs on the UI thread, posted by a Timer after the splash delay, or directly from onCreate
     * when no splash is configured.
     */
    final void initStartup() {
        String pageAnimationName = getString(StringIds.page_animation_name);

        // getIdentifier returns 0 when no anim resource has that name, so the > 0 check keeps the
        // current value; for a page animation name of "fade", this looks up fade_in.
        int animationId = getResources().getIdentifier(pageAnimationName + "_in", "anim", this.getPackageName());
        if (animationId > 0) {
            pageInAnimation = animationId;
        }

        animationId = getResources().getIdentifier(pageAnimationName + "_out", "anim", this.getPackageName());
        if (animationId > 0) {
            pageOutAnimation = animationId;
        }

        // The start animation pair is resolved the same way from its own string resource,
        // independently of the page pair.
        String startAnimationName = getString(StringIds.start_animation_name);
        animationId = getResources().getIdentifier(startAnimationName + "_in", "anim", this.getPackageName());
        if (animationId > 0) {
            startInAnimation = animationId;
        }

        animationId = getResources().getIdentifier(startAnimationName + "_out", "anim", this.getPackageName());

        if (animationId > 0) {
            startOutAnimation = animationId;
        }



        // Validity checking and both notification schedules are started before any page is opened.
        CheckValidReceive.checkValidity(this);
        BookNotifyReceive.scheduleNotification(this);
        BookNotifyReceive.scheduleBookNotification(this);

        String message = new SettingsTable(this).getString("notificationMessage");
        if (message != null && message.length() != 0) {
            // The stored message is cleared before it is shown, so each stored message produces
            // its dialog only once.
            new SettingsTable(this).putString("notificationMessage", "");
            String base64 = new SettingsTable(this).getString("base64NotifyImage");
            String url = new SettingsTable(this).getString("imageURL");
            // An empty stored image or the text "null" counts as no image; in that case
            // NotifyImageDownloader runs on a new thread with imageURL and the message.
            if (base64.length() > 0 && !base64.equals("null")) {

                Bitmap bm = BitmapLoader.decodeBase64Bitmap(base64);

                ImageMessageDialog dialog = new ImageMessageDialog(this, message, "", bm);
                dialog.show();
            } else {
                new Thread(new NotifyImageDownloader(this, url, message)).start();
            }

        }

        // hasUpdate holds a page id and is cleared first, and its URL is read from a key built
        // from that id, so a value of "12" reads pageUpdateURL12.
        message = new SettingsTable(this).getString("hasUpdate");
        if (message != null && message.length() != 0) {
            new SettingsTable(this).putString("hasUpdate", "");
            String url = new SettingsTable(this).getString("pageUpdateURL" + message);
            PageFragment fragment = new PageFragment(message, url, this);
            // Backing out of this page exits the app.
            fragment.exitOnBack = true;
            this.pushFragment(fragment);
        } else {
            hideKeyboard();
            // When no update is pending, page "0" is placed in rlMain with false as the last
            // argument, whereas pushFragment passes true.
            super.placeFragment(new PageFragment("0", this), ResourceIds.rlMain, false);
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the NullPointerException that follows
     * is caught and ignored, as is any other failure.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception ex) {
        }
    }

    /** The page language: 0 Persian, 1 Arabic, 2 English (the page file's "language"). */
    public int languageIndex = 0;
    /** The id the library files its downloaded files under (FileList). */
    public int bookId = 0;

    /** The page of pageId in fragmentStack (the top one), or null. */
    public final PageFragment findPage(String pageId) {
        // With two pages of the same id, the later one wins; every entry is cast to PageFragment,
        // so the stack must hold only pages.
        for (int i = fragmentStack.size() - 1; i >= 0; i--) {
            PageFragment page = (PageFragment) fragmentStack.get(i);
            if (page.pageId.equals(pageId))
                return page;
        }
        return null;
    }

    /** True when no page of pageId is open in fragmentStack. */
    public final boolean isPageClosed(String pageId) {
        return findPage(pageId) == null;
    }
    /**
     * Returns the page just below the given one, matched by identity; with a stack of A, B, C,
     * passing C returns B, while passing A or a page not in the stack returns null.
     */
    public final PageFragment getPreviousFragment(PageFragment fragment) {
        for (int i = 0; i < fragmentStack.size(); i++) {
            if (fragmentStack.get(i) == fragment && i - 1 >= 0) {
                return (PageFragment) fragmentStack.get(i - 1);
            }
        }
        return null;
    }

    @Override
    public final void onMenuItemSelected(int position) {
        this.currentFragment.openMenuItem(position);
    }

    public final void showFragment(Fragment fragment) {
        hideKeyboard();
        super.loadFragment(fragment, ResourceIds.rlMain);
    }

    /**
     * True when no stack entry is this exact object; an equal but distinct page counts as absent.
     */
    public final boolean isFragmentNotInStack(PageFragment fragment) {
        boolean exists = false;
        for (int i = 0; i < fragmentStack.size(); i++) {
            if (fragmentStack.get(i) == fragment) {
                exists = true;
                break;
            }
        }
        return !exists;
    }

    public final void pushFragment(Fragment fragment) {
        hideKeyboard();
        super.placeFragment(fragment, ResourceIds.rlMain, true);
    }

    public final void setCurrentFragment(PageFragment page) {
        this.currentFragment = page;
    }

    public final RelativeLayout getMainLayout() {
        return (RelativeLayout) this.findViewById(ResourceIds.rlMainFirst);
    }

    /**
     * Pops and removes fragments until the stack is empty; onBackPressed uses this for a page
     * whose backAction is "home".
     */
    public final void clearFragmentStack() {
        while (fragmentStack.size() > 0) {
            Fragment fragment = (Fragment) fragmentStack.pop();
            if (fragment != null)
                removeFragment(fragment);
        }
    }

    /**
     * Receives onActivityResult calls while set; onBackPressed clears it, so a result that arrives
     * after a back press is dropped.
     */
    public ViewEventListener resultListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.resultListener != null)
            this.resultListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.resultListener = null;

        Fragment fragment =  super.getTopFragment();
        PageFragment page = null;
        // The class must be exactly PageFragment; a subclass or any other fragment leaves page
        // null, and back then goes straight to the default handling.
        if (fragment != null && fragment.getClass() == PageFragment.class) {
            page = (PageFragment) fragment;
        }

        if (page != null) {
            page.setActivity(this);
        }

        if (page != null  && page.updateToast != null) {
            ToastManager.cancel(page.updateToast);
            page.updateToast = null;
        }

        // The music and request calls run on every back press, before the page decides whether to
        // go back.
        MusicPlayer.onPageBack();

        ApiRequest.getRequest();

        // When handleBack returns false, the press is consumed and nothing more happens; with no
        // page, the press always goes back.
        if (page == null || page.handleBack()) {
            // compareTo == 0 is an exact match, so only the value "home" clears the whole stack
            // instead of popping one page.
            if (page != null && (page.backAction != null) && page.backAction.compareTo("home") == 0) {
                clearFragmentStack();
            } else {

                super.onBackPressed();
            }

            // Pages opened with exitOnBack, such as the update page, exit the app.
            if (page != null && page.exitOnBack) {
                ScreenUtils.exitApp(this);
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the base onCreate throws, the activity finishes and exits the app before any view is
        // set.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            FirstPage.this.finish();
            ScreenUtils.exitApp(FirstPage.this);
            return;
        }

        // The asset database is set up first, before instance is assigned and the layout is set.
        AssetDatabaseHelper.getInstance(this);
        AssetDatabaseHelper.prepare(this);
        instance = this;
        System.out.println("Source Version 931126");
        setContentView(LayoutIds.main);

        RelativeLayout mainLayout = getMainLayout();
        // An empty splash_file skips both the splash image and the delay.
        String splashFile = getResources().getString(StringIds.splash_file);
        // The splash asset stays as the background for 2000 ms, and the TimerTask then posts
        // initStartup to the UI thread.
        if (splashFile.length() > 0) {
        Drawable drawable = new BitmapDrawable(BitmapLoader.loadAsset(splashFile, this));
        mainLayout.setBackgroundDrawable(drawable);
        // Timer runs its task on a background thread, so initStartup is posted back to the UI
        // thread.
        new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {

                        FirstPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FirstPage.this.initStartup();
                            }
                        });

                    }
                },
                2000
        );
        } else {
            FirstPage.this.initStartup();
        }
    }

    @Override
    protected void onDestroy() {
        // Each player's state is cleared and, if it is still playing, stopped with errors ignored,
        // so shutdown still reaches MusicPlayer.release and super.onDestroy.
        MusicPlayer musicPlayer = MusicPlayer.getInstance(this);
        MusicPlayer.prepareStop();
        if (musicPlayer.isPlaying()) {
            try {
                musicPlayer.stop();
            } catch (Exception e) {
            }

        }
        SoundPlayer soundPlayer = SoundPlayer.getInstance(this);
        SoundPlayer.clearState();
        if (soundPlayer.isPlaying()) {
            try {
                soundPlayer.stop();
            } catch (Exception e) {
            }
        }
        MusicPlayer.release();

        super.onDestroy();
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // Any exception here is ignored, so starting the activity is not blocked.
        try {
            com.google.analytics.tracking.android.p.a((Context) this).a(this);
            com.google.analytics.tracking.android.p.a(ScreenUtils.getAnalyticsId(this));
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Failures are ignored here too, so stopping always completes.
        try {
            com.google.analytics.tracking.android.p.a((Context) this).a();
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The interval comes from the timeInterval string resource through Converter.parseInt with
        // 0 as its second argument, and the check is rescheduled on every resume.
        int interval = Converter.parseInt(this.getResources().getString(StringIds.timeInterval), 0);
        CheckValidReceive.scheduleCheck(this, interval);
        // A version check also starts on each resume, with this activity passed as the page, the
        // activity and the context.
        new VersionCheckTask(this, this, this).start();
    }
}
