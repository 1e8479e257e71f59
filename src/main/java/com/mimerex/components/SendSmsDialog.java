/*
 * A custom dialog with a header, an editable text field, and OK and Cancel buttons. The
 * constructor inflates the layout, applies the app font scaled by screen density, and wires the
 * buttons and the editor action. It then fills in the header and the initial text. OK and the
 * keyboard send action both hand the dialog to the DialogCallback, which can read the edited text
 * through getText.
 */
package com.mimerex.components;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

public final class SendSmsDialog extends Dialog {

    DialogCallback callback;
    private String headerText;
    private String initialText;
    private View.OnClickListener cancelListener;
    private TextView header;
    private EditText input;
    private Button okButton;
    private Button cancelButton;
    private Activity activity;

    public SendSmsDialog(Activity context, String text, String headerText, DialogCallback dialogCallback) {
        super(context);
        activity = context;
        // Feature 1 is the no-title window feature, and it has to be requested before
        // setContentView.
        requestWindowFeature(1);
        
        this.initialText = text;
        this.headerText = headerText;
        this.callback = dialogCallback;
        setContentView(LayoutIds.dialog_send_sms);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        this.header = (TextView) findViewById(ResourceIds.lblConfirmHeader);
        
        input = (EditText) findViewById(ResourceIds.etText);
        okButton = (Button) findViewById(ResourceIds.btnConfirmOk);
        cancelButton = (Button) findViewById(ResourceIds.btnConfirmCancel);
        
        ViewGroup confirmLayout = (ViewGroup) findViewById(ResourceIds.llConfirm);

		final float textScale = ScreenUtils.getDensity(activity);
		ScreenUtils.applyFont(confirmLayout, ScreenUtils.getTypeface(getContext()), textScale * ScreenUtils.baseTextSize);
        
        if (cancelListener != null)
            cancelButton.setOnClickListener(cancelListener);
        else 
            cancelButton.setOnClickListener(new SendSmsCancelListener(SendSmsDialog.this));
        
        // Without a callback, pressing OK only dismisses the dialog.
        if (callback != null)
            okButton.setOnClickListener(new SendSmsOkListener(SendSmsDialog.this));
        else
            okButton.setOnClickListener(new SendSmsDismissListener(SendSmsDialog.this));
        
        input.setOnEditorActionListener(new SendSmsEditorListener(SendSmsDialog.this));
        
        this.header.setText(this.headerText);
        input.setText(this.initialText);
        
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        
    }

    public final String getText() {
        return input.getText().toString();
    }

}
