package com.mimerex.components.store;

import android.content.Context;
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

    ProductAdapter(StoreProductsList paramStoreProductsList) {
        this.owner = paramStoreProductsList;
    }

    /**
     * Inflated with no parent, so the layout params below have to be set by hand.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout localLinearLayout = (LinearLayout) this.owner.page.getLayoutInflater().inflate(LayoutIds.store_products_item, null);
        ProductViewHolder localProductViewHolder = new ProductViewHolder(this, localLinearLayout);
        ScreenUtils.applyTypeface(localLinearLayout, ScreenUtils.getTypeface((Context) this.owner.page), this.owner.buyStyle.textSize);
        // Item width is 95% of columnCount in dp, e.g. 200 gives 190 dp. Height is -2, which is
        // WRAP_CONTENT.
        int i = Converter.dpToPx((int) (0.95D * this.owner.columns), this.owner.page);
        localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(i, -2));
        // productBackground is optional. Without it both halves keep their layout backgrounds.
        if (this.owner.productBackground != null) {
            localLinearLayout.findViewById(ResourceIds.llRight).setBackgroundDrawable(new BitmapDrawable(this.owner.productBackground.loadPressBitmap(this.owner.page)));
            localLinearLayout.findViewById(ResourceIds.llLeft).setBackgroundDrawable(new BitmapDrawable(this.owner.productBackground.loadBackgroundBitmap(this.owner.page)));
        }
        LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams) localProductViewHolder.image.getLayoutParams();
        // The image is square at 20% of columnCount, e.g. 200 gives 40 dp.
        localLayoutParams1.width = Converter.dpToPx((int) (0.2D * this.owner.columns), this.owner.page);
        localLayoutParams1.height = localLayoutParams1.width;
        localProductViewHolder.image.setLayoutParams(localLayoutParams1);
        LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams) localProductViewHolder.buyButton.getLayoutParams();
        this.owner.controller.applyLayoutStyle(this.owner.columns, this.owner.columns, localProductViewHolder.buyButton, this.owner.buyStyle, localLayoutParams2);
        localProductViewHolder.buyButton.setLayoutParams(localLayoutParams2);
        localProductViewHolder.titleText.setTextColor(this.owner.itemStyle.textColor);
        localProductViewHolder.titleText.setTypeface(ScreenUtils.getTypeface((Context) this.owner.page));
        return localProductViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramBe, int paramInt) {
        ViewStyle localViewStyle;
        Vector localVector;
        String str1;
        ProductViewHolder localProductViewHolder = (ProductViewHolder) paramBe;
        JSONObject localJSONObject = null;
        try {
            // On failure localJSONObject stays null and every lookup below gets that null.
            localJSONObject = this.owner.products.getJSONObject(paramInt);
        } catch (JSONException localJSONException) {
            // the item is then bound with default values
        }
        String str5 = ResourceUtils.optString(localJSONObject, "id_default_image", "");
        // Only a non-empty image id gives a remote URL. Otherwise the view's own defaultImage is
        // shown.
        if ((str5 != null) && (str5.length() > 0)) {
            String str6 = ResourceUtils.optString(localJSONObject, "id", "");
            String str7 = StoreBasket.getProductImageUrl(this.owner.link, str6, str5);
            localProductViewHolder.image.setImageUrl(str7);
        } else {
            localProductViewHolder.image.setImageResource(localProductViewHolder.image.defaultImage);
        }
        localProductViewHolder.titleText.setText(ResourceUtils.optString(localJSONObject, "name", ""));
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localProductViewHolder.favoriteButton.getLayoutParams();
        // pressedFavoriteStyle is the default. favoriteStyle is used only when a favorite with
        // this product id is stored.
        localViewStyle = this.owner.pressedFavoriteStyle;
        localVector = StoreBasket.getFavoritesById((Context) this.owner.page, ResourceUtils.optString(localJSONObject, "id", ""));
        if ((localVector != null) && (localVector.size() > 0))
            localViewStyle = this.owner.favoriteStyle;
        this.owner.controller.applyTextStyle(this.owner.columns, this.owner.columns, localProductViewHolder.favoriteButton, localLayoutParams, localViewStyle);
        localProductViewHolder.favoriteButton.setLayoutParams(localLayoutParams);
        // FavoriteClickListener reads the product from this tag.
        localProductViewHolder.favoriteButton.setTag(localJSONObject);
        localProductViewHolder.favoriteButton.setOnClickListener(this.owner.productClickListener);
        str1 = StoreBasket.trimToInteger(ResourceUtils.optString(localJSONObject, "price", ""));
        localProductViewHolder.priceTitleText.setTextColor(this.owner.itemStyle.textColor);
        String str2 = this.owner.calculateDiscountedPrice(localJSONObject, str1);
        localProductViewHolder.discountText.setText(""); // a recycled row may hold another product's
        // The discounted price wins only if it is non-empty, not "false" and parses above zero. A
        // parse failure counts as 0.
        if (((str2 != null) && (str2.length() > 0) && (str2.compareTo("false") != 0) && (Converter.parseInt(str2, 0) > 0))) {
            String str3 = Converter.formatThousands(str2);
            localProductViewHolder.priceText.setText(StoreBasket.toPersianDigits(str3) + " " + this.owner.page.getString(StringIds.tomans));
            if ((str1 != null) && (str1.length() > 0)) {
                // 0x10 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is shown crossed out
                // next to the discounted one.
                localProductViewHolder.discountText.setPaintFlags(0x10 | localProductViewHolder.discountText.getPaintFlags());
                String str4 = StoreBasket.toPersianDigits(Converter.formatThousands(str1));
                localProductViewHolder.discountText.setText(str4 + " " + this.owner.page.getString(StringIds.tomans));
            }
        } else if ((str1 != null) && (str1.length() > 0) && (str1.compareTo("false") != 0) && (Converter.parseInt(str1, 0) > 0)) {
            localProductViewHolder.priceText.setText(StoreBasket.toPersianDigits(Converter.formatThousands(str1)) + " " + this.owner.page.getString(StringIds.tomans));
        } else {
            localProductViewHolder.priceText.setText("-");
        }

        // The position is stored as an Integer here, and AdapterItemClickListener reads it back.
        localProductViewHolder.container.setTag(Integer.valueOf(paramInt));
        localProductViewHolder.container.setOnClickListener(new AdapterItemClickListener(this));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        if (this.owner.products == null)
            return 0;
        return this.owner.products.length();
    }
}
