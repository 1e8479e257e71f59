/*
 * List adapter for the order follow-up screen, with one row for each entry in the follow-up's
 * orderRows array. Each row shows the product image, name, quantity, state name and date.
 * OrdersCallback writes the state name and date into the rows, and ProductsCallback adds the image
 * id. Row width comes from the follow-up's itemWidth, and text sizes are scaled by screen density.
 */
package com.mimerex.components.store;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowItemAdapter extends ArrayAdapter
{

	final StoreFollowUp followUp;

	public FollowItemAdapter(StoreFollowUp followUp)
	{
		super(followUp.page, android.R.layout.simple_list_item_1);
		this.followUp = followUp;
	}

	@Override
	public int getCount()
	{
		// A null orderRows counts as empty, so the list can be attached before any orders arrive.
		return followUp.orderRows != null ? followUp.orderRows.length() : 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		JSONObject row = null;
		try
		{
			// If the entry can't be read, row stays null and is still passed to the lookups below.
			row = followUp.orderRows.getJSONObject(i);
		}
		catch(JSONException e) { }
		// Recycled views are reused. Otherwise the item layout is inflated without a parent,
		// because the layout params are set explicitly further down.
		if(view == null)
			view = (LinearLayout)followUp.page.getLayoutInflater().inflate(LayoutIds.store_follow_item, null);
		else
			view = (LinearLayout)view;
		OnlineImageView image = (OnlineImageView)view.findViewById(ResourceIds.lblImage);
		String imageId = ResourceUtils.optString(row, "id_default_image", "");
		String productId = ResourceUtils.optString(row, "product_id", "");
		// id_default_image is only in the row after ProductsCallback matched its product. Until
		// then the image id passed here is the empty default.
		image.setImageUrl(StoreBasket.getProductImageUrl(followUp.shopUrl, productId, imageId));
		int width = (int)(1.0D * (double)followUp.itemWidth);
		// itemWidth is treated as dp and converted to pixels, then used as the row's fixed width
		// with wrap-content height.
		width = Converter.dpToPx(width, followUp.page);
		TextView label = (TextView)view.findViewById(ResourceIds.lblTitle);
		label.setText(ResourceUtils.optString(row, "product_name", ""));
		label.setTypeface(ScreenUtils.getTypeface(followUp.page));
		float scale = ScreenUtils.getDensity(followUp.page);
		view.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		label = (TextView)view.findViewById(ResourceIds.lblCount);
		label.setText(StoreBasket.toPersianDigits(ResourceUtils.optString(row, "product_quantity", "")));
		// The state and date sizes are set after applyFont, so they override it. They use 0.7 of
		// the density-scaled base size. For example, a base of 14 at density 2 gives 19.6 px.
		ScreenUtils.applyFont((LinearLayout)view, ScreenUtils.getTypeface(followUp.page), ScreenUtils.baseTextSize * scale);
		TextView button = (TextView)view.findViewById(ResourceIds.btnState);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(ScreenUtils.baseTextSize * scale * 0.7));
		button.setText(ResourceUtils.optString(row, "order_states", ""));
		label = (TextView)view.findViewById(ResourceIds.lblDate);
		label.setText(ResourceUtils.optString(row, "date_add", ""));
		label.setTypeface(ScreenUtils.getTypeface(followUp.page));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(ScreenUtils.baseTextSize * scale * 0.7));
		return view;
	}
}
