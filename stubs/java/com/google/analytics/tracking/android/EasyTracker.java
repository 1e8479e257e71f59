package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's screen tracker (an outside analytics service, not rebuilt
 * here): it keeps the fields set on it and sends nothing.
 */
public final class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	final Map<String, String> fields = new HashMap<String, String>();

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

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
	}
}
