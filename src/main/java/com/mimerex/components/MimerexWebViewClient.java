/*
 * Routes navigation for a MimerexWebView. Links on the same host as webView.url stay in the
 * WebView, other https links open in an external viewer and close the page, and anything else is
 * loaded in place. When a page finishes, the loading dialog is dismissed and cleared.
 */
package com.mimerex.components;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MimerexWebViewClient extends WebViewClient
{
	final MimerexWebView webView;

	MimerexWebViewClient(MimerexWebView webView)
	{
		this.webView = webView;
	}

	protected final Object clone()
			throws CloneNotSupportedException
	{
		return super.clone();
	}

	public final void onPageFinished(WebView view, String str)
	{
		super.onPageFinished(view, str);
		if (this.webView.loadingDialog != null)
		{
			this.webView.loadingDialog.dismiss();
			MimerexWebView.clearLoadingDialog(this.webView);
		}
	}

	/**
	 * Defers to WebViewClient's default handling of certificate errors.
	 */
	public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
	{
		super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		String host = Uri.parse(url).getHost();
		if (host != null && host.equals(Uri.parse(this.webView.url).getHost()))
		{
			return false;
		}
		// For a link to another host, https dismisses the loading dialog, fires ACTION_VIEW and
		// then backs out of the page, while http is loaded here and reported as handled.
		if (url.trim().startsWith("https://"))
		{
			if (webView.loadingDialog != null)
			{
				webView.loadingDialog.dismiss();
				MimerexWebView.clearLoadingDialog(webView);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webView.page.startActivity(intent);
			webView.page.onBackPressed();
		}
		else
		{
			view.loadUrl(url);
		}
		return true;
	}
}
