/*
 * After an order succeeds, runs on the UI thread to set isPayedBefor, empty the basket, refresh
 * the badge, leave the page and show success.
 */
package com.mimerex.components.store;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;

final class OrderSuccessRunnable implements Runnable
{
	private final String orderId;
	final PayPreviewOrderCallback owner;

	OrderSuccessRunnable(PayPreviewOrderCallback owner, String orderId)
	{
		this.owner = owner;
		
		this.orderId = orderId;
	}

	@Override
	public void run()
	{
		final SettingsTable st = new SettingsTable(owner.owner.page);
		st.putString("isPayedBefor", "true");
		StoreBasket.clearBasket(owner.owner.page);
		StoreBasketButton.updateBadge(owner.owner.page);
		owner.owner.page.onBackPressed();
		// The "???" placeholder in the message text is replaced with the order id.
		owner.owner.page.showMessage(owner.owner.page.getString(StringIds.msg_add_success).replace("???", orderId), "", new OrderSuccessDialogListener(this));
	}
}
