/*
 * A dialog callback that closes the dialog on confirm and then tells StoreBasketList through its
 * static onDialogDismissed hook.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class DialogDismissListener implements DialogCallback {
	final StoreBasketList basketList;

	DialogDismissListener(StoreBasketList storeBasketList) {
		basketList = storeBasketList;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// The dialog is dismissed before the basket list is notified, so the hook runs with the
		// dialog already closed.
		dialog.dismiss();
		StoreBasketList.onDialogDismissed(basketList);
	}
}
