package com.mimerex.components.store;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.misc.Converter;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds one swatch for each option value whose id matches an entry in colors, then selects the
 * last swatch added.
 */
final class ProductColorsRunnable implements Runnable
{
	private final JSONArray colors;
	final ProductColorsCallback owner;

	ProductColorsRunnable(ProductColorsCallback owner, JSONArray colors)
	{
		this.owner = owner;
		
		this.colors = colors;
	}
	
	@Override
	public void run()
	{
		TextView swatch = null;

		final LinearLayout llColors = (LinearLayout) owner.owner.detailView.findViewById(ResourceIds.llColors);

		final int colorWidth = Converter.dpToPx(28, owner.owner.page);
		final int stroke = Converter.dpToPx(1, owner.owner.page);

		for (int i = 0; i < owner.owner.optionValues.length(); i++)
		{
			// A malformed option is skipped, and later options are still processed.
			try
			{
				final JSONObject option = owner.owner.optionValues.getJSONObject(i);

				for (int j = 0; j < colors.length(); j++)
				{
					final JSONObject colorValue = colors.getJSONObject(j);

					if (ResourceUtils.optString(colorValue, "id", "").compareTo(ResourceUtils.optString(option, "id", "")) == 0)
					{
						// The combination is taken by the option's index, so combinations must be
						// ordered like optionValues. Without one, product_attribute_id is not set.
						if (owner.owner.combinations != null && owner.owner.combinations.length() > i)
						{
							try
							{
								final JSONObject combination = owner.owner.combinations.getJSONObject(i);
								// This writes into the colors entry itself, which becomes the
								// swatch tag and later the selected option.
								colorValue.put("product_attribute_id", ResourceUtils.optString(combination, "id", "0"));
							}
							catch (Exception e)
							{

							}
						}
						// colorValue is used as a link to color
						// value which contains id attribute

						final int colorValueHex = ViewStyle.parseColor(ResourceUtils.optString(colorValue, "color", ""));
						swatch = new TextView(owner.owner.page);
						swatch.setTag(colorValue);
						final Drawable colorDrawable = StoreProductDetail.createSelectableDrawable(colorValueHex, colorValueHex, stroke);
						swatch.setBackgroundDrawable(colorDrawable);
						final LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(colorWidth, colorWidth);
						// Each side gets a quarter of the swatch width, e.g. 28dp gives 7dp
						// margins.
						swatchParams.leftMargin = colorWidth / 4;
						swatchParams.rightMargin = colorWidth / 4;
						swatch.setLayoutParams(swatchParams);
						swatch.setOnClickListener(owner.owner.colorClickListener);
						llColors.addView(swatch);
					}
				}
			}
			catch (JSONException e)
			{

			}
		}
		
		// swatch holds the last swatch added. It is null when nothing matched, and then the color
		// row stays hidden.
		if (swatch != null)
		{
			owner.owner.detailView.findViewById(ResourceIds.llColorsP).setVisibility(View.VISIBLE);
			owner.owner.colorLabel.setVisibility(View.VISIBLE);
			
			// A programmatic click selects the last swatch, so colorLabel gets its text and tag.
			owner.owner.colorClickListener.onClick(swatch);
		}
	}
}
