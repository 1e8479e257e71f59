/*
 * A text view that sets its own site-link click listener when it is built.
 */
package com.mimerex.components;

import android.content.Context;
import android.widget.TextView;

/**
 * A text whose tap opens the app's site.
 */
public class SiteLinkView extends TextView {

	public SiteLinkView(Context context) {
		super(context);
		setOnClickListener(new SiteLinkListener(this));
	}
}
