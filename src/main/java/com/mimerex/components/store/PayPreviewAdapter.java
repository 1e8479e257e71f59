/*
 * List adapter for the payment preview. Each row shows one basket item from the owner's items, and
 * the item's stored JSON is parsed to fill the product image, name, count and line total. Sizes
 * come from the owner's screen width, and digits are shown in Persian form.
 */
package com.mimerex.components.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.data.BasketItem;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PayPreviewAdapter extends ArrayAdapter
{
	final StorePayPreview owner;

	public PayPreviewAdapter(StorePayPreview owner)
	{
		super(owner.page, android.R.layout.simple_list_item_1);

		this.owner = owner;
	}

	@Override
	public int getCount()
	{
		// With no items yet, the list shows no rows.
		return owner.items == null ? 0 : owner.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final BasketItem item = (BasketItem) owner.items.elementAt(position);

		JSONObject product = null;

		try
		{
			// If the basket item's json is invalid, product stays null.
			product = new JSONObject(item.json);
		}
		catch (JSONException e)
		{

		}

		// A new row is inflated on every call; convertView is not reused.
		final LinearLayout row = (LinearLayout) owner.page.getLayoutInflater().inflate(LayoutIds.store_pay_preview_item, null);

		final OnlineImageView image = (OnlineImageView) row.findViewById(ResourceIds.lblImage);
		final String imageId = ResourceUtils.optString(product, "id_default_image", "");
		final String id = ResourceUtils.optString(product, "id", "");
		image.setImageUrl(StoreBasket.getProductImageUrl(owner.link, id, imageId));
		// The image is a square at 30% of the screen width, e.g. 1080 gives 324.
		final int imageSize = (int) (owner.screenWidth * 0.3);
		final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
		imageParams.width = imageSize;
		imageParams.height = imageSize;
		image.setLayoutParams(imageParams);

		// 10 * 0.1 evaluates to 1.0, so this equals the screen width truncated to int, which is
		// then handed to dpToPx as a dp value.
		final int detailsWidth = (int) (10 * 0.1 * owner.screenWidth);

		final TextView lblTitle = (TextView) row.findViewById(ResourceIds.lblTitle);
		lblTitle.setText(ResourceUtils.optString(product, "name", ""));
		lblTitle.setTypeface(ScreenUtils.getTypeface(owner.page));

		row.setLayoutParams(new AbsListView.LayoutParams(Converter.dpToPx(detailsWidth, owner.page), AbsListView.LayoutParams.WRAP_CONTENT));

		final String count = ResourceUtils.optString(product, "count", "");
		final TextView lblCount = (TextView) row.findViewById(ResourceIds.lblCount);
		lblCount.setText(StoreBasket.toPersianDigits(count));
		lblCount.setTag(position);

		final TextView lblPrice = (TextView) row.findViewById(ResourceIds.lblPrice);
		// The line total is count times unit price in int arithmetic, with 0 for any part that
		// fails to parse: count 3 at price 12500 shows 37500 before digit grouping and Persian
		// digits.
		final int price = Converter.parseInt(StoreBasket.getPriceDigits(product), 0);
		final int itemCount = Converter.parseInt(count, 0);
		lblPrice.setText(StoreBasket.toPersianDigits(Converter.formatThousands("" + (itemCount * price))));
		lblPrice.setTag(position);

		// The font scale is the owner's scale times the screen density.
		ScreenUtils.applyFont(row, ScreenUtils.getTypeface(owner.page), owner.scale * ScreenUtils.getDensity(owner.page));

		return row;
	}
}
