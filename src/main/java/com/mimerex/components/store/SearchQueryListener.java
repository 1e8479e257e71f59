/*
 * Handles search submission: hides the soft keyboard, then either filters the shared
 * StoreProductsList instance or opens a new child list for the query, according to the bar's
 * filter flag.
 */
package com.mimerex.components.store;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final TextView searchText;
    final SearchBar owner;

    SearchQueryListener(SearchBar searchBar, TextView searchTextView) {
        this.owner = searchBar;
        this.searchText = searchTextView;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling; nothing happens
        // until submit.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // The keyboard is hidden before the result list opens.
        if (this.searchText != null)
            ((InputMethodManager) this.owner.page.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchText.getWindowToken(), 0);
        if (this.owner.filter)
            StoreProductsList.instance.search(query);
        else
            StoreBasket.openChildList(this.owner.config, this.owner.builder, this.owner.page, query);
        // true marks the submit as handled, so the SearchView takes no default action.
        return true;
    }
}
