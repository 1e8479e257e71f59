/*
 * A two-button dialog. It inflates its layout and fills in the title and message, then routes both
 * button clicks through one onClick, which picks the OK or cancel callback, calls it with the
 * dialog and dismisses. The views are looked up in the constructor, so the layout must already be
 * set when they are.
 */
package com.welrivo.UI.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

/**
 * Title, message, OK and cancel. The layout, dialog_confirm or the one passed in, must hold the ids
 * lblConfirmHeader, lblConfirmText, btnConfirmOk and btnConfirmCancel.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Not set or read here; callers can attach data that their callback reads back from the
     * dialog.
     */
    public Object payload;
    public TextView messageView;
    /**
     * The OK button.
     */
    public Button finalizeButton;
    /**
     * The cancel button.
     */
    public Button continueButton;
    private final DialogCallback okCallback;
    private final DialogCallback cancelCallback;

    public ConfirmDialog(Context context, String message, String title, DialogCallback ok) {
        // Passes no cancel callback, so cancel only closes the dialog.
        this(context, message, title, ok, null, LayoutResources.dialog_confirm);
    }

    public ConfirmDialog(Context context, String message, String title, DialogCallback ok, DialogCallback cancel, int layoutId) {
        super(context);
        this.okCallback = ok;
        this.cancelCallback = cancel;
        // Must come before setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        ((TextView) findViewById(IdResources.lblConfirmHeader)).setText(title);
        messageView = (TextView) findViewById(IdResources.lblConfirmText);
        messageView.setText(message);
        finalizeButton = (Button) findViewById(IdResources.btnConfirmOk);
        continueButton = (Button) findViewById(IdResources.btnConfirmCancel);
        finalizeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the OK button counts as cancel.
        DialogCallback callback = view == finalizeButton ? okCallback : cancelCallback;
        if (callback != null)
            callback.onConfirm(this);
        // Dismissal comes after the callback, so the callback still finds the dialog and its views
        // as they were.
        dismiss();
    }
}
