/*
 * Holds the child views of one product row, looked up once by id when the holder is created so
 * binding does not repeat findViewById. The row root itself is kept as container, which carries
 * the click listener and the position tag.
 */
package com.mimerex.components.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.mimerex.ResourceIds;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView buyButton;
    public LinearLayout container;
    public TextView discountText;
    public TextView favoriteButton;
    public OnlineImageView image;
    public TextView priceText;
    public TextView priceTitleText;
    public TextView titleText;
    final ProductAdapter owner;

    public ProductViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        // The inflated row root must be a LinearLayout, or this cast throws.
        this.container = (LinearLayout) itemView;
        // The image must be an OnlineImageView so the adapter can load it from a URL.
        this.image = ((OnlineImageView) itemView.findViewById(ResourceIds.lblImage));
        this.priceText = ((TextView) itemView.findViewById(ResourceIds.lblPrice));
        this.favoriteButton = ((TextView) itemView.findViewById(ResourceIds.btnFavorite));
        this.buyButton = ((TextView) itemView.findViewById(ResourceIds.btnBuy));
        this.titleText = ((TextView) itemView.findViewById(ResourceIds.lblTitle));
        this.priceTitleText = ((TextView) itemView.findViewById(ResourceIds.lblPriceTitle));
        this.discountText = ((TextView) itemView.findViewById(ResourceIds.lblDiscount));
    }
}
