/*
 * Builds the sign-up form from an inflated layout and wires each control to a small listener class
 * that receives this view. The constructor reads the link and styles from the resource's attributs
 * object. It then looks up the input fields, the buttons and the license checkbox, and hooks up
 * submit, cancel, the license checkbox and taps on the license text. The page, link, fields,
 * checkbox, button and container are package-visible because those listeners read them to send the
 * form or switch screens through the container.
 */
package com.mimerex.components.announcement;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignUpView {

	FirstPage page;
	private JSONObject data;
	private int width;
	private int height;

	private LayoutBuilder navigator;
	private JSONObject attributes;
	String link;

	private ViewStyle style;
	private ViewStyle playStyle;

	private LinearLayout view;
	EditText phoneField;
	EditText passwordField;
	EditText addressField;
	EditText fullNameField;
	EditText emailField;

	Button signUpButton;
	private Button cancelButton;
	CheckBox acceptCheckBox;
	AnnouncementContainer container;

	public SignUpView(FirstPage page, JSONObject resource, int width, int maxHeight, LayoutBuilder navigator, AnnouncementContainer container) {

		this.page = page;
		this.data = resource;

		this.navigator = navigator;
		this.container = container;
		// If a key is missing, the later reads are skipped and link or the styles stay null.
		try {
			this.attributes = data.getJSONObject("attributs");
			this.link = ResourceUtils.optString(this.attributes, "link", "");
			this.style = StyleManager.getInstance(page).getStyle(this.attributes.getString("style"));
			this.playStyle = StyleManager.getInstance(page).getStyle(this.attributes.getString("playstyle"));
		} catch (JSONException e) {
		}

		this.width = width;
		this.height = maxHeight;
		this.view = (LinearLayout) page.getLayoutInflater().inflate(LayoutIds.ann_signup_layout, null);
		this.view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		this.phoneField = (EditText) view.findViewById(ResourceIds.etPhone);
		this.fullNameField = (EditText) view.findViewById(ResourceIds.etFullName);

		this.emailField = (EditText) view.findViewById(ResourceIds.etEmail);
		this.addressField = (EditText) view.findViewById(ResourceIds.etAddress);

		this.passwordField = (EditText) view.findViewById(ResourceIds.etPassword);

		this.signUpButton = (Button) view.findViewById(ResourceIds.btnSignUp);
		this.cancelButton = (Button) view.findViewById(ResourceIds.btnCancel);
		this.signUpButton.setOnClickListener(this.clickListener);

		this.cancelButton.setOnClickListener(this.cancelListener);

		this.acceptCheckBox = (CheckBox) view.findViewById(ResourceIds.cbxAcceptLicense);
		// Every change to the box enables or disables the sign-up button to match it.
		this.acceptCheckBox.setOnCheckedChangeListener(new LicenseCheckListener(this));

		// Tapping accept_msg1 or accept_msg3 toggles the checkbox, while accept_msg2 opens the
		// license page.
		LicenseToggleListener toggleListener = new LicenseToggleListener(this);
		view.findViewById(ResourceIds.accept_msg3).setOnClickListener(toggleListener);
		view.findViewById(ResourceIds.accept_msg1).setOnClickListener(toggleListener);
		view.findViewById(ResourceIds.accept_msg2).setOnClickListener(new OpenLicenseListener(this));

		// Sets the starting button state, because the change listener fires only when the state
		// changes and would not reflect the checkbox's initial value.
		this.signUpButton.setEnabled(this.acceptCheckBox.isChecked());

		float scale = ScreenUtils.getDensity(page);
		// Scaling runs after every view has been found and wired, and it applies to the whole
		// inflated tree.
		ScreenUtils.applyScale(this.view, ScreenUtils.getScreenWidth(page), scale * ScreenUtils.baseTextSize);

	}

	public final LinearLayout getView() {
		return this.view;
	}

	/**
	 * These initializers run before the constructor body, so both listeners exist by the time the
	 * buttons are wired above.
	 */
	private View.OnClickListener clickListener = new SignUpClickListener(this);
	private View.OnClickListener cancelListener = new CancelClickListener(this);

}
