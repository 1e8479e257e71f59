/*
 * A wait dialog that looks up its message text and progress bar once in the constructor. Later
 * updates post runnables to those views, so they run on the UI thread in the order they were
 * called.
 */
package com.welrivo.UI.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

/**
 * Spinner and message (layout dialog_wait). setProgress also shows a 0-100 bar. setMessage and
 * setProgress may be called from worker threads, so they post to the views.
 */
public class LoadingDialog extends Dialog {
    public TextView messageView;
    private final ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(LayoutResources.dialog_wait);
        messageView = (TextView) findViewById(IdResources.lblMessage);
        progressBar = (ProgressBar) findViewById(IdResources.progressBar1);
    }

    /**
     * Same as isShowing.
     */
    public boolean isLoadingShown() {
        return isShowing();
    }

    public void setMessage(String message) {
        messageView.post(new Runnable() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        });
    }

    public void setProgress(int progress) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // Every progress update also makes the bar visible; nothing here hides it again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        });
    }
}
