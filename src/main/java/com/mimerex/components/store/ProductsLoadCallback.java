/*
 * Once the awaited load completes, clears the owner's products and calls loadProducts to fill the
 * list again.
 */
package com.mimerex.components.store;

final class ProductsLoadCallback implements ActionCallback {
    final StoreProductsList owner;

    ProductsLoadCallback(StoreProductsList owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded() {
        StoreProductsList.clearProducts(this.owner);
        this.owner.loadProducts();
    }
}
