package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's hit builder (an outside analytics service, not rebuilt
 * here).
 */
public final class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.map.put("&t", "appview");
		return builder;
	}

	public Map<String, String> build() {
		return map;
	}
}
