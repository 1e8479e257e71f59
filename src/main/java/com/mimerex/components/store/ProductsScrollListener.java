/*
 * Asks the owner for the next page of products when a downward scroll nears the end of what is
 * loaded.
 */
package com.mimerex.components.store;

import android.support.v7.widget.RecyclerView;

final class ProductsScrollListener extends RecyclerView.OnScrollListener {
    final StoreProductsList owner;

    ProductsScrollListener(StoreProductsList owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or purely horizontal scrolls, and scrolls while no further page is expected, are
        // ignored.
        if ((dy <= 0) || (!this.owner.hasMore))
            return;
        this.owner.visibleItemCount = this.owner.layoutManager.getChildCount();
        this.owner.totalItemCount = this.owner.layoutManager.getItemCount();
        this.owner.pastVisibleItems = this.owner.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.owner.visibleItemCount + this.owner.pastVisibleItems;
        // Integer math, e.g. 10 visible items from position 4 give 14 + 7 = 21, which triggers when
        // totalItemCount is 20 or less.
        if (lastVisible + lastVisible / 2 >= this.owner.totalItemCount) {
            // hasMore is cleared before the request so further scroll events do not start
            // duplicate page loads while one is pending.
            this.owner.hasMore = false;
            StoreProductsList.loadNextPage(this.owner);
        }
    }
}
