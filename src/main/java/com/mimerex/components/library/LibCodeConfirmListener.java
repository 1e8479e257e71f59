/*
 * Confirm callback for the library-code dialog, which must be a QuantityDialog. An empty value
 * keeps the dialog open with a fill-form message. Otherwise the code is stored as
 * "libcode=<value>" in the other_params setting and the list is reloaded.
 */
package com.mimerex.components.library;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.database.SettingsTable;
import com.mimerex.R;

final class LibCodeConfirmListener implements DialogCallback {
	final LibraryListView listView;

	LibCodeConfirmListener(LibraryListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onConfirm(Dialog confirmDialog) {
		String val = ((QuantityDialog) confirmDialog).getValue();
		if (val.length() <= 0) {
			listView.page.showMessage(listView.page.getString(R.string.fill_form_please));
		} else {
			confirmDialog.dismiss();
			SettingsTable.getInstance(listView.page).putString("other_params", "libcode=" + val);
			listView.reload();
		}
	}
}
