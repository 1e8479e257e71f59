/*
 * Pages are walked breadth first: each page's links join the queue as the page is read. Every hit
 * goes into the SearchView's shared results vector, and its display text goes into texts at the
 * same index, so getView can pair the two. Once the walk ends, the helper becomes the result
 * list's adapter.
 */
package com.mimerex.components;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrivo.utils.string.ArabicText;
import com.mimerex.FirstPage;
import com.mimerex.json.ResourceUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the pages reachable from startSearchFrom (page "0" by default) through their
 * nextPageId links: their header titles, or the text of their content (labels, list rows and
 * table cells), or both, as the selected tab says. Each hit is a ListPlace (the page, the
 * row and column, the found range and the highlight colours), listed with the text around it;
 * the builder's click on a hit opens its page with the text highlighted.
 */
final class DefaultSearchHelper extends BaseAdapter implements SearchHelper {
	private final SearchView view;
	private final FirstPage page;
	/**
	 * The display text of each hit, with the same index as the hit in view.results.
	 */
	private final Vector<String> texts = new Vector<String>();
	/**
	 * The last query; addHit and getView use its length for the highlight range.
	 */
	private String query;

	DefaultSearchHelper(SearchView view, FirstPage page) {
		this.view = view;
		this.page = page;
	}

	@Override
	public void search(String query) {
		this.query = query;
		view.results.clear();
		// The queue of page ids; with an empty query the loop never runs, and only the empty
		// adapter is set.
		Vector<String> pages = new Vector<String>();
		// An empty startSearchFrom falls back to page "0".
		pages.add(view.startSearchFrom.length() > 0 ? view.startSearchFrom : "0");
		// The list of pages grows with the links of each page read.
		for (int i = 0; i < pages.size() && query.length() > 0; i++) {
			// Each page is read from the resource <id>.lib; a page whose text doesn't parse as
			// JSON is skipped, and its links are never followed.
			String json = ResourceUtils.readTextResource(pages.get(i) + ".lib", page);
			JSONObject pageJson;
			try {
				pageJson = new JSONObject(json);
			} catch (Exception e) {
				continue;
			}
			// Links are gathered before the page is searched; addLinks drops ids already queued,
			// so each page is read at most once.
			addLinks(pageJson, pages);
			// The title is the first text under header, or "" when there is no header.
			String title = firstText(pageJson.optJSONObject("header"));
			// Titles are searched unless the content tab is selected; a title hit is added with an
			// empty title, so no heading line goes above it.
			if (!view.contentButton.isSelected())
				addHit(pages.get(i), "", title, 0, 0, false);
			// Content is searched unless the titles tab is selected.
			if (!view.titleButton.isSelected() && pageJson.optJSONObject("content") != null)
				searchItems(pages.get(i), title, pageJson.optJSONObject("content").optJSONArray("items"));
		}
		view.resultList.setAdapter(this);
	}

