package com.mimerex.components.store;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.StyleIds;
import com.mimerex.json.ResourceUtils;

final class PayWebViewDialog extends Dialog
{
	final StoreLogin login;
	 private WebView webView;
	public PayWebViewDialog(StoreLogin storelogin)
	{
		super(storelogin.page);
		login = storelogin;
		requestWindowFeature(LinearLayout.VERTICAL);
		setContentView(LayoutIds.dialog_book_pay_webview);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		webView = new WebView(storelogin.page);
		((LinearLayout)findViewById(ResourceIds.llPay)).addView(webView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.width = (int) (1 * storelogin.page.getScreenWidth());
	    params.height = (int) (0.90 * storelogin.page.getScreenHeight());
		webView.setLayoutParams(params);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		String link = ResourceUtils.optString(login.attributes, "link", "");
		if (link.endsWith("/"))
			link = link.substring(0, link.length() -1);
		webView.loadUrl(link + storelogin.page.getString(StringIds.presta_forget_pass));
		getWindow().getAttributes().windowAnimations = StyleIds.PauseDialogAnimation;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ScreenUtils.applyDialogFont(this);

	}
}
