/*
 * A click listener whose onClick does nothing; the basket list it keeps is not read here.
 */
package com.mimerex.components.store;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final StoreBasketList basketList;

	NoOpClickListener(StoreBasketList storeBasketList) {
		basketList = storeBasketList;
	}

	@Override
	public final void onClick(View v) {
	}
}
