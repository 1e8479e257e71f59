/*
 * Supplies rows for the favorites list from list.favorites, a Vector of BasketItem whose data JSON
 * gives the image id (key "g") and the title (key "t"). Each row carries its position as a tag and
 * shares one click listener and one long-click listener; the long-click path reads that tag to
 * delete the item. Recycled rows keep their sizing, font and colors, so that setup runs only when
 * a new row is inflated.
 */
package com.mimerex.components.announcement;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.data.BasketItem;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONObject;

final class FavoriteListAdapter extends ArrayAdapter {
	final AnnFavoriteList list;
	private View.OnClickListener clickListener = new FavoriteItemClickListener(this);
	private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);

	public FavoriteListAdapter(AnnFavoriteList list) {
		// The layout passed to super is never used, because getView inflates its own rows.
		super(list.page, android.R.layout.simple_list_item_1);
		this.list = list;
	}

	@Override
	public final int getCount() {
		// A null vector means nothing is loaded and yields an empty list.
		if (list.favorites == null)
			return 0;
		return list.favorites.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = ((BasketItem) list.favorites.elementAt(position)).data;

		LinearLayout row = null;
		if (convertView != null) {
			row = (LinearLayout) convertView;
		} else {
			row = (LinearLayout) list.page.getLayoutInflater()
					.inflate(LayoutIds.store_item_simple, null);
		}

		OnlineImageView iivItemImage = (OnlineImageView) row
				.findViewById(ResourceIds.iivStore);
		iivItemImage
				.setImageUrl(new StringBuilder(String.valueOf(this.list.link))
						.append("?module=ContentManager&action=getImageContent&cid=")
						.append(ResourceUtils.optString(item, "g", ""))
						.toString());
		LinearLayout.LayoutParams imageParams;
		if (convertView == null) {
			imageParams = (LinearLayout.LayoutParams) iivItemImage
					.getLayoutParams();
			// The image is a square whose side is itemHeight minus the top margin, which is zero
			// here, e.g. an itemHeight of 120 gives 120 by 120.
			imageParams.topMargin = 0;
			imageParams.bottomMargin = imageParams.topMargin;
			imageParams.width = (list.itemHeight - imageParams.topMargin);
			imageParams.height = imageParams.width;
			iivItemImage.setLayoutParams(imageParams);

		}
		TextView txtTitle = (TextView) row.findViewById(ResourceIds.tvTitle);
		txtTitle.setText(ResourceUtils.optString(item, "t", ""));
		if (convertView == null) {
			txtTitle.setTextColor(this.list.styleSheet.textColor);
			txtTitle.setTypeface(ScreenUtils.getTypeface(this.list.page));
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.list.styleSheet.textSize);
		}

		if (convertView == null) {
			android.widget.AbsListView.LayoutParams itemParams = new android.widget.AbsListView.LayoutParams(
					list.itemWidth, list.itemHeight);
			row.setLayoutParams(itemParams);
		}
		// The background is set on every call, for recycled and new rows alike; without itemStyle
		// a rounded default with list.padding on each side is used.
		if (this.list.itemStyle != null)
			row.setBackgroundDrawable(this.list.itemStyle
					.createBackgroundDrawable(list.page));
		else
			row.setBackgroundDrawable(ViewStyle.createRoundedLayerDrawable(
					-4539718, 0.0F, list.padding, list.padding, list.padding,
					list.padding));
		// The tag must be refreshed on every call, since a recycled row may have shown another
		// position.
		row.setTag(Integer.valueOf(position));

		row.setOnClickListener(this.clickListener);
		row.setOnLongClickListener(this.longClickListener);
		return row;
	}
}
