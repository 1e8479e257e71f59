/*
 * A single-field input dialog. Every constructor ends in the private one, which inflates the
 * layout, puts the title on the window, puts the starting text in the field and wires both buttons
 * to one onClick. Callers choose the keyboard with init or setTextInput and read the field with
 * getInputText, or its aliases, inside the callback. With no callback for a button, the dialog
 * dismisses itself; with one, the callback decides.
 */
package com.welrivo.UI.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

/**
 * One text field with OK and cancel; the title goes in the window title. The layout,
 * dialog_edit_text or the one passed in, must hold the ids etText, btnOk and btnCancel.
 */
public class QuantityDialog extends Dialog implements View.OnClickListener {
    private final EditText editText;
    private final View okButton;
    private final DialogCallback okCallback;
    private final DialogCallback cancelCallback;

    public QuantityDialog(Context context, String text, String title, DialogCallback ok) {
        // No cancel callback, so cancel just dismisses.
        this(context, text, title, ok, null, LayoutResources.dialog_edit_text);
    }

    public QuantityDialog(Context context, String text, String title, DialogCallback ok, DialogCallback cancel) {
        this(context, text, title, ok, cancel, LayoutResources.dialog_edit_text);
    }

    public QuantityDialog(Context context, String text, String title, DialogCallback ok, int layoutId) {
        this(context, text, title, ok, null, layoutId);
    }

    private QuantityDialog(Context context, String text, String title, DialogCallback ok, DialogCallback cancel, int layoutId) {
        super(context);
        this.okCallback = ok;
        this.cancelCallback = cancel;
        setContentView(layoutId);
        // No no-title feature is requested here, so the title goes to the window's own title
        // rather than to a view in the layout.
        setTitle(title);
        editText = (EditText) findViewById(IdResources.etText);
        editText.setText(text);
        // Stored so that onClick can tell OK from cancel; the cancel button is not kept.
        okButton = findViewById(IdResources.btnOk);
        okButton.setOnClickListener(this);
        findViewById(IdResources.btnCancel).setOnClickListener(this);
    }

    /**
     * Numbers only.
     */
    public void init() {
        // Call after construction; this replaces any input type the layout set.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Free text.
     */
    public void setTextInput() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * getValue and getQuantity return the same text as getInputText.
     */
    public String getValue() {
        return getInputText();
    }

    public String getQuantity() {
        return getInputText();
    }

    @Override
    public void onClick(View view) {
        // Any view other than okButton, which means the cancel button, picks the cancel callback.
        DialogCallback callback = view == okButton ? okCallback : cancelCallback;
        // A callback closes the dialog itself, or keeps it open.
        if (callback != null)
            callback.onConfirm(this);
        else
            dismiss();
    }
}
