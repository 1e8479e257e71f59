/*
 * Click handler for colour swatches. It makes the clicked swatch the only selected one in the
 * colour row and records the swatch's option on the colour label.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONObject;

final class ColorSelectListener implements View.OnClickListener
{
	final StoreProductDetail owner;

	ColorSelectListener(StoreProductDetail owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		final LinearLayout llColors = (LinearLayout) owner.detailView.findViewById(ResourceIds.llColors);
		
		for(int i = 0; i < llColors.getChildCount(); i++)
		{
			final TextView swatch = (TextView) llColors.getChildAt(i);
			swatch.setSelected(false);
		}
		
		v.setSelected(true);
		final JSONObject colorOption = (JSONObject) v.getTag();
		
		owner.colorLabel.setText(ResourceUtils.optString(colorOption, "name", ""));
		// The tag carries the option to AddToBasketClickListener, which reads its
		// product_attribute_id.
		owner.colorLabel.setTag(colorOption);
	}

}
