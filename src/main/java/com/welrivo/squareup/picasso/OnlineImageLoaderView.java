/*
 * Adds no behaviour of its own: both constructors pass straight to OnlineImageView, so cacheMode,
 * defaultImage and setImageUrl work exactly as they do there.
 */
package com.welrivo.squareup.picasso;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as OnlineImageView, under the name that lists and pagers use.
 */
public class OnlineImageLoaderView extends OnlineImageView {

	public OnlineImageLoaderView(Context context) {
		super(context);
	}

	public OnlineImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
