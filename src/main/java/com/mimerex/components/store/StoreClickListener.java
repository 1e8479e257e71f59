package com.mimerex.components.store;

import android.view.View;

final class StoreClickListener implements View.OnClickListener {
    final StoreState owner;

    StoreClickListener(StoreState paramStoreState) {
        this.owner = paramStoreState;
    }

    /**
     * The clicked view is ignored. Every click opens the basket list from the owner's stored JSON,
     * styler and page.
     */
    @Override
    public final void onClick(View paramView) {
        StoreBasket.openBasketList(this.owner.storeJson, this.owner.basketStyler, this.owner.page);
    }
}
