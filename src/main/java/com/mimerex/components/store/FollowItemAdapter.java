package com.mimerex.components.store;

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

	public FollowItemAdapter(StoreFollowUp storefollowup1)
	{
		super(storefollowup1.page, android.R.layout.simple_list_item_1);
		followUp = storefollowup1;
	}

	@Override
	public int getCount()
	{
		return followUp.orderRows != null ? followUp.orderRows.length() : 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		JSONObject jsonobject = null;
		try
		{
			jsonobject = followUp.orderRows.getJSONObject(i);
		}
		catch(JSONException jsonexception) { }
		if(view == null)
			view = (LinearLayout)followUp.page.getLayoutInflater().inflate(LayoutIds.store_follow_item, null);
		else
			view = (LinearLayout)view;
		OnlineImageView onlineimageview = (OnlineImageView)view.findViewById(ResourceIds.lblImage);
		String s = ResourceUtils.optString(jsonobject, "id_default_image", "");
		String s1 = ResourceUtils.optString(jsonobject, "product_id", "");
		String s2 = StoreBasket.getProductImageUrl(followUp.shop_url, s1, s);
		onlineimageview.setImageUrl(s2);
		int j = (int)(1.0D * (double)followUp.itemWidth);
		j = Converter.dpToPx(j, followUp.page);
		TextView textview = (TextView)view.findViewById(ResourceIds.lblTitle);
		textview.setText(ResourceUtils.optString(jsonobject, "product_name", ""));
		textview.setTypeface(ScreenUtils.getTypeface(followUp.page));
		float f = ScreenUtils.getScale(followUp.page);
		view.setLayoutParams(new android.widget.AbsListView.LayoutParams(j, -2));
		textview = (TextView)view.findViewById(ResourceIds.lblCount);
		textview.setText(StoreBasket.toPersianDigits(ResourceUtils.optString(jsonobject, "product_quantity", "")));
		ScreenUtils.applyFont((LinearLayout)view, ScreenUtils.getTypeface(followUp.page), ScreenUtils.textSize * f);
		TextView button = (TextView)view.findViewById(ResourceIds.btnState);
		button.setTextSize(0, (float)(ScreenUtils.textSize * f * 0.7));
		button.setText(ResourceUtils.optString(jsonobject, "order_states", ""));
		textview = (TextView)view.findViewById(ResourceIds.lblDate);
		textview.setText(ResourceUtils.optString(jsonobject, "date_add", ""));
		textview.setTypeface(ScreenUtils.getTypeface(followUp.page));
		textview.setTextSize(0, (float)(ScreenUtils.textSize * f * 0.7));
		return view;
	}
}
