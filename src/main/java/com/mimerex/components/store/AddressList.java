/*
 * Wraps an inflated address-list layout that is tied to a StorePayment. Each call to setAddresses
 * stores the JSON array, clears the row container and hands the rebuild to an AddressListPopulator
 * on the UI thread. The populator and its row click listener read the fields here directly and
 * write the selection back into the payment.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressList {
	float scale;
	ViewStyle styler;
	FirstPage activity;
	private LinearLayout rootView;

	protected JSONArray addresses;
	private JSONObject attributes;

	LinearLayout addressListLayout;
	StorePayment payment;

	public AddressList(FirstPage activity, JSONObject attributes, float scale, ViewStyle styler, StorePayment payment) {
		this.activity = activity;
		this.attributes = attributes;
		this.scale = scale;
		this.styler = styler;
		this.payment = payment;

		// The layout is inflated with no parent, so the caller must attach the view returned by
		// getRootView.
		this.rootView = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.store_address_list, null);
		// A null array makes the populator add no rows, so the list starts empty.
		setAddresses(null);

		((Button) this.rootView.findViewById(ResourceIds.btnAddAddress)).setOnClickListener(new AddAddressClickListener(this));
	}

	public final View getRootView() {
		return rootView;
	}

	public final void setAddresses(JSONArray addresses) {
		this.addresses = addresses;
		this.addressListLayout = (LinearLayout) rootView.findViewById(ResourceIds.llList);
		// Old rows are removed at once, while the new ones are added later by the populator.
		addressListLayout.removeAllViews();

		// Called from the UI thread, runOnUiThread runs the populator at once; from any other
		// thread it is posted to the UI thread.
		activity.runOnUiThread(new AddressListPopulator(this));
	}
}
