/*
 * Handles the add-to-basket button on a product detail page. It reads the quantity, writes the
 * chosen colour into the product's name and attribute id, and then opens the buy dialog. The
 * dialog's confirm and cancel callbacks are built once, in the constructor.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.misc.Converter;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AddToBasketClickListener implements View.OnClickListener
{
	final StoreProductDetail owner;

	private DialogCallback confirmListener;
	private DialogCallback cancelListener;

	AddToBasketClickListener(StoreProductDetail owner)
	{
		this.owner = owner;

		confirmListener = new AddToBasketConfirmListener(this);
		cancelListener = new AddToBasketCancelListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// Spinner positions are zero-based, so position 0 means one item; otherwise the typed
		// count is parsed, falling back to 1.
		final int count = owner.countSpinner.getVisibility() == View.VISIBLE ? owner.countSpinner.getSelectedItemPosition() + 1 : Converter.parseInt(owner.countField.getText().toString(), 1);
		
		if (owner.colorLabel.getText().length() > 0)
		{
			try
			{
				// The colour goes after the product's own name, which the title shows, so a second
				// click doesn't add it again.
				owner.product.put("name", ((TextView) owner.detailView.findViewById(ResourceIds.lblTitle)).getText() + " - رنگ : " + owner.colorLabel.getText());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		final JSONObject colorOption = (JSONObject) owner.colorLabel.getTag();

		try
		{
			// The tag is the colour option that ColorSelectListener stored; "0" is sent when that
			// option has no product_attribute_id.
			owner.product.put("product_attribute_id", ResourceUtils.optString(colorOption, "product_attribute_id", "0"));
		}
		catch (JSONException e)
		{

		}

		StoreProductDetail.showBuyDialog(owner.page, owner.controller, owner.product, count, confirmListener, cancelListener);
	}

}
