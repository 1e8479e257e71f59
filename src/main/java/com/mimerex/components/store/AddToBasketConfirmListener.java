/*
 * Confirm callback for the add-to-basket dialog: dismisses it and opens the basket list with the
 * detail page's attributes, controller and page.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class AddToBasketConfirmListener implements DialogCallback
{
	final AddToBasketClickListener owner;

	AddToBasketConfirmListener(AddToBasketClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onConfirm(Dialog d)
	{
		d.dismiss();
		StoreBasket.openBasketList(owner.owner.attributes, owner.owner.controller, owner.owner.page);
	}
}
