/*
 * A search box that filters the page's list as the user types or submits. If a next page is
 * configured, it opens that page with the query instead. The constructor reads "mode" and
 * "nextPageId" from the item's "attributs" object and pre-fills the query from the page's "text"
 * parameter. Both query callbacks then go through onQueryTextSubmit. That method picks the main
 * scroll-toggle list, or else the page's library list, as the target.
 */
package com.mimerex.components;

import android.view.View;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.welrivo.utils.string.ArabicText;
import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.components.library.LibraryListOnineView;
import com.mimerex.json.ResourceUtils;

import java.util.Hashtable;

import org.json.JSONObject;

public class ListFilter extends SearchView implements OnQueryTextListener {

	private String mode;
	private JSONObject attributes;
	private String nextPageId;
	private JSONObject attributs;
	private FirstPage page;
	private int position;
	private int depth;
	private LayoutBuilder pageState;


	public ListFilter(FirstPage page, JSONObject object, int pos, int depth, LayoutBuilder pageState) {
		super(page);
		this.page = page;
		this.attributes = object;
		attributs = ResourceUtils.optJSONObject(attributes, "attributs");
		mode = ResourceUtils.optString(attributs, "mode", "");
		nextPageId = ResourceUtils.optString(attributs, "nextPageId", "");
		position = pos;
		this.depth = depth;

		this.pageState = pageState;
		// The query is set without submitting, so building the view does not trigger filtering or
		// navigation.
		String q = null;
		Hashtable params = pageState.getPageConfig().params;
		if (params != null)
		{
			Object value = params.get("text");
			if (value != null)
			{
				q = value.toString();
				setQuery(q, false);
			}
		}
		setOnQueryTextListener(this);
	}

	/**
	 * Opens the configured next page with the query, unless the target is a library list.
	 */
	private boolean openNextPage(View targetView, String text) {
		boolean shouldBeClosed = false;
		// The class is compared exactly, so only a view whose class is exactly
		// LibraryListOnineView is never redirected; subclasses are still redirected.
		if (targetView.getClass() != LibraryListOnineView.class && nextPageId != null && nextPageId.length() > 0)
		{
			PageFragment pf = new PageFragment(nextPageId, page);
			Hashtable params = pageState.getPageConfig().params;
			// With no page parameters, a fresh table records the current page as "pageID".
			// Otherwise the current page's own table is reused, and its "text" entry is
			// overwritten.
			if (params == null)
			{
				params = new Hashtable();
				params.put("pageID", pageState.getPageName());
			}
			params.put("text", text);
			pf.params = params;
			page.showFragment(pf);
			shouldBeClosed = true;
		}
		return shouldBeClosed;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// In any mode other than "download", every keystroke is treated as a submit, so the list
		// filters or the next page opens while the user types.
		if (mode == null || mode.compareTo("download") != 0) {
			onQueryTextSubmit(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		boolean shouldBeClosed = false;
		// The main list (listScrollToggle's) takes precedence over pageState.library; it is assumed
		// to be a SectionListView.
		ScrollToggleListener scrollToggle = pageState.listScrollToggle;
		if (scrollToggle != null && scrollToggle.getListView() != null) {
			SectionListView listView = (SectionListView) scrollToggle.getListView();
			// If a next page opened, the list is not filtered. Otherwise the query is filtered
			// with its Arabic letters normalized, so that letter variants match.
			shouldBeClosed = openNextPage(listView, query);
			if (shouldBeClosed == false)
				listView.setTextFilter(ArabicText.normalizeArabicLetters(query));
		} else {
			if (pageState.library != null) {
				shouldBeClosed = openNextPage(pageState.library, query);
				if (shouldBeClosed == false)
					pageState.library.setTextFilter(ArabicText.normalizeArabicLetters(query));
			}
		}
		// True is returned in every case, so the search view never runs its own default submit
		// handling.
		return true;
	}
}
