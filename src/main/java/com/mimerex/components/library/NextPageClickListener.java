/*
 * Opens the next page of a tapped row. It reads nextPageId from the row's attributs, checks login
 * when needed and shows a PageFragment for that id.
 */
package com.mimerex.components.library;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.builder.PageFragment;
import com.mimerex.json.MusicPlayer;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NextPageClickListener implements View.OnClickListener {
	final LibraryListView listView;

	NextPageClickListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		int pos = Converter.parseInt(view.getTag().toString(), 0);
		listView.position = pos;
		JSONObject attribs = null;
		try {
			attribs = listView.visibleItems.getJSONObject(pos);
		} catch (JSONException ignored) {
		}
		try {
			attribs = attribs.getJSONObject("attributs");
		} catch (JSONException e) {
		}
		String nextPageId = ResourceUtils.optString(attribs, "nextPageId", "");

		// Without a login, the listed files are scanned. The page still opens unless no file is
		// named nextPageId plus ".lib" (for example "p7.lib") while some name contains "ln" and
		// has ".lib" after its first character. In that case login is checked again with true, and
		// a failure returns here.
		boolean loggedIn = ResourceUtils.isLoggedIn(listView.page, false);
		if (!loggedIn) {
			String[] files = MusicPlayer.listFiles((Context) listView.page);
			boolean paidBookFound = false;
			boolean found = false;
			for (String file : files) {
				// The loop stops early only once both flags are set.
				if (file.indexOf(".lib") > 0 && file.indexOf("ln") >= 0) {
					paidBookFound = true;
				}
				if (file.compareTo(nextPageId + ".lib") == 0) {
					found = true;
					if (paidBookFound) {
						break;
					}
				}
			}

			if (!found && paidBookFound) {
				loggedIn = ResourceUtils.isLoggedIn(listView.page, true);
				if (!loggedIn) {
					return;
				}
			}
		}

		PageFragment pageFrag = new PageFragment(nextPageId, listView.page);
		listView.page.showFragment((Fragment) pageFrag);
	}
}
