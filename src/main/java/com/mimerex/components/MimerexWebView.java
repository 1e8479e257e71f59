/*
 * Layout that wraps a WebView in a full-size RelativeLayout and loads the given URL with
 * JavaScript on and the app cache off. A LoadingDialog is shown from the constructor. When no
 * network is available, the dialog is dismissed, a toast is shown and the page's back action is
 * posted instead of loading. MimerexWebViewClient receives this view. clearLoadingDialog only
 * drops the dialog reference and does not dismiss it.
 */
package com.mimerex.components;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.network.NetworkChecker;
import com.mimerex.FirstPage;
import com.mimerex.R;

import java.net.MalformedURLException;

public class MimerexWebView extends LinearLayout
{
    private WebView webView;
    private boolean zoomEnabled;
    LoadingDialog loadingDialog;
    FirstPage page;
    String url;

    public MimerexWebView(FirstPage page, String url, boolean zoomEnabled)
    {
        super(page);

        this.page = page;
        this.url = url;
        this.zoomEnabled = zoomEnabled;

        this.loadingDialog = new LoadingDialog(page);
        // The dialog is shown before any loading starts; the page's end or offline closes it.
        this.loadingDialog.show();

        try
        {
            if (false)
            {
                throw (MalformedURLException) null;
            }

            this.webView = new WebView(this.page);
            // The zoomEnabled flag switches the built-in zoom controls.
            this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);

            RelativeLayout container = new RelativeLayout(this.page);
            this.addView(container);
            // The container fills this layout in both directions.
            container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(this.webView);

            // JavaScript on, app cache off. Page events go to MimerexWebViewClient.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setAppCacheEnabled(false);

            this.webView.setWebViewClient(new MimerexWebViewClient(this));

            if (!NetworkChecker.isNetworkAvailable(this.page))
            {
                Toast.makeText(this.page, this.page.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                this.loadingDialog.dismiss();
                // After the page is built: going back while the page is being created would pop it mid-build.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        MimerexWebView.this.page.onBackPressed();
                    }
                });
            }
            else
            {
                // Reached only when the network check passes.
                this.webView.loadUrl(this.url);
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

    static void clearLoadingDialog(MimerexWebView view)
    {
        // Does not dismiss the dialog; code reading the field afterwards sees null.
        view.loadingDialog = null;
    }
}