	/**
	 * Walks a page's item tree. A table gives one candidate per cell (row r, column c), a list
	 * gives one per row from the row's first text, and any other item gives its own text and then
	 * its children, searched recursively.
	 */
	private void searchItems(String pageId, String title, JSONArray items) {
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			String type = ResourceUtils.optString(item, "type", "");
			JSONArray rows = ResourceUtils.optJSONArray(item, "items");
			if (type.equals("table")) {
				// Cells starting with "IMG:" or "LNK:" are not searched.
				for (int r = 0; r < rows.length(); r++)
					for (int c = 0; c < rows.optJSONArray(r).length(); c++) {
						String cell = rows.optJSONArray(r).optString(c);
						if (!cell.startsWith("IMG:") && !cell.startsWith("LNK:"))
							addHit(pageId, title, cell, r, c, true);
					}
			} else if (type.equals("list")) {
				for (int r = 0; r < rows.length(); r++)
					addHit(pageId, title, firstText(rows.optJSONObject(r)), r, 0, true);
			} else {
				// Plain items use row and column 0 and get no highlight range.
				addHit(pageId, title, ResourceUtils.optString(ResourceUtils.optJSONObject(item, "attributs"), "text", ""),
						0, 0, false);
				searchItems(pageId, title, rows);
			}
		}
	}

	/** The first "text" attribute in item or below it, or "" (also for no item). */
	private static String firstText(JSONObject item) {
		if (item == null)
			return "";
		String text = ResourceUtils.optString(ResourceUtils.optJSONObject(item, "attributs"), "text", "");
		JSONArray items = ResourceUtils.optJSONArray(item, "items");
		// The item's own text wins; otherwise the children are tried in order, each one depth
		// first, until one gives a non-empty text.
		for (int i = 0; text.length() == 0 && items != null && i < items.length(); i++)
			text = firstText(items.optJSONObject(i));
		return text;
	}

	/** Adds every nextPageId under json that is not yet in pages. */
	private static void addLinks(Object json, Vector<String> pages) {
		// Each array element is passed down; the array itself then fails the JSONObject check and
		// returns.
		if (json instanceof JSONArray)
			for (int i = 0; i < ((JSONArray) json).length(); i++)
				addLinks(((JSONArray) json).opt(i), pages);
		if (!(json instanceof JSONObject))
			return;
		// optString gives "" for a missing key, so an object without a link adds nothing.
		String link = ((JSONObject) json).optString("nextPageId");
		if (link.length() > 0 && !pages.contains(link))
			pages.add(link);
		// Every value is searched, so links nested at any depth are found.
		for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext();)
			addLinks(((JSONObject) json).opt(keys.next()), pages);
	}

	/**
	 * Adds a hit when text holds the query and fewer than count (when set) are found; the
	 * highlight is only for list rows and table cells, which show it. The hit is listed under
	 * title, when there is one.
	 */
	private void addHit(String pageId, String title, String text, int row, int column, boolean highlight) {
		// A negative start means the query isn't in text.
		int start = ArabicText.indexOfIgnoringArabic(text, query, 0);
		// A count of 0 or less means no limit; with count 20, hits stop after the 20th even though
		// the remaining pages are still read.
		if (start < 0 || (view.count > 0 && view.results.size() >= view.count))
			return;
		ListPlace hit = new ListPlace();
		hit.linkPageId = pageId;
		hit.position = row;
		// position and height both take the row index.
		hit.height = row;
		hit.column = column;
		hit.start = start;
		// Without a highlight, end equals start, giving an empty range.
		hit.end = highlight ? start + query.length() : start;
		hit.bgColor = view.highlightBgColor;
		hit.textColor = view.highlightTextColor;
		view.results.add(hit);
		// The text around the hit starts preCount characters before it.
		texts.add((title.length() > 0 ? title + "\n" : "") + text.substring(Math.max(0, start - SearchView.preCount)));
	}

	@Override
	public int getCount() {
		// The count comes from view.results, which search fills before it sets this adapter.
		return view.results.size();
	}

	@Override
	public Object getItem(int position) {
		return view.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListPlace hit = (ListPlace) view.results.get(position);
		String text = texts.get(position);
		// A new Label is made for every row; convertView is not reused.
		Label label = new Label(page);
		// Rows alternate styles: even positions use itemStyle, odd ones use itemStyleAlter when it
		// is set.
		view.owner.applyLayoutStyle(0, 0, label, position % 2 == 0 || view.itemStyleAlter == null ? view.itemStyle
				: view.itemStyleAlter, null);
		SpannableString spans = new SpannableString(text);
		// The highlight skips the title line (with no newline, indexOf gives -1 and +1 makes it
		// 0), then adds the hit's offset in the trimmed text, min(start, preCount). With title
		// "Ab", start 50 and preCount 20, that is 3 + 20 = 23.
		int start = text.indexOf('\n') + 1 + Math.min(hit.start, SearchView.preCount);
		// end is clipped to the text length, so setSpan stays in range near the end of the text.
		int end = Math.min(text.length(), start + query.length());
		spans.setSpan(new BackgroundColorSpan(view.highlightBgColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spans.setSpan(new ForegroundColorSpan(view.highlightTextColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		label.setText(spans);
		// The hit travels with the label as its tag.
		label.setTag(hit);
		return label;
	}
}
