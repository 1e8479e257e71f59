/*
 * Confirm callback for the order-success message; its onConfirm takes no action of its own.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class OrderSuccessDialogListener implements DialogCallback
{
	final OrderSuccessRunnable owner;

	OrderSuccessDialogListener(OrderSuccessRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onConfirm(Dialog d)
	{
	}
}
