/*
 * Starts checkout from the basket screen. It first checks the stored basket count and shows a "no
 * basket item" message when the count is zero or less. Otherwise it calls StoreBasketList to
 * proceed if the network is available, or to show a network error if not.
 */
package com.mimerex.components.store;

import android.view.View;

import com.welrivo.network.NetworkChecker;
import com.mimerex.StringIds;

final class BasketCheckoutClickListener implements View.OnClickListener {
	final StoreBasketList basketList;

	BasketCheckoutClickListener(StoreBasketList storeBasketList) {
		basketList = storeBasketList;
	}

	@Override
	public final void onClick(View v) {
		// The empty-basket case returns before any network check, so no network error is shown for
		// an empty basket.
		if (StoreBasket.getBasketCount(basketList.activity) <= 0) {
			basketList.activity.showMessage(basketList.activity.getString(StringIds.msg_no_basket_item));
			return;
		}
		if (NetworkChecker.isNetworkAvailable(basketList.activity))
			StoreBasketList.proceedCheckout(basketList);
		else
			StoreBasketList.showNetworkError(basketList);
	}
}
