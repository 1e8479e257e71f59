/*
 * Watches the payment WebView. While PayInfoDialog is not yet initialized, the first finished page
 * or SSL error loads the dialog's payUrl and marks it initialized. After that, each finished page
 * dismisses the host's pending loading dialog. A URL containing action=payOk has its result
 * parameter Base64-decoded into JSON. A ResCode of "0" with a non-empty CardHolderPan reports
 * success, closes the dialog and calls the host's onPaid.
 */
package com.mimerex.components.library;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.string.ArabicText;
import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;

final class PayWebViewClient extends WebViewClient {
    final PayWebDialog dialog;

    PayWebViewClient(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Only the first finish triggers the switch, because markInitialized sends later finishes
        // down the result path.
        if (!PayInfoDialog.initialized) {
            this.dialog.webView.loadUrl(this.dialog.payUrl);
            PayInfoDialog.markInitialized();
        } else {
            // The loading dialog is set by PayDialogRunner; clearing the field stops a later
            // finish from dismissing it again.
            if (this.dialog.host.loadingDialog != null) {
                this.dialog.host.loadingDialog.dismiss();
                this.dialog.host.loadingDialog = null;
            }

            if (url.indexOf("action=payOk") >= 0) {
                // Everything after the last "result=" is taken as the encoded value; e.g.
                // "...?action=payOk&result=abc" yields "abc".
                int resultIndex = url.lastIndexOf("result=");
                String result = url.substring("result=".length() + resultIndex);
                result = ArabicText.decodeBase64(result);

                try {
                    // If the decoded text is not valid JSON, the exception is swallowed, and the
                    // dialog stays open with no message.
                    JSONObject resultObj = new JSONObject(result);
                    String resCode = ResourceUtils.optString(resultObj, "ResCode", "");
                    String cardHolderPan = ResourceUtils.optString(resultObj, "CardHolderPan", "");

                    if (resCode.compareTo("0") == 0 && cardHolderPan.length() > 0) {
                        this.dialog.host.parent.showMessage(this.dialog.host.parent.getString(StringIds.ok_pay));
                        this.dialog.dismiss();
                        this.dialog.host.callback.onPaid(this.dialog.host);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself, so the gateway's redirects stay
        // inside this dialog.
        return false;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);

        // An SSL error on the first page also moves on to payUrl, so the switch does not depend on
        // onPageFinished alone.
        if (!PayInfoDialog.initialized) {
            this.dialog.webView.loadUrl(this.dialog.payUrl);
            PayInfoDialog.markInitialized();
        }
    }
}
