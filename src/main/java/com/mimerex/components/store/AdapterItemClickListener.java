/*
 * Forwards a tap on a product row to the list's onItemClick, with the row position read from the
 * view's tag.
 */
package com.mimerex.components.store;

import android.view.View;

final class AdapterItemClickListener implements View.OnClickListener {
    final ProductAdapter adapter;

    AdapterItemClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.owner.onItemClick(null, null, (Integer) v.getTag(), 0L);
    }
}
