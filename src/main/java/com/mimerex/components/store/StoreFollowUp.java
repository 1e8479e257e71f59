/*
 * Shows the signed-in customer's orders in a list whose adapter starts on an empty orderRows
 * array. Construction asks the shop's web service for the order states (id and name) with a wait
 * dialog and hands the reply to OrderStatesCallback. getProducts asks for product ids with their
 * default image ids and hands that reply to ProductsCallback.
 */
package com.mimerex.components.store;

import android.widget.ListView;

import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in customer's orders (storeFollowUp): a row per ordered product with its image,
 * quantity, the order's state and date.
 */
public class StoreFollowUp extends ListView {
	FirstPage page;
	JSONArray orderStates;
	/**
	 * Starts empty, so the adapter has an array to count before any reply arrives.
	 */
	JSONArray orderRows = new JSONArray();
	String shopUrl;
	JSONObject attributes;
	FollowItemAdapter adapter;
	int itemWidth;

	public StoreFollowUp(FirstPage page, JSONObject attributes, int width) {
		super(page);
		this.page = page;
		this.attributes = attributes;
		shopUrl = ResourceUtils.optString(attributes, "link", "");
		itemWidth = width;
		adapter = new FollowItemAdapter(this);
		setAdapter(adapter);
		ApiRequest request = new ApiRequest(shopUrl + "api/order_states?display=[id,name]&output_format=JSON", page,
				new OrderStatesCallback(this));
		request.userName = ResourceUtils.optString(attributes, "ws_key", "");
		request.showDialog();
		request.start();
	}

	/** Gets the images of the ordered products, ids as "1|2|3". */
	final void getProducts(String ids) {
		// The pipes are sent encoded as %7C, so "4|9" gives filter[id]=[4%7C9]. This request shows
		// no wait dialog.
		ApiRequest request = new ApiRequest(shopUrl + "api/products?display=[id,id_default_image]&output_format=JSON&filter[id]=["
				+ ids.replace("|", "%7C") + "]", page, new ProductsCallback(this));
		request.userName = ResourceUtils.optString(attributes, "ws_key", "");
		request.start();
	}
}
