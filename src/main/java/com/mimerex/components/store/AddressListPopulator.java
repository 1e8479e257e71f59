/*
 * Builds one bordered, right-aligned TextView per address and adds them to AddressList's
 * container, newest first. Each row's tag holds its address index. All rows share one
 * AddressItemClickListener, which uses this object's two border drawables to repaint the
 * selection. The drawables differ only in colour: light gray for unselected rows and red for the
 * selected one.
 */
package com.mimerex.components.store;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.DimenIds;
import com.mimerex.StringIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressListPopulator implements Runnable {
	/**
	 * Created once in the constructor and attached to every row.
	 */
	private View.OnClickListener itemClickListener;
	final AddressList addressList;

	/**
	 * Each call creates a new drawable with a border width of 4dp converted to pixels.
	 */
	final Drawable getUnselectedBackground() {
		return ViewStyle.createBorderDrawable(Converter.dpToPx(4, addressList.activity), Color.LTGRAY, addressList.activity);
	}

	/**
	 * Builds labelled lines joined by newlines. The company line appears only when the company
	 * field is non-empty. The city, address, address2, postcode, phone and mobile lines always
	 * appear, with an empty value after the label when the field has no value.
	 */
	private String buildAddressText(int i) {
		JSONObject address = null;
		try {
			// If this read throws, the exception is swallowed and address stays null. That null is
			// then passed to ResourceUtils.optString for each field.
			address = addressList.addresses.getJSONObject(i);
		} catch (JSONException e) {
		}
		StringBuffer text = new StringBuffer();
		String company = ResourceUtils.optString(address, "company", "");
		if (company.length() > 0)
			text.append(addressList.activity.getString(StringIds.company) + " : " + company + "\n");
		text.append(addressList.activity.getString(StringIds.city) + " : " + ResourceUtils.optString(address, "city", "") + "\n").append(addressList.activity.getString(StringIds.address) + " : " + ResourceUtils.optString(address, "address1", "") + "\n")
				.append(addressList.activity.getString(StringIds.address2) + " : " + ResourceUtils.optString(address, "address2", "") + "\n").append(addressList.activity.getString(StringIds.postcode) + " : " + ResourceUtils.optString(address, "postcode", "") + "\n")
				.append(addressList.activity.getString(StringIds.phone) + " : " + ResourceUtils.optString(address, "phone", "") + "\n").append(addressList.activity.getString(StringIds.mobileLabel) + " : " + ResourceUtils.optString(address, "phone_mobile", "") + "\n");
		return text.toString();
	}

	public AddressListPopulator(AddressList addressList) {
		this.addressList = addressList;
		itemClickListener = new AddressItemClickListener(this);
	}

	final Drawable getSelectedBackground() {
		return ViewStyle.createBorderDrawable(Converter.dpToPx(4, addressList.activity), Color.RED, addressList.activity);
	}

	@Override
	public final void run() {
		TextView textView;
		LinearLayout.LayoutParams layoutParams;
		// This one resource size is used for the row padding and for all four margins.
		int padding = (int) addressList.activity.getResources().getDimension(DimenIds.default_margin2);

		// When the array is null, no rows are added and no font is applied.
		if (addressList.addresses != null) {
			// Added in reverse order, newest address first
			for (int i = addressList.addresses.length() - 1; i >= 0; i--) {
				textView = new TextView(addressList.activity);
				textView.setGravity(Gravity.RIGHT);
				textView.setText(buildAddressText(i));
				textView.setLineSpacing(0, 1.5f);
				textView.setPadding(padding, padding, padding, padding);
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				layoutParams.bottomMargin = padding;
				layoutParams.rightMargin = padding;
				layoutParams.leftMargin = padding;
				layoutParams.topMargin = padding;
				textView.setLayoutParams(layoutParams);
				// The tag is the JSON index, not the child position. With 3 addresses, child 0
				// gets tag 2 and child 2 gets tag 0.
				textView.setTag(i);
				// The highlight follows payment.selectedIndex. An index outside the array's range
				// leaves every row unselected.
				if (addressList.payment.selectedIndex == i)
					textView.setBackgroundDrawable(getSelectedBackground());
				else
					textView.setBackgroundDrawable(getUnselectedBackground());
				textView.setOnClickListener(this.itemClickListener);
				addressList.addressListLayout.addView(textView);
			}
			// Runs after the loop, so the typeface and scale reach every row just added.
			ScreenUtils.applyFont(addressList.addressListLayout, addressList.styler.loadTypeface(addressList.activity), addressList.scale);
		}
	}
}
