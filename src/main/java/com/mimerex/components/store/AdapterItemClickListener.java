package com.mimerex.components.store;

import android.view.View;

final class AdapterItemClickListener implements View.OnClickListener {
    final ProductAdapter paramProductAdapter;

    AdapterItemClickListener(ProductAdapter paramProductAdapter) {
        this.paramProductAdapter = paramProductAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        // The position comes from the container's tag. The parent and view are passed as null and
        // the id as 0.
        this.paramProductAdapter.owner.onItemClick(null, null, (Integer) paramView.getTag(), 0L);
    }
}
