/*
 * Handles a tap on a library row whose tag holds its position. Section rows may ask to download
 * the section, and other rows open the pay dialog or go straight to handleSectionClick.
 */
package com.mimerex.components.library;

import android.view.View;

import com.welrivo.utils.misc.Converter;
import com.mimerex.R;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemClickListener implements View.OnClickListener {
	final LibraryListView listView;

	ItemClickListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		int pos = Converter.parseInt(view.getTag().toString(), 0);
		if (listView.isSection(pos)) {
			// The download confirm is shown only when downloadGroups is exactly "true"; otherwise
			// a section tap does nothing.
			if (listView.downloadGroups.compareTo("true") == 0) {
				listView.page.showConfirm(listView.page.getString(R.string.msg_confirm_section_download), "",
						new ItemOpenClickListener(this, pos));
			}
		} else {
			listView.position = pos;
			JSONObject item = null;
			try {
				item = listView.visibleItems.getJSONObject(pos);
				JSONObject attrib = item.getJSONObject("attributs");
				String title = ResourceUtils.optString(attrib, "title", "");
				// Rows without a title, or whose JSON can't be read, skip the pay dialog.
				if (title == null || title.length() <= 0) {
					listView.handleSectionClick(listView.position);
					return;
				}
			} catch (JSONException e) {
				listView.handleSectionClick(listView.position);
				return;
			}

			PayInfoDialog dlg = new PayInfoDialog(listView.page, item, new PayConfirmCallback(this, pos),
					listView.priceStyle, listView.noneStyle, listView.sectionHelper);
			dlg.show();
		}
	}
}
