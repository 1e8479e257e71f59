/*
 * Opens a text-input QuantityDialog with the search prompt. Confirming it passes control to
 * SearchDialogCallback, which filters the loaded items.
 */
package com.mimerex.components.charter123;

import android.view.View;

import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.StringIds;

final class SearchClickListener implements View.OnClickListener {
	final Charter123 owner;
	
	SearchClickListener(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onClick(View view) {
		QuantityDialog dialog = new QuantityDialog(owner.activity,
				"", owner.activity.getString(StringIds.search),
				new SearchDialogCallback(this));
		dialog.setTextInput();
		dialog.show();
	}
}
