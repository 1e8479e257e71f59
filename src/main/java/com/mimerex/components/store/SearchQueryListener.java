package com.mimerex.components.store;

import android.app.Activity;
import android.view.View;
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
    public final boolean onQueryTextChange(String paramString) {
        // False leaves query changes to the SearchView's default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String paramString) {
        View localView = this.searchText;
        Activity localActivity = this.owner.page;
        // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden before the result
        // list opens.
        if (localView != null)
            ((InputMethodManager) localActivity.getSystemService("input_method")).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        if (this.owner.filter)
            StoreProductsList.instance.search(paramString);
        else
            StoreBasket.openChildList(this.owner.config, this.owner.context, this.owner.page, paramString);
        // True marks the submit as handled, so SearchView skips its default search action.
        return true;
    }
}
