/*
 * Opens the basket list on click. The JSON, builder and page are read from the StoreState at each
 * click, so later changes to those fields are used.
 */
package com.mimerex.components.store;

import android.view.View;

final class OpenBasketClickListener implements View.OnClickListener {
    final StoreState owner;

    OpenBasketClickListener(StoreState owner) {
        this.owner = owner;
    }

    /**
     * The clicked view is ignored. Every click opens the basket list from the owner's stored JSON,
     * builder and page.
     */
    @Override
    public final void onClick(View v) {
        StoreBasket.openBasketList(this.owner.storeJson, this.owner.builder, this.owner.page);
    }
}
