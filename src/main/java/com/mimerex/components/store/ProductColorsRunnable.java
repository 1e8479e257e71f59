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
 * Adds one swatch for each option value whose id matches an entry in arrayColors, then selects the
 * last swatch added.
 */
final class ProductColorsRunnable implements Runnable
{
	private final JSONArray arrayColors;
	final ProductColorsCallback owner;

	ProductColorsRunnable(ProductColorsCallback owner, JSONArray arrayColors)
	{
		this.owner = owner;
		
		this.arrayColors = arrayColors;
	}
	
	@Override
	public void run()
	{
		TextView tvTitle = null;

		final LinearLayout llColors = (LinearLayout) owner.owner.detailView.findViewById(ResourceIds.llColors);

		final int colorWidth = Converter.dpToPx(28, owner.owner.page);
		final int stroke = Converter.dpToPx(1, owner.owner.page);

		for (int ksc = 0; ksc < owner.owner.optionValues.length(); ksc++)
		{
			// A malformed option is skipped, and later options are still processed.
			try
			{
				final JSONObject color = owner.owner.optionValues.getJSONObject(ksc);

				for (int ksc2 = 0; ksc2 < arrayColors.length(); ksc2++)
				{
					final JSONObject colorValue = arrayColors.getJSONObject(ksc2);

					if (ResourceUtils.optString(colorValue, "id", "").compareTo(ResourceUtils.optString(color, "id", "")) == 0)
					{
						// The combination is taken by the option's index, so combinations must be
						// ordered like optionValues. Without one, product_attribute_id is not set.
						if (owner.owner.combinations != null && owner.owner.combinations.length() > ksc)
						{
							try
							{
								final JSONObject com = owner.owner.combinations.getJSONObject(ksc);
								// This writes into the arrayColors entry itself, which becomes the
								// swatch tag and later the selected option.
								colorValue.put("product_attribute_id", ResourceUtils.optString(com, "id", "0"));
							}
							catch (Exception e)
							{

							}
						}
						// colorValue is used as a link to color
						// value which contains id attribute

						final int colorValueHex = ViewStyle.parseColor(ResourceUtils.optString(colorValue, "color", ""));
						tvTitle = new TextView(owner.owner.page);
						tvTitle.setTag(colorValue);
						final Drawable colorDrawable = StoreProductDetail.createSelectableDrawable(colorValueHex, colorValueHex, stroke);
						tvTitle.setBackgroundDrawable(colorDrawable);
						final LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(colorWidth, colorWidth);
						// Each side gets a quarter of the swatch width, e.g. 28dp gives 7dp
						// margins.
						tvlp.leftMargin = colorWidth / 4;
						tvlp.rightMargin = colorWidth / 4;
						tvTitle.setLayoutParams(tvlp);
						tvTitle.setOnClickListener(owner.owner.clickHandler);
						llColors.addView(tvTitle);
					}
				}
			}
			catch (JSONException e)
			{

			}
		}
		
		// tvTitle holds the last swatch added. It is null when nothing matched, and then the color
		// row stays hidden.
		if (tvTitle != null)
		{
			owner.owner.detailView.findViewById(ResourceIds.llColorsP).setVisibility(View.VISIBLE);
			owner.owner.colorLabel.setVisibility(View.VISIBLE);
			
			// A programmatic click selects the last swatch, so colorLabel gets its text and tag.
			owner.owner.clickHandler.onClick(tvTitle);
		}
	}
}
