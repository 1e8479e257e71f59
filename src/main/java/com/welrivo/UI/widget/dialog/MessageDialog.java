/*
 * A one-button dialog. The constructor inflates the layout and fills in the title and message,
 * onCreate wires the accept button when the dialog is first created, and onClick hands the dialog
 * to the callback before dismissing. Subclasses add their own views after the super constructor
 * returns.
 */
package com.welrivo.UI.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

/**
 * Title, message and an OK button. The layout, dialog_message or the one passed in, must hold the
 * ids title, message and button_accept.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    /**
     * The same view as titleView, so hiding the bar hides the title text.
     */
    public View titleBar;
    public TextView messageView;
    private final DialogCallback callback;

    public MessageDialog(Context context, String message, String title, DialogCallback callback) {
        this(context, message, title, callback, LayoutResources.dialog_message);
    }

    public MessageDialog(Context context, String message, String title, DialogCallback callback, int layoutId) {
        super(context);
        this.callback = callback;
        // Before setContentView, as requesting window features requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        titleView = (TextView) findViewById(IdResources.title);
        titleBar = titleView;
        messageView = (TextView) findViewById(IdResources.message);
        // A null title throws at the length check below.
        titleView.setText(title);
        // An empty title hides the title bar.
        titleBar.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after every constructor has finished, so an overriding setupViews can use views
        // that a subclass set up.
        setupViews();
    }

    /**
     * Runs when the dialog is first shown, after the views were looked up in the constructor.
     */
    protected void setupViews() {
        findViewById(IdResources.button_accept).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a null callback the button only closes the dialog.
        if (callback != null)
            callback.onConfirm(this);
        dismiss();
    }
}
