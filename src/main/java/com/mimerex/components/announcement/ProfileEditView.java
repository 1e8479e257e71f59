/*
 * Builds a profile editing form by reusing the sign-up layout. It reads the link and styles from
 * the resource's attributs object and looks up the same input fields. It relabels the sign-up
 * button as save and hides cancel. The fields are filled from values stored in SettingsTable, and
 * the phone field shows the stored user name and is locked. ProfileSaveListener reads the page,
 * link and fields from this object when saving, which is why they are package-visible. A message
 * is shown when no user id is stored.
 */
package com.mimerex.components.announcement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileEditView {

	FirstPage page;
	private JSONObject data;
	private int width;
	private int height;

	private LayoutBuilder navigator;
	private JSONObject attributes;
	String link;

	private ViewStyle style;
	private ViewStyle playStyle;
	private AnnouncementContainer container;

	private LinearLayout view;
	EditText phoneField;
	EditText passwordField;
	EditText addressField;
	EditText fullNameField;
	EditText emailField;

	private Button saveButton;
	private Button cancelButton;

	public ProfileEditView(FirstPage page, JSONObject resource, int width, int maxHeight, LayoutBuilder navigator) {

		this.page = page;
		this.data = resource;

		this.navigator = navigator;
		// No container is passed in, so this view has no way to switch screens as SignUpView does.
		this.container = null;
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
		// INVISIBLE hides the stPassword view but keeps its space in the layout; the password
		// field itself stays editable.
		this.view.findViewById(ResourceIds.stPassword).setVisibility(View.INVISIBLE);
		this.saveButton = (Button) view.findViewById(ResourceIds.btnSignUp);
		this.cancelButton = (Button) view.findViewById(ResourceIds.btnCancel);

		this.saveButton.setText(StringIds.save);

		this.saveButton.setOnClickListener(this.clickListener);

		this.cancelButton.setVisibility(View.GONE);

		SettingsTable settings = SettingsTable.getInstance(page);
		this.addressField.setText(settings.getString("ann_address"));
		this.emailField.setText(settings.getString("ann_email"));

		this.fullNameField.setText(settings.getString("ann_fullName"));
		this.phoneField.setText(settings.getString("ann_userName"));
		// The phone is the account name, so it is locked here and sent back unchanged when saving.
		this.phoneField.setEnabled(false);
		float scale = ScreenUtils.getDensity(page);
		// Scales the inflated tree to the screen width, with a text size of density times
		// baseTextSize, after the fields have been filled.
		ScreenUtils.applyScale(this.view, ScreenUtils.getScreenWidth(page), scale * ScreenUtils.baseTextSize);
		if (!AnnouncementStore.hasUserId(page))
			page.showMessage(page.getString(StringIds.no_announcement), "", null);
	}

	public final LinearLayout getView() {
		return this.view;
	}

	/**
	 * This initializer runs before the constructor body, so the listener already exists when it is
	 * set on the save button.
	 */
	private View.OnClickListener clickListener = new ProfileSaveListener(this);
}
