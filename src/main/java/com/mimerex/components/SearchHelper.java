/*
 * Implemented by DefaultSearchHelper, which also becomes the result list's adapter.
 */
package com.mimerex.components;

/**
 * Runs a SearchView's query and shows the hits in its result list.
 */
interface SearchHelper {
	void search(String query);
}
