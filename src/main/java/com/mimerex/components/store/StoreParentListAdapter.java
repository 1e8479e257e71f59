package com.mimerex.components.store;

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
 * Adapter for the store's category grid. Each cell shows one category from parent.items with a
 * thumbnail and name, laid out one of two ways by parent.mode. "simple" mode gives fixed-size
 * cells with parent.style colours; any other mode gives taller cells whose title and colour bar
 * cycle through parent.colors. Recycled views keep the sizes, fonts and, in simple mode, the
 * background from their first bind.
 */
final class StoreParentListAdapter extends ArrayAdapter
{
	final StoreParentList parent;
	
	public StoreParentListAdapter(StoreParentList list)
	{
		super(list.page, android.R.layout.simple_list_item_1);
		this.parent = list;
	}
	
	@Override
	public final int getCount()
	{
		// No items yet means an empty grid.
		return (parent.items == null) ? 0 : parent.items.length();
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup container)
	{
		View view;
		
		JSONObject item = null;
		
		try
		{
			// A bad position leaves item null for the lookups below.
			item = parent.items.getJSONObject(position);
		}
		catch (JSONException e)
		{
			
		}
		
		// Any mode other than exactly "simple" takes the else branch.
		if(parent.mode.compareTo("simple") == 0)
		{
			view = convertView;
			
			final int itemWidth = parent.itemWidth;
			
			if(convertView != null)
			{
				view = convertView;
			}
			else
			{
				view = parent.page.getLayoutInflater().inflate(LayoutIds.store_item_simple, null);
				
				// In simple mode, the background is set only when the view is first inflated.
				if(parent.categoryBackground != null)
				{
					view.setBackgroundDrawable(parent.categoryBackground.createBackgroundDrawable(parent.page));
				}
				else
				{
					view.setBackgroundDrawable(ViewStyle.createRoundedLayerDrawable(-4539718, 0.0F, parent.padding, parent.padding, parent.padding, parent.padding));
				}
			}

			final OnlineImageView image = (OnlineImageView) view.findViewById(ResourceIds.iivStore);
			// The thumbnail path is built from the category id: id 12 gives link +
			// "img/c/12-0_thumb.jpg".
			final String imageUrl = parent.link + "img/c/" + ResourceUtils.optString(item, "id", "") + "-0" + "_thumb.jpg";
			image.cacheMode = 0;
			image.setImageUrl(imageUrl);
			
			if(convertView == null)
			{
				final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
				imageParams.topMargin = 0;
				imageParams.bottomMargin = imageParams.topMargin;
				// The top margin is 0, so the image is a square of side parent.spacing, matching
				// the cell height set below.
				imageParams.width = parent.spacing - imageParams.topMargin;
				imageParams.height = imageParams.width;
				image.setLayoutParams(imageParams);
			}

			final TextView tvTitle = (TextView) view.findViewById(ResourceIds.tvTitle);
			tvTitle.setText(ResourceUtils.optString(item, "name", ""));
			if(convertView == null)
			{
				tvTitle.setTextColor(parent.style.textColor);
				tvTitle.setTypeface(ScreenUtils.getTypeface(parent.page));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.style.textSize);
			}
			
			if(convertView == null)
			{
				view.setLayoutParams(new AbsListView.LayoutParams(parent.columnWidth, parent.spacing));
			}
		}
		else
		{
			view = convertView;
			
			int itemWidth = parent.itemWidth;
			
			if(convertView != null)
			{
				view = convertView;
			}
			else
			{
				view = parent.page.getLayoutInflater().inflate(LayoutIds.store_item, null);
			}

			final OnlineImageView image = (OnlineImageView) view.findViewById(ResourceIds.iivStore);
			final String imageUrl = parent.link + "img/c/" + ResourceUtils.optString(item, "id", "") + "-0" + "_thumb.jpg";
			
			image.setImageUrl(imageUrl);
			
			if(convertView == null)
			{
				final RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
				// The image side is 1.1 times itemWidth less 55 dp: itemWidth 300 at density 2
				// gives 330 - 110 = 220.
				final int imageSize = (int) (itemWidth * 1.1F - Converter.dpToPx(55, parent.page));
				imageParams.width = imageSize;
				imageParams.height = imageSize;
				image.setLayoutParams(imageParams);
			}
			
			 // Colours cycle every four rows, so parent.colors needs at least four entries:
			 // position 5 uses colors[1].
			 final int color = parent.colors[position % 4];
			
			final TextView tvTitle = (TextView) view.findViewById(ResourceIds.tvTitle);
			tvTitle.setText(ResourceUtils.optString(item, "name", ""));
			// The title colour and colour bar are reset on every bind, since they depend on
			// position.
			tvTitle.setTextColor(ViewStyle.createColorStateList(color, -4539718));
			if(convertView == null)
			{
				tvTitle.setTypeface(ScreenUtils.getTypeface(parent.page));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.style.textSize);
			}
			
			final ImageView tvColor = (ImageView) view.findViewById(ResourceIds.tvColor);
			tvColor.setBackgroundDrawable(ViewStyle.createStateDrawable(color, -4539718, 0, 0, 0));
			
			if(convertView == null)
			{
				// The cell height is 1.1 times its width, e.g. 300 wide gives 330 tall.
				view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, (int) (itemWidth * 1.1F)));
			}

			// Unlike simple mode, this background is rebuilt on every bind.
			if(parent.categoryBackground != null)
			{
				view.setBackgroundDrawable(parent.categoryBackground.createBackgroundDrawable(parent.page));
			}
			else
			{
				view.setBackgroundDrawable(ViewStyle.createRoundedLayerDrawable(-4539718, 0.0F, parent.padding, parent.padding, parent.padding, parent.padding));
			}
		}
		
		return view;
	}
}
