package com.welrivo.squareup.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * An ImageView that loads its picture through Picasso from an http(s) or file:// URL, or from an
 * asset given as "assets://path".
 */
public class OnlineImageView extends ImageView {

	/** What "assets://" stands for. */
	public static final String ASSET_PREFIX = "file:///android_asset/";
	/** 0 bypasses Picasso's memory cache, so the picture is fetched again. */
	public int cacheMode = 1;
	/** A drawable shown while loading and on failure; 0 for none. */
	public int defaultImage;

	public OnlineImageView(Context context) {
		super(context);
	}

	public OnlineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, 0, 0);
	}

	/**
	 * A width and height above 0 scale the picture down to fit inside them (pixels).
	 */
	public void setImageUrl(String url, int width, int height) {
		RequestCreator request = Picasso.with(getContext())
				.load(url.startsWith("assets://") ? ASSET_PREFIX + url.substring(9) : url);
		if (cacheMode == 0)
			request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		if (defaultImage != 0)
			request.placeholder(defaultImage).error(defaultImage);
		// Both sides must be positive; the one-argument form passes 0, 0 and so loads at full
		// size.
		if (width > 0 && height > 0)
			request.resize(width, height).centerInside();
		request.into(this);
	}
}
