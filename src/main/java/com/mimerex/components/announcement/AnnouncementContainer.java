/*
 * Holds one LinearLayout that switches between a login view, a sign-up view and the default
 * announcement form. Each show method builds its view lazily on first use and keeps it for later
 * switches. It then clears the layout and adds that view, so only one view is on screen at a time.
 * The constructor reads the link and styles from the resource's attributs object, then starts on
 * login when no user id is stored and on the default form otherwise. The sub-views receive this
 * container so their listeners can switch screens.
 */
package com.mimerex.components.announcement;

import android.widget.LinearLayout;

import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementContainer {

	private String link;
	private AnnouncementView loginView;
	private SignUpView signUpView;
	private AnnouncementForm defaultView;
	private FirstPage page;
	private JSONObject data;
	private LayoutBuilder navigator;
	private int width;
	private int height;
	private JSONObject attributes;
	private ViewStyle style;
	private ViewStyle playStyle;
	private LinearLayout container;

	public AnnouncementContainer(FirstPage page, JSONObject resource, int width, int maxHeight, LayoutBuilder navigator) {
		this.page = page;
		this.data = resource;
		this.navigator = navigator;
		// A missing key makes getJSONObject or getString throw, which skips the remaining reads
		// and leaves those fields null.
		try {
			attributes = data.getJSONObject("attributs");
			link = ResourceUtils.optString(attributes, "link", "");
			style = StyleManager.getInstance(page).getStyle(attributes.getString("style"));
			playStyle = StyleManager.getInstance(page).getStyle(attributes.getString("playstyle"));
		} catch (JSONException e) {
		}
		this.width = width;
		this.height = maxHeight;
		container = new LinearLayout(page);
		if (!AnnouncementStore.hasUserId(page))
			showLogin();
		else
			this.showDefault();
	}

	protected final void showLogin() {

		if (this.loginView == null)
			this.loginView = new AnnouncementView(page, data, width, height, navigator, this);
		container.removeAllViews();
		container.addView(this.loginView.getLayout());
	}

	protected final void showSignUp() {

		if (this.signUpView == null)
			this.signUpView = new SignUpView(page, data, width, height, navigator, this);
		container.removeAllViews();
		container.addView(this.signUpView.getView());
	}

	protected final void showDefault() {

		if (this.defaultView == null)
			this.defaultView = new AnnouncementForm(page, data, width, height, navigator, this);
		container.removeAllViews();
		container.addView(this.defaultView.getRootView());
	}

	public final LinearLayout getContainer() {

		return container;
	}

}
