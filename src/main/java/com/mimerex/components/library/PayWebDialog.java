/*
 * Dialog that hosts the web payment page for a PayInfoDialog. It builds a WebView inside the
 * layout's pay container, turns on JavaScript and hands page events to PayWebViewClient. The
 * payment URL is built from the host's update link, the stored user id and the host key, and is
 * kept in payUrl. While PayInfoDialog.initialized is false, a fixed gateway page is loaded first,
 * and the client then switches to payUrl.
 */
package com.mimerex.components.library;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StyleIds;

final class PayWebDialog extends Dialog {
    public WebView webView;
    /**
     * Read by PayWebViewClient, which loads it after the first gateway page finishes or reports an
     * SSL error.
     */
    String payUrl;
    final PayInfoDialog host;

    public PayWebDialog(PayInfoDialog owner) {
        super(owner.parent);
        this.host = owner;
        requestWindowFeature(1);
        setContentView(LayoutIds.dialog_book_pay_webview);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);

        this.webView = new WebView(this.host.parent);
        ((LinearLayout) findViewById(ResourceIds.llPay)).addView(this.webView);
        // The -2 values are replaced right away by 90% of the screen size; e.g. a 1080x1920 screen
        // gives a 972x1728 view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.width = (int) (this.host.parent.getScreenWidth() * 0.9d);
        layoutParams.height = (int) (this.host.parent.getScreenHeight() * 0.9d);
        this.webView.setLayoutParams(layoutParams);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(false);
        this.webView.setWebViewClient(new PayWebViewClient(this));

        String userId = new SettingsTable(this.host.parent).getString("userID");
        // payUrl is built before either load, so the client can switch to it from its callbacks.
        this.payUrl = this.host.updateLinkOnline + "&userId=" + userId + "&bookId=" + this.host.key;

        // The first time, the gateway page is opened before the actual payment link.
        if (!PayInfoDialog.initialized) {
            this.webView.loadUrl("https://bpm.shaparak.ir/pgwchannel/startpay.mellat");
        } else {
            this.webView.loadUrl(this.payUrl);
        }

        getWindow().getAttributes().windowAnimations = StyleIds.PauseDialogAnimation;
        getWindow().setSoftInputMode(16);
        ScreenUtils.setupDialog(this);
    }
}
