/*
 * Dialog callback for the add-to-basket prompt: on confirm it dismisses the dialog and sends the
 * product page back.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class AddToBasketCancelListener implements DialogCallback
{
	final AddToBasketClickListener owner;

	AddToBasketCancelListener(AddToBasketClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onConfirm(Dialog d)
	{
		d.dismiss();
		owner.owner.page.onBackPressed();
	}
}
