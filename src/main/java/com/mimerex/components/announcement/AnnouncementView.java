/*
 * Builds the sign-in panel of an announcement component. It inflates ann_signin_layout, keeps the
 * username and password fields, and wires the sign-up, sign-in and forgot-password buttons to
 * listener objects that hold a reference back to this view. Those listeners read the
 * package-private fields link, page, container and the two EditTexts, so these fields are set in
 * the constructor before any click can happen. All attribute parsing is in one try block, so a
 * missing key leaves the later fields null while the layout is still built.
 */
package com.mimerex.components.announcement;

import android.view.View;
import android.widget.Button;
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

public final class AnnouncementView {
	private int width, height;
	private LinearLayout layout;
	private LayoutBuilder navigator;
	private JSONObject data, attributes;
	private ViewStyle style, playStyle;
	String link;
	AnnouncementContainer container;
	FirstPage page;
	private Button signUpButton, signInButton, forgetPasswordButton;
	EditText userNameField, passwordField;
	
	/**
	 * The listeners are created when the fields are initialized, before the constructor body runs.
	 * They only store this reference and read its fields when clicked.
	 */
	private View.OnClickListener signUpListener = new ShowSignUpClickListener(this),
			signInListener = new SignInClickListener(this),
			forgetPasswordListener = new ForgetPasswordClickListener(this);
	
	public AnnouncementView(FirstPage activity, JSONObject item,
			int width, int height, LayoutBuilder navigator, AnnouncementContainer container) {
		
		page = activity;
		data = item;
		this.navigator = navigator;
		this.container = container;
		try {
			// A JSONException at any step skips the steps after it. For example, if "style" is
			// absent, link is set but style and playStyle stay null.
			attributes = data.getJSONObject("attributs");
			link = ResourceUtils.optString(attributes, "link", "");
			style = StyleManager.getInstance(activity).getStyle(attributes.getString("style"));
			playStyle = StyleManager.getInstance(activity).getStyle(attributes.getString("playstyle"));
		} catch (JSONException ignore) {}

		this.width = width;
		this.height = height;
		layout = (LinearLayout)activity.getLayoutInflater().inflate(LayoutIds.ann_signin_layout, null);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		userNameField = (EditText)layout.findViewById(ResourceIds.etUserName);
		passwordField = (EditText)layout.findViewById(ResourceIds.etPassword);
		signUpButton = (Button)layout.findViewById(ResourceIds.btnSignUp);
		signInButton = (Button)layout.findViewById(ResourceIds.btnSignIn);
		forgetPasswordButton = (Button)layout.findViewById(ResourceIds.btnForgetPassword);
		signUpButton.setOnClickListener(signUpListener);
		signInButton.setOnClickListener(signInListener);
		forgetPasswordButton.setOnClickListener(forgetPasswordListener);

		float scale = ScreenUtils.getDensity(activity);
		// The text size is baseTextSize times the screen density, so at density 2.0 the font is
		// twice the base size.
		ScreenUtils.applyFont(layout, ScreenUtils.getTypeface(activity), 
				scale * ScreenUtils.baseTextSize);
	}

	void showLoginResult() {
		// Posting to the UI thread lets callers on a network thread request the reload.
		page.runOnUiThread(new ReloadRunnable(this));
	}

	public final LinearLayout getLayout() {
		return layout;
	}
}
