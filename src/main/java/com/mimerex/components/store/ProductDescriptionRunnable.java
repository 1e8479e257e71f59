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
		String str = ResourceUtils.optString(owner.product, "description", "");

		// Only a non-empty description adds a WebView.
		if (str != null && str.length() > 0)
		{
			final WebView wv = new WebView(owner.page);
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = Converter.dpToPx(10, owner.page);
			wv.setLayoutParams(lp);
			wv.getSettings().setJavaScriptEnabled(false);
			wv.getSettings().setAppCacheEnabled(false);
			wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// setLayerType needs API 11 or later, so older devices skip it.
			if (Build.VERSION.SDK_INT >= 11)
			{
				wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			}

			// The rtl wrapper makes the HTML render right to left.
			str = "<div dir='rtl'>" + str + "</div>";
			wv.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
			// Each run appends another WebView, so running twice shows the description twice.
			owner.detailView.addView(wv);
		}
	}
}
