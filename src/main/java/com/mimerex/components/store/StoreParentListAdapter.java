package com.mimerex.components.store;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over parent.items; draws a plain tile when parent.mode is exactly "simple" and a colored
 * tile for any other mode.
 */
final class StoreParentListAdapter extends ArrayAdapter
{
	final StoreParentList parent;
	
	public StoreParentListAdapter(StoreParentList i)
	{
		super(i.page, android.R.layout.simple_list_item_1);
		this.parent = i;
	}
	
	@Override
	public final int getCount()
	{
		// A missing items array shows an empty list instead of throwing.
		return (parent.items == null) ? 0 : parent.items.length();
	}
	
	@Override
	public final View getView(final int position, View b, ViewGroup g)
	{
		View ret;
		
		JSONObject item = null;
		
		try
		{
			// If the entry is not an object, item stays null and the row is still built.
			item = parent.items.getJSONObject(position);
		}
		catch (JSONException e)
		{
			
		}
		
		if(parent.mode.compareTo("simple") == 0)
		{
			ret = b;
			
			final int datumSize = parent.itemWidth;
			
			// Recycled views keep the background, sizes and title style set on first inflate; only
			// the image URL and title text are reset for them.
			if(b != null)
			{
				ret = b;
			}
			else
			{
				ret = parent.page.getLayoutInflater().inflate(LayoutIds.store_item_simple, null);
				
				if(parent.categoryBackground != null)
				{
					ret.setBackgroundDrawable(parent.categoryBackground.createBackgroundDrawable(parent.page));
				}
				else
				{
					ret.setBackgroundDrawable(ViewStyle.createRoundedLayerDrawable(-4539718, 0.0F, parent.padding, parent.padding, parent.padding, parent.padding));
				}
			}

			final OnlineImageView iiv = (OnlineImageView) ret.findViewById(ResourceIds.iivStore);
			// Thumbnail path comes from the item id, e.g. id "12" gives link +
			// "img/c/12-0_thumb.jpg".
			final String imageUrl = parent.link + "img/c/" + ResourceUtils.optString(item, "id", "") + "-0" + "_thumb.jpg";
			iiv.cacheMode = 0;
			iiv.setImageUrl(imageUrl);
			
			// Sizes are set only on a fresh inflate, so recycled views are not resized again.
			if(b == null)
			{
				final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iiv.getLayoutParams();
				lp.topMargin = 0;
				lp.bottomMargin = lp.topMargin;
				// With topMargin 0 the image is a square whose side equals parent.spacing, the
				// same as the row height below.
				lp.width = parent.spacing - lp.topMargin;
				lp.height = lp.width;
				iiv.setLayoutParams(lp);
			}

			final TextView tvTitle = (TextView) ret.findViewById(ResourceIds.tvTitle);
			tvTitle.setText(ResourceUtils.optString(item, "name", ""));
			if(b == null)
			{
				tvTitle.setTextColor(parent.style.textColor);
				tvTitle.setTypeface(ScreenUtils.getTypeface((Context) parent.page));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.style.textSize);
			}
			
			if(b == null)
			{
				ret.setLayoutParams(new AbsListView.LayoutParams(parent.columnWidth, parent.spacing));
			}
		}
		else
		{
			ret = b;
			
			int datumSize = parent.itemWidth;
			
			if(b != null)
			{
				ret = b;
			}
			else
			{
				ret = parent.page.getLayoutInflater().inflate(LayoutIds.store_item, null);
			}

			final OnlineImageView iiv = (OnlineImageView) ret.findViewById(ResourceIds.iivStore);
			final String imageUrl = parent.link + "img/c/" + ResourceUtils.optString(item, "id", "") + "-0" + "_thumb.jpg";
			
			iiv.setImageUrl(imageUrl);
			
			if(b == null)
			{
				final RelativeLayout.LayoutParams iivlp = (RelativeLayout.LayoutParams) iiv.getLayoutParams();
				// Image side is 1.1 times the item width minus 55dp; e.g. width 300 px at density
				// 2 gives 330 - 110 = 220 px.
				final int imageSize = (int) (datumSize * 1.1F - Converter.dpToPx(55, parent.page));
				iivlp.width = imageSize;
				iivlp.height = imageSize;
				iiv.setLayoutParams(iivlp);
			}
			
			 // Colors repeat every four rows (position 5 uses colors[1]), so colors needs at least
			 // four entries.
			 final int cc = parent.colors[position % 4];
			
			final TextView tvTitle = (TextView) ret.findViewById(ResourceIds.tvTitle);
			tvTitle.setText(ResourceUtils.optString(item, "name", ""));
			// Title and stripe colors depend on position, so they are set on every bind, recycled
			// or not.
			tvTitle.setTextColor(ViewStyle.createColorStateList(cc, -4539718));
			if(b == null)
			{
				tvTitle.setTypeface(ScreenUtils.getTypeface((Context) parent.page));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.style.textSize);
			}
			
			final ImageView tvColor = (ImageView) ret.findViewById(ResourceIds.tvColor);
			tvColor.setBackgroundDrawable(ViewStyle.createStateDrawable(cc, -4539718, 0, 0, 0));
			
			if(b == null)
			{
				ret.setLayoutParams(new AbsListView.LayoutParams(datumSize, (int) (datumSize * 1.1F)));
			}

			// In this mode the background is applied on every bind, not only on first inflate.
			if(parent.categoryBackground != null)
			{
				ret.setBackgroundDrawable(parent.categoryBackground.createBackgroundDrawable(parent.page));
			}
			else
			{
				ret.setBackgroundDrawable(ViewStyle.createRoundedLayerDrawable(-4539718, 0.0F, parent.padding, parent.padding, parent.padding, parent.padding));
			}
		}
		
		return ret;
	}
}
