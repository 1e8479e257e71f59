/*
 * Holds the page JSON and activity it is given, but resolve always returns null, so no redirect
 * page is ever named.
 */
package com.mimerex.builder;

import com.mimerex.FirstPage;

import org.json.JSONObject;

/**
 * The page a page redirects to before it shows. No page key names one, so there is none, and
 * the saved saveNext page is used instead.
 */
final class NextPageResolver {
	NextPageResolver(JSONObject pageJson, FirstPage activity) {
	}

	String resolve() {
		return null;
	}
}
