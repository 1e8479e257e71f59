package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics library's activity tracker (an outside analytics service, not
 * rebuilt here): it sends nothing.
 */
public final class p {
	private static final p instance = new p();

	public static p a(Context context) {
		return instance;
	}

	/** Sets the tracking id. */
	public static void a(String id) {
	}

	/** An activity started. */
	public void a(Activity activity) {
	}

	/** An activity stopped. */
	public void a() {
	}
}
