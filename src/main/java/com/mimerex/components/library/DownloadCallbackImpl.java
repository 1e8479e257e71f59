/*
 * Handles a finished library download. A non-empty file name is unzipped into the cache directory,
 * the extracted files are registered and the library style is reloaded. The tapped item is then
 * cached in the item database, together with either its following free items or its enclosing
 * section. Finally UpdateRunnable is posted to refresh the list. listView.position and
 * visibleItems must still point at the tapped row when the response arrives. A null or empty file
 * name shows an internet error instead.
 */
package com.mimerex.components.library;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.zip.ZipExtractor;
import com.mimerex.R;
import com.mimerex.data.CachedItem;
import com.mimerex.data.FileList;
import com.mimerex.data.ItemDatabase;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;

final class DownloadCallbackImpl implements ResponseListener {
	final LibraryListView listView;

	DownloadCallbackImpl(LibraryListView listView) {
		this.listView = listView;
	}

	/**
	 * Walks backwards from the tapped row to the nearest section row, caches that section under
	 * the page id and returns its key. A bad entry, or a section without attributs or key, stops
	 * the walk.
	 */
	private String findSectionKey() {
		for (int i = listView.position - 1; i >= 0; i--) {
			JSONObject item = null;
			try {
				item = listView.visibleItems.getJSONObject(i);
			} catch (JSONException e) {
				break;
			}

			String isSection = ResourceUtils.optString(item, "isSection", "");
			if (isSection != null && isSection.compareTo("true") == 0) {
				JSONObject attribs;
				try {
					attribs = item.getJSONObject("attributs");
					saveItemAndGetKey(item, listView.getPageId(), ItemDatabase.getInstance(listView.page));
					return attribs.getString("key");
				} catch (JSONException e) {
				}

				break;
			}
		}

		// When no section key is found, the page id is used with every "_0" removed, so "lib_0"
		// gives "lib".
		return listView.getPageId().replace("_0", "");
	}

	/**
	 * Stores the item JSON as a CachedItem under pageId and returns its key, or pageId when
	 * attributs or key is missing. On success, nextPageId is set to the key before the item is
	 * serialized, so the cached copy carries it.
	 */
	private static String saveItemAndGetKey(JSONObject item, String pageId, ItemDatabase db) {
		CachedItem cachedItem = new CachedItem();
		cachedItem.sectionKey = pageId;
		String key;
		try {
			JSONObject attribs = item.getJSONObject("attributs");
			cachedItem.key = attribs.getString("key");
			key = cachedItem.key;
			try {
				attribs.put("nextPageId", cachedItem.key);
			} catch (JSONException e) {
			}
		} catch (JSONException e) {
			key = pageId;
		}
		String itemStr = item.toString();
		// Every quoted "visible" in the text becomes the bare word none.
		itemStr = itemStr.replace("\"visible\"", "none");
		// Scans back from the "name":"price" entry to the previous '}' and skips that brace and
		// the next character. The text from there up to the entry is then removed everywhere it
		// occurs: in `},{"v":1,"name":"price"` the piece `{"v":1,` goes.
		int hideStart = itemStr.indexOf("\"name\":\"price\"");
		if (hideStart >= 0) {
			int openCharPos = hideStart;
			while (openCharPos > 0 && itemStr.charAt(openCharPos) != '}') {
				--openCharPos;
			}
			// If no brace is found before the entry, the scan stops at index 0 and nothing is cut.
			if (openCharPos < hideStart && openCharPos > 0) {
				openCharPos += 2;
				String toRemove = itemStr.substring(openCharPos, hideStart);
				itemStr = itemStr.replace(toRemove, "");
			}
		}
		cachedItem.json = itemStr;
		db.saveItem(cachedItem);
		return key;
	}

	/**
	 * Saves each free item after the current one under sectionKey, stopping at the next section, a
	 * bad entry, or the end of the list. A priced item stays to be bought on its own.
	 */
	private void saveFollowingItems(String sectionKey, ItemDatabase db) {
		// Starts just after the tapped row, so position must still hold the row that the download
		// was for.
		int i = listView.position + 1;
		while (true) {
			if (listView.visibleItems.length() > i) {
				JSONObject item;
				try {
					item = listView.visibleItems.getJSONObject(i);
					String isSection = ResourceUtils.optString(item, "isSection", "");
					if (isSection == null || isSection.compareTo("true") != 0) {
						if (ResourceUtils.optString(item.optJSONObject("attributs"), "price", "").length() == 0)
							saveItemAndGetKey(item, sectionKey, db);
					} else {
						break;
					}
				} catch (JSONException e) {
					break;
				}
				++i;
			} else {
				break;
			}
		}

	}

	@Override
	public final void onResponse(HttpRequestTask task, String fileName) {
		if (fileName != null && fileName.length() > 0) {
			String dir = ResourceUtils.getCacheDir(listView.page);
			File dirFile = new File(dir);
			if (!dirFile.isDirectory()) {
				dirFile.mkdirs();
			}

			ZipExtractor zip = new ZipExtractor(fileName, dir, listView.page);
			zip.unzip();
			// Extracted files are registered under the activity's bookId.
			FileList.getInstance(listView.page).saveFiles(zip.extractedFiles, listView.page, listView.page.bookId);
			// Runs after extraction, so a style.lib unpacked from this package is present when the
			// style is loaded.
			StyleManager.getInstance(listView.page).load("style.lib", listView.page);
			task.dismissDialog();

			// get current item
			JSONObject item = null;
			String pageId = listView.getPageId();
			try {
				// A failed read leaves item null, and the calls below receive it as is.
				item = listView.visibleItems.getJSONObject(listView.position);
			} catch (JSONException ignored) {
			}

			ItemDatabase db = ItemDatabase.getInstance(listView.page);
			// if this is a section, save the following items under its key too
			// if this is not a section, save it under the key of its section
			String isSection = ResourceUtils.optString(item, "isSection", "");
			// A tapped section is cached under the page id, and its following free items under the
			// section's key. A plain item is cached under the key from findSectionKey, which also
			// caches that section.
			if (isSection != null && isSection.compareTo("true") == 0) {
				String key = saveItemAndGetKey(item, pageId, db);
				saveFollowingItems(key, db);
			} else {
				String key = findSectionKey();
				saveItemAndGetKey(item, key, db);
			}

			// The refresh runs only while a LibraryListView instance is registered. It goes
			// through runOnUiThread so the list is changed on the UI thread.
			if (LibraryListView.instance != null) {
				listView.page.runOnUiThread(new UpdateRunnable(this));
			}
		} else {
			listView.page.showMessage(listView.page.getResources().getString(R.string.internet_error));
			task.dismissDialog();
		}
	}
}
