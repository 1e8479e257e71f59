/*
 * Binds the owner's JSON product array to RecyclerView rows. onCreateViewHolder inflates a row and
 * sizes and styles it once from the owner's columns value and styles. onBindViewHolder fills a
 * possibly recycled row from the product at its position: image, name, favorite button style, and
 * the price with or without a discount. The favorite button and the row container get tags, the
 * product object and the position, which FavoriteClickListener and AdapterItemClickListener read
 * back on tap. The row count follows the owner's products array and is zero while it is null.
 */
package com.mimerex.components.store;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

final class ProductAdapter extends RecyclerView.Adapter {
    final StoreProductsList owner;

    ProductAdapter(StoreProductsList owner) {
        this.owner = owner;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row gets no usable layout params from XML and they are
        // set explicitly below.
        LinearLayout itemView = (LinearLayout) this.owner.page.getLayoutInflater().inflate(LayoutIds.store_products_item, null);
        ProductViewHolder holder = new ProductViewHolder(this, itemView);
        ScreenUtils.applyFont(itemView, ScreenUtils.getTypeface(this.owner.page), this.owner.buyStyle.textSize);
        // Item width is 95% of columnCount in dp, e.g. 200 gives 190 dp. Height is WRAP_CONTENT.
        int width = Converter.dpToPx((int) (0.95D * this.owner.columns), this.owner.page);
        itemView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        // Only when a product background is set; llRight gets the pressed bitmap and llLeft the
        // normal one.
        if (this.owner.productBackground != null) {
            itemView.findViewById(ResourceIds.llRight).setBackgroundDrawable(new BitmapDrawable(this.owner.productBackground.loadPressBitmap(this.owner.page)));
            itemView.findViewById(ResourceIds.llLeft).setBackgroundDrawable(new BitmapDrawable(this.owner.productBackground.loadBackgroundBitmap(this.owner.page)));
        }
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // The image is a square of 20% of columns in dp, e.g. columns 200 gives 40 dp on each
        // side.
        imageParams.width = Converter.dpToPx((int) (0.2D * this.owner.columns), this.owner.page);
        imageParams.height = imageParams.width;
        holder.image.setLayoutParams(imageParams);
        LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) holder.buyButton.getLayoutParams();
        // buyParams go to the controller together with the buy style and are then set back on the
        // button.
        this.owner.controller.applyLayoutStyle(this.owner.columns, this.owner.columns, holder.buyButton, this.owner.buyStyle, buyParams);
        holder.buyButton.setLayoutParams(buyParams);
        holder.titleText.setTextColor(this.owner.itemStyle.textColor);
        holder.titleText.setTypeface(ScreenUtils.getTypeface(this.owner.page));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewStyle favoriteStyle;
        Vector favorites;
        String price;
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        JSONObject product = null;
        try {
            // On failure product stays null and every lookup below gets that null.
            product = this.owner.products.getJSONObject(position);
        } catch (JSONException e) {
            // the item is then bound with default values
        }
        // An empty or null image id falls back to the view's default image, so a recycled row
        // never keeps another product's picture.
        String imageId = ResourceUtils.optString(product, "id_default_image", "");
        if ((imageId != null) && (imageId.length() > 0)) {
            String productId = ResourceUtils.optString(product, "id", "");
            String imageUrl = StoreBasket.getProductImageUrl(this.owner.link, productId, imageId);
            holder.image.setImageUrl(imageUrl);
        } else {
            holder.image.setImageResource(holder.image.defaultImage);
        }
        holder.titleText.setText(ResourceUtils.optString(product, "name", ""));
        LinearLayout.LayoutParams favoriteParams = (LinearLayout.LayoutParams) holder.favoriteButton.getLayoutParams();
        // The pressed style is the default; the plain favoriteStyle is used only when saved
        // favorites exist for this product id.
        favoriteStyle = this.owner.pressedFavoriteStyle;
        favorites = StoreBasket.getFavoritesById(this.owner.page, ResourceUtils.optString(product, "id", ""));
        if ((favorites != null) && (favorites.size() > 0))
            favoriteStyle = this.owner.favoriteStyle;
        this.owner.controller.applyTextStyle(this.owner.columns, this.owner.columns, holder.favoriteButton, favoriteParams, favoriteStyle);
        holder.favoriteButton.setLayoutParams(favoriteParams);
        // The product object is the tag FavoriteClickListener reads to toggle this product.
        holder.favoriteButton.setTag(product);
        holder.favoriteButton.setOnClickListener(this.owner.favoriteClickListener);
        price = StoreBasket.trimToInteger(ResourceUtils.optString(product, "price", ""));
        holder.priceTitleText.setTextColor(this.owner.itemStyle.textColor);
        String discountedPrice = this.owner.calculateDiscountedPrice(product, price);
        holder.discountText.setText(""); // a recycled row may hold another product's
        // A discount is shown only if the value is non-empty, not the literal "false", and parses
        // to more than zero; otherwise the plain price gets the same tests, and "-" is shown when
        // neither passes.
        if (((discountedPrice != null) && (discountedPrice.length() > 0) && (discountedPrice.compareTo("false") != 0) && (Converter.parseInt(discountedPrice, 0) > 0))) {
            String formattedPrice = Converter.formatThousands(discountedPrice);
            // The text is the thousands-formatted number in Persian digits followed by the tomans
            // string.
            holder.priceText.setText(StoreBasket.toPersianDigits(formattedPrice) + " " + this.owner.page.getString(StringIds.tomans));
            // Without a plain price, discountText keeps the empty text set above.
            if ((price != null) && (price.length() > 0)) {
                // The original price is shown crossed out next to the discounted one.
                holder.discountText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | holder.discountText.getPaintFlags());
                String originalPriceText = StoreBasket.toPersianDigits(Converter.formatThousands(price));
                holder.discountText.setText(originalPriceText + " " + this.owner.page.getString(StringIds.tomans));
            }
        } else if ((price != null) && (price.length() > 0) && (price.compareTo("false") != 0) && (Converter.parseInt(price, 0) > 0)) {
            holder.priceText.setText(StoreBasket.toPersianDigits(Converter.formatThousands(price)) + " " + this.owner.page.getString(StringIds.tomans));
        } else {
            holder.priceText.setText("-");
        }

        // This position tag is what AdapterItemClickListener passes on as the clicked row.
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(new AdapterItemClickListener(this));
    }

    @Override
    public final int getItemCount() {
        // A null array counts as no rows, so the list stays empty until products load.
        if (this.owner.products == null)
            return 0;
        return this.owner.products.length();
    }
}
