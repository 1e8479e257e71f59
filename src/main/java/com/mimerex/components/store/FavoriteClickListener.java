/*
 * Toggles the tapped product's favorite state, shows whether it was added or removed, and redraws
 * the list so the favorite button style updates.
 */
package com.mimerex.components.store;

import android.view.View;

import com.mimerex.StringIds;

import org.json.JSONObject;

final class FavoriteClickListener implements View.OnClickListener {
    final StoreProductsList owner;

    FavoriteClickListener(StoreProductsList owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the product JSONObject bound to the button; true is reported as added, false
        // as removed.
        if (StoreBasket.toggleFavorite((JSONObject) v.getTag(), this.owner.page)) {
            this.owner.page.showMessage(this.owner.page.getString(StringIds.add_to_favorite_success));
            this.owner.adapter.notifyDataSetChanged();
            return;
        }
        this.owner.page.showMessage(this.owner.page.getString(StringIds.delete_favorite_success));
        this.owner.adapter.notifyDataSetChanged();
    }
}
