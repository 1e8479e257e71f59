/*
 * Supplies basket rows to a list view. getCount and getView read StoreBasketList.items directly,
 * not the ArrayAdapter's own storage. Each row shows the product's image, name and count, sized
 * from the list's item width. The count view, the count image and the delete button carry the row
 * position as a tag, so QuantityClickListener and DeleteClickListener can find the item.
 */
package com.mimerex.components.store;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;
import com.mimerex.data.BasketItem;

import org.json.JSONException;
import org.json.JSONObject;

final class BasketItemAdapter extends ArrayAdapter {
	final StoreBasketList basketList;

	public BasketItemAdapter(StoreBasketList storeBasketList) {
		// The platform row layout passed here is not used for rows, because getView inflates its
		// own layout.
		super(storeBasketList.activity, android.R.layout.simple_list_item_1);
		basketList = storeBasketList;
	}

	@Override
	public final int getCount() {
		// A null items vector gives zero rows, so getView is never called for it.
		return this.basketList.items == null ? 0 : this.basketList.items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates and styles a new row.
		BasketItem basketItem = (BasketItem) this.basketList.items.elementAt(position);

		JSONObject product = null;
		try {
			// If the stored JSON fails to parse, product stays null and the text lookups below
			// receive null.
			product = new JSONObject(basketItem.json);
		} catch (JSONException e) {
		}

		LinearLayout listItem = (LinearLayout) this.basketList.activity.getLayoutInflater().inflate(LayoutIds.store_basket_item, null);

		OnlineImageView lblImage = (OnlineImageView) listItem.findViewById(ResourceIds.lblImage);
		String imgId = ResourceUtils.optString(product, "id_default_image", "");
		String productId = ResourceUtils.optString(product, "id", "");
		// With no default image id, the image is cleared instead of loaded from a URL.
		if (imgId == null || imgId.length() <= 0)
			lblImage.setImageBitmap(null);
		else
			lblImage.setImageUrl(StoreBasket.getProductImageUrl(this.basketList.imageBaseUrl, productId, imgId));
		// itemWidth is treated as dp and truncated to an int. For example, 300 becomes dpToPx(300)
		// pixels, which is also the row width set below.
		int widthPx = Converter.dpToPx((int) (this.basketList.itemWidth * 1.0), this.basketList.activity);

		TextView lblTitle = (TextView) listItem.findViewById(ResourceIds.lblTitle);
		lblTitle.setText(ResourceUtils.optString(product, "name", ""));
		lblTitle.setTypeface(ScreenUtils.getTypeface(this.basketList.activity));
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(widthPx, AbsListView.LayoutParams.WRAP_CONTENT);
		listItem.setLayoutParams(layoutParams);

		TextView lblCount = (TextView) listItem.findViewById(ResourceIds.lblCount);
		lblCount.setText(StoreBasket.toPersianDigits(ResourceUtils.optString(product, "count", "")));
		// The tag is the row position in items, which the quantity and delete listeners read.
		lblCount.setTag(position);

		TextView lblCountImage = (TextView) listItem.findViewById(ResourceIds.lblCountImage);
		lblCountImage.setTag(position);

		ViewStyle imageStyle = new ViewStyle();
		// The list's own item style supplies the count-image backgrounds when present; otherwise
		// two fixed image names are used. The width is set to 5% in both cases.
		if (this.basketList.itemStyle != null) {
			imageStyle.backgroundImage = this.basketList.itemStyle.backgroundImage;
			imageStyle.pressBackgroundImage = this.basketList.itemStyle.pressBackgroundImage;
		} else {
			imageStyle.backgroundImage = "jahat2.png";
			imageStyle.pressBackgroundImage = "jahat1.png";
		}
		imageStyle.setWidth("5%");

		this.basketList.builder.applyTextStyle(this.basketList.itemWidth, this.basketList.itemHeight, lblCountImage, lblCountImage.getLayoutParams(), imageStyle);

		// One listener instance serves both the count text and the count image.
		QuantityClickListener quantityClickListener = new QuantityClickListener(this);
		lblCount.setOnClickListener(quantityClickListener);
		lblCountImage.setOnClickListener(quantityClickListener);

		// The row's text size is the default size scaled by ScreenUtils.textScale. For example, 20
		// × 1.5 gives 30.
		float textSize = this.basketList.defaultTextSize * ScreenUtils.textScale;
		ScreenUtils.applyFont(listItem, ScreenUtils.getTypeface(this.basketList.activity), textSize);

		textSize = this.basketList.defaultTextSize;

		TextView btnDelete = (TextView) listItem.findViewById(ResourceIds.btnDelete);
		// The delete button gets 0.7 of the scaled size. With 20 and 1.5 that is 21 px, set after
		// applyFont so it is not overwritten.
		btnDelete.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * ScreenUtils.textScale * 0.7));
		btnDelete.setTag(position);
		btnDelete.setOnClickListener(new DeleteClickListener(this));

		// The background bitmap is loaded again for every row and only when the list has a
		// background.
		if (this.basketList.background != null) {
			View root = listItem.findViewById(ResourceIds.llstore_basket_item_bg);
			root.setBackgroundDrawable(new BitmapDrawable(this.basketList.background.loadBackgroundBitmap(this.basketList.activity)));
		}
		return listItem;
	}
}
