/*
 * A button that is its own click listener: each tap opens a text-input dialog whose submit
 * callback gets this form, and through it the activity and serviceUrl.
 */
package com.mimerex.components;

import android.view.View;
import android.widget.Button;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;

/**
 * A button that asks for a question and sends it to the service at serviceUrl; the reply is shown.
 */
public class QuestionForm extends Button implements View.OnClickListener {

	final FirstPage activity;
	final String serviceUrl;

	public QuestionForm(FirstPage activity, String serviceUrl) {
		super(activity);
		this.activity = activity;
		this.serviceUrl = serviceUrl;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap makes a new dialog with an empty title and the ask-question message.
		QuantityDialog dialog = new QuantityDialog(activity, "", activity.getString(StringIds.msg_ask_question),
				new QuestionSubmitCallback(this));
		// The input mode is set before show.
		dialog.setTextInput();
		dialog.show();
	}
}
