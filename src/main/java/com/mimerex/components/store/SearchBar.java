/*
 * Builds a SearchView for the page, styles its text field from the style named in the config, and
 * attaches focus and submit listeners. The focus listener records and later restores other views'
 * widths in originalWidths; the submit listener filters the current product list or opens a new
 * one, according to filter.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;

import org.json.JSONObject;

public final class SearchBar {
    LayoutBuilder builder;
    JSONObject config;
    Hashtable originalWidths = new Hashtable();
    FirstPage page;
    SearchView searchView;
    /** A storeFilter: the text filters the product list shown, in place of opening a new one. */
    public boolean filter;

    public SearchBar(FirstPage page, JSONObject config, LayoutBuilder builder) {
        this.page = page;
        this.config = config;
        this.builder = builder;
        this.searchView = new SearchView(this.page);
        ViewStyle style = StyleManager.getInstance(this.page).getStyle(ResourceUtils.optString(this.config, "style", ""));
        // SearchView has no public accessor for its text field, so it is found through the
        // framework id search_src_text.
        int textId = this.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) this.searchView.findViewById(textId);
        searchText.setTextColor(style.textColor);
        searchText.setTypeface(style.loadTypeface(this.page));
        this.searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this, searchText));
    }

    public final View getView() {
        return this.searchView;
    }
}
