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

    /**
     * The item layout root must be a LinearLayout. Each id must be present with the type it is
     * cast to, or the lookup yields null or the cast throws.
     */
    public ProductViewHolder(ProductAdapter paramProductAdapter, View paramView) {
        super(paramView);
        this.owner = paramProductAdapter;
        this.container = (LinearLayout) paramView;
        this.image = ((OnlineImageView) paramView.findViewById(ResourceIds.lblImage));
        this.priceText = ((TextView) paramView.findViewById(ResourceIds.lblPrice));
        this.favoriteButton = ((TextView) paramView.findViewById(ResourceIds.btnFavorite));
        this.buyButton = ((TextView) paramView.findViewById(ResourceIds.btnBuy));
        this.titleText = ((TextView) paramView.findViewById(ResourceIds.lblTitle));
        this.priceTitleText = ((TextView) paramView.findViewById(ResourceIds.lblPriceTitle));
        this.discountText = ((TextView) paramView.findViewById(ResourceIds.lblDiscount));
    }
}
