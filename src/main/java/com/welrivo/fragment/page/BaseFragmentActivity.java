/*
 * A base activity that manages fragment pages and simple dialogs. placeFragment and loadFragment
 * post to the UI thread and end in commitFragment, which either replaces the container or hides
 * the current fragment and adds the new one, recording it in fragmentStack. removeFragment,
 * onBackPressed and goHome unwind that stack. Every transaction is executed at once, so
 * findFragmentById sees the result straight away. The message and confirm helpers also post to the
 * UI thread before building their dialogs.
 */
package com.welrivo.fragment.page;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrivo.IdResources;
import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.MessageDialog;

import java.util.Stack;

/**
 * Activity whose pages are fragments. A fragment placed without push replaces the container and
 * stays at the bottom, outside fragmentStack. Pushed fragments are added over it, hiding the one
 * below, and kept in fragmentStack with the top page last. Back removes the top page and shows the
 * one below; with nothing below, the activity finishes.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * A raw Stack of Fragment, so every read casts. It holds only pushed fragments, never the
     * bottom fragment placed by replace.
     */
    protected Stack fragmentStack = new Stack();
    /**
     * Animation ids for loadFragment and back (page) and for placeFragment (start); 0 is none.
     */
    public int pageInAnimation;
    public int pageOutAnimation;
    public int startInAnimation;
    public int startOutAnimation;

    /**
     * May be called off the UI thread; the work then runs on it.
     */
    public void placeFragment(Fragment fragment, int containerId, boolean push) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the start animations, where loadFragment uses the page ones.
                commitFragment(fragment, containerId, push, startInAnimation, startOutAnimation);
            }
        });
    }

    public void loadFragment(Fragment fragment, int containerId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always pushes, with the page animations.
                commitFragment(fragment, containerId, true, pageInAnimation, pageOutAnimation);
            }
        });
    }

    private void commitFragment(Fragment fragment, int containerId, boolean push, int in, int out) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().setCustomAnimations(in, out);
        if (push) {
            // The fragment most recently added to the container, which is the visible one.
            Fragment current = manager.findFragmentById(containerId);
            if (current != null)
                transaction.hide(current);
            transaction.add(containerId, fragment);
            fragmentStack.push(fragment);
        } else {
            transaction.replace(containerId, fragment);
        }
        // Allowing state loss keeps this from throwing after onSaveInstanceState, at the cost that
        // the change may be missing when the state is restored.
        transaction.commitAllowingStateLoss();
        // Runs the commit now, so the next findFragmentById sees the new fragment.
        manager.executePendingTransactions();
    }

    /**
     * The top of fragmentStack, or null when it is empty.
     */
    public Fragment getTopFragment() {
        return fragmentStack.isEmpty() ? null : (Fragment) fragmentStack.peek();
    }

    /**
     * Removes the fragment, from fragmentStack too, and shows the one now on top of its container.
     */
    public void removeFragment(Fragment fragment) {
        fragmentStack.remove(fragment);
        FragmentManager manager = getSupportFragmentManager();
        // Read before removal; the fragment's id is the container it was added to.
        int containerId = fragment.getId();
        manager.beginTransaction().setCustomAnimations(pageInAnimation, pageOutAnimation)
                .remove(fragment).commitAllowingStateLoss();
        manager.executePendingTransactions();
        // Once the fragment is gone, the last fragment left in the container, pushed or bottom, is
        // the one to show; this is null when the container is empty.
        Fragment below = manager.findFragmentById(containerId);
        if (below != null) {
            manager.beginTransaction().setCustomAnimations(pageInAnimation, pageOutAnimation)
                    .show(below).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragmentStack.isEmpty()) {
            Fragment top = (Fragment) fragmentStack.pop();
            int containerId = top.getId();
            removeFragment(top);
            // Stay if the container still holds a fragment; an empty container or an empty stack
            // finishes the activity. For example, with a bottom page and one pushed page, the
            // first back shows the bottom page and the second finishes.
            if (getSupportFragmentManager().findFragmentById(containerId) != null)
                return;
        }
        finish();
    }

    /**
     * Removes every pushed page, back to the first page.
     */
    public void goHome() {
        // Pops the top page first; the bottom fragment placed without push stays.
        while (!fragmentStack.isEmpty())
            removeFragment((Fragment) fragmentStack.pop());
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pages fill the screen.
     */
    public int getPageWidth() {
        return getScreenWidth();
    }

    public int getPageHeight() {
        return getScreenHeight();
    }

    /**
     * The message methods may be called off the UI thread.
     */
    public void showMessage(String message) {
        // The empty title hides the title bar, and with no callback OK only closes the dialog.
        showMessage(message, "", null);
    }

    public void showMessage(String message, String title, DialogCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MessageDialog(BaseFragmentActivity.this, message, title, callback).show();
            }
        });
    }

    /**
     * Same as showMessage.
     */
    public void showDialog(String message, String title, DialogCallback callback) {
        showMessage(message, title, callback);
    }

    /**
     * OK runs the listener, given the OK button.
     */
    public void showConfirm(String message, String title, View.OnClickListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog passed to the callback is this ConfirmDialog, so the lookup finds its
                // own OK button. Cancel has no callback and only closes the dialog.
                new ConfirmDialog(BaseFragmentActivity.this, message, title, new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        listener.onClick(dialog.findViewById(IdResources.btnConfirmOk));
                    }
                }).show();
            }
        });
    }

    /**
     * Same as showConfirm.
     */
    public void showConfirmDialog(String message, String title, View.OnClickListener listener) {
        showConfirm(message, title, listener);
    }
}
