package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics library's screen tracker (an outside analytics service, not rebuilt
 * here): it sends nothing.
 */
public final class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	/** An activity started. */
	public void a(Activity activity) {
		p.a((Context) activity).a(activity);
	}

	/** An activity stopped. */
	public void a() {
		p.a((Context) null).a();
	}

	/**
	 * Empty here, whereas Google Analytics v3 stores the field for later hits.
	 */
	public void set(String key, String value) {
	}

	public void send(Map<String, String> hit) {
	}
}
