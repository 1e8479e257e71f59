package com.mimerex.components.store;

final class ProductsScrollListener extends android.support.v7.widget.at {
    final StoreProductsList owner;

    ProductsScrollListener(StoreProductsList paramStoreProductsList) {
        this.owner = paramStoreProductsList;
    }

    /**
     * Returns at once for a zero or negative argument, or while hasMore is false.
     */
    @Override
    public final void a(int paramInt) {
        if ((paramInt <= 0) || (!this.owner.hasMore))
            return;
        this.owner.itemHeight = this.owner.layoutManager.o();
        this.owner.itemCount = this.owner.layoutManager.x();
        this.owner.itemWidth = this.owner.layoutManager.k();
        int i = this.owner.itemHeight + this.owner.itemWidth;
        // Integer math, e.g. itemHeight 10 and itemWidth 4 give 14 + 7 = 21, which triggers when
        // itemCount is 20 or less.
        if (i + i / 2 >= this.owner.itemCount) {
            // Cleared before loadNextPage so later calls cannot request the same page again until
            // hasMore is set back.
            this.owner.hasMore = false;
            StoreProductsList.loadNextPage(this.owner);
        }
    }
}
