/*
 * Adds the product's HTML description to the detail view as a WebView, wrapped in a right-to-left
 * div; an empty description adds nothing.
 */
package com.mimerex.components.store;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrivo.utils.misc.Converter;
import com.mimerex.json.ResourceUtils;

final class ProductDescriptionRunnable implements Runnable
{
	final StoreProductDetail owner;

	ProductDescriptionRunnable(StoreProductDetail owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		String description = ResourceUtils.optString(owner.product, "description", "");

		if (description != null && description.length() > 0)
		{
			final WebView webView = new WebView(owner.page);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = Converter.dpToPx(10, owner.page);
			webView.setLayoutParams(params);
			// Scripts are off and caching is disabled, so the markup is rendered only from the
			// string passed in below.
			webView.getSettings().setJavaScriptEnabled(false);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				// The software layer type is set only on API 11 and above, where setLayerType
				// exists.
				webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			}

			description = "<div dir='rtl'>" + description + "</div>";
			webView.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
			// Each run appends another WebView; none is removed here.
			owner.detailView.addView(webView);
		}
	}
}
