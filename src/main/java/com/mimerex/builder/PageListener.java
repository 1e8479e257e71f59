package com.mimerex.builder;

import android.widget.RelativeLayout;

/**
 * Callback told when a page's root layout has been built.
 */
public interface PageListener {
	void onLayoutReady(PageFragment page, RelativeLayout root);
}
