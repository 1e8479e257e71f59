/*
 * Builds the user settings screen from a JSON description. It reads the "attributs" object for the
 * text style and the button style, inflates the layout, and applies the font and text colour. When
 * a password is stored, it fills the profile fields from SettingsTable. Three buttons are styled
 * through LayoutBuilder and wired to the contact-save, password-change and exit listeners. Those
 * listeners reach back into this view's package-visible fields, such as the inputs, page and
 * attributes. Callers place the result through getRoot.
 */
package com.mimerex.components.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSettingsView {
	/**
	 * These initialisers run before the constructor body, so the listeners receive this while the
	 * inputs and attributes are still null.
	 */
	private View.OnClickListener settingsButtonListener = new ContactSaveListener(this);

	private View.OnClickListener changePasswordListener = new PasswordChangeListener(this);

	private View.OnClickListener exitListener = new ExitClickListener(this);

	private JSONObject settingsJson;

	private LinearLayout root;

	private EditText firstNameInput;
	private EditText lastNameInput;
	EditText phoneInput;
	EditText emailInput;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText retypePasswordInput;

	private LayoutBuilder builder;

	FirstPage page;

	private ViewStyle style;

	private ViewStyle playStyle;

	private int width;

	private int height;

	JSONObject attributes;

	public UserSettingsView(final FirstPage page, final JSONObject json, final int width,
			final int height, final LayoutBuilder builder) {
		this.page = page;
		this.settingsJson = json;
		this.builder = builder;
		try {
			// A missing key ends the block early, leaving style or playStyle null. Below, style is
			// checked for null, but playStyle is passed to applyLayoutStyle as it is.
			attributes = this.settingsJson.getJSONObject("attributs");
			style = StyleManager.getInstance(this.page).getStyle(attributes.getString("style"));
			playStyle = StyleManager.getInstance(this.page).getStyle(
					attributes.getString("playstyle"));
		} catch (JSONException e) {
		}
		this.width = width;
		this.height = height;
		root = (LinearLayout) page.getLayoutInflater().inflate(LayoutIds.user_settings_layout, null);
		if (style != null) {
			// Text size is density times ScreenUtils.baseTextSize; on a density 2 screen it is
			// twice baseTextSize.
			float scale = ScreenUtils.getDensity(this.page);
			ScreenUtils.applyFont(root,
					style.loadTypeface(this.page), scale * ScreenUtils.baseTextSize);
			applyTextColor(root, style.textColor);
		}
		firstNameInput = (EditText) root.findViewById(ResourceIds.etFirstName);
		lastNameInput = (EditText) root.findViewById(ResourceIds.etLastName);
		phoneInput = (EditText) root.findViewById(ResourceIds.etPhone);
		emailInput = (EditText) root.findViewById(ResourceIds.etEmail);
		oldPasswordInput = (EditText) root.findViewById(ResourceIds.etPasswordOld);
		newPasswordInput = (EditText) root.findViewById(ResourceIds.etPasswordNew);
		retypePasswordInput = (EditText) root.findViewById(ResourceIds.etPasswordNew_retype);

		final View changePassButton = root.findViewById(ResourceIds.btnChangePassword);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) changePassButton.getLayoutParams();
		this.builder.applyLayoutStyle(0, 0, changePassButton, playStyle, lp);
		changePassButton.setOnClickListener(changePasswordListener);

		SettingsTable settings = new SettingsTable(this.page);
		String password = settings.getString("password");
		// Profile fields are filled only when a non-empty password has been stored; otherwise they
		// keep their inflated content.
		if (password != null && password.length() > 0) {
			firstNameInput.setText(settings.getString("firstName"));
			lastNameInput.setText(settings.getString("lastName"));
			emailInput.setText(settings.getString("userName"));
			phoneInput.setText(settings.getString("phone"));
		}

		final View saveButton = root.findViewById(ResourceIds.btnChangeSettings);
		lp = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
		this.builder.applyLayoutStyle(0, 0, saveButton, playStyle, lp);
		saveButton.setOnClickListener(settingsButtonListener);

		final View exitButton = root.findViewById(ResourceIds.btnExit);
		lp = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
		this.builder.applyLayoutStyle(0, 0, exitButton, playStyle, lp);
		exitButton.setOnClickListener(exitListener);
	}

	/**
	 * Walks the view tree depth first. Groups are only recursed into, and every non-group
	 * TextView, EditText and Button included, gets the colour.
	 */
	private static void applyTextColor(ViewGroup viewGroup, int color) {
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = viewGroup.getChildAt(i);
			if (ViewGroup.class.isAssignableFrom(child.getClass()))
				applyTextColor((ViewGroup) child, color);
			else if (TextView.class.isAssignableFrom(child.getClass()))
				((TextView) child).setTextColor(color);
		}
	}

	/**
	 * The layout is created once in the constructor, so every call returns the same view.
	 */
	public final LinearLayout getRoot() {
		return root;
	}
}
