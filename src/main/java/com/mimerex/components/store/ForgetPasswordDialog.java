/*
 * Shows the shop's password-reset web page in a borderless dialog. The URL is the login's "link"
 * attribute, with one trailing slash dropped, followed by the presta_forget_pass string. The
 * WebView is created in code and added to the llPay layout of dialog_book_pay_webview, with
 * JavaScript on and the app cache off.
 */
package com.mimerex.components.store;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.StyleIds;
import com.mimerex.json.ResourceUtils;

final class ForgetPasswordDialog extends Dialog
{
	final StoreLogin login;
	 private WebView webView;
	public ForgetPasswordDialog(StoreLogin login)
	{
		super(login.page);
		this.login = login;
		// A window feature must be requested before setContentView, so this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.dialog_book_pay_webview);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		webView = new WebView(login.page);
		((LinearLayout)findViewById(ResourceIds.llPay)).addView(webView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Full screen width and 90% of the height: a 1080 x 1920 screen gives a 1080 x 1728 page.
		params.width = (int) (1 * login.page.getScreenWidth());
	    params.height = (int) (0.90 * login.page.getScreenHeight());
		webView.setLayoutParams(params);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		String link = ResourceUtils.optString(login.attributes, "link", "");
		// Only one trailing slash is removed before the string is appended.
		if (link.endsWith("/"))
			link = link.substring(0, link.length() -1);
		webView.loadUrl(link + login.page.getString(StringIds.presta_forget_pass));
		getWindow().getAttributes().windowAnimations = StyleIds.PauseDialogAnimation;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ScreenUtils.applyDialogFont(this);

	}
}
