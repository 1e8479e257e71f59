/*
 * Lists the favourite items, read once from StoreBasket at construction, through an adapter built
 * on this list; the list is also its own click handler. A row click opens a storeProductDetail
 * sub-page with this list's attributes and passes the clicked item's data as the key parameter.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.data.BasketItem;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourite products (storeFavorite): a row each with image, name and delete button; a tap
 * on a row opens the product.
 */
public class StoreFavoriteList extends ListView implements AdapterView.OnItemClickListener {
	FirstPage activity;
	Vector favorites;
	String imageBaseUrl;
	int itemWidth;
	ViewStyle backgroundStyle;
	private final LayoutBuilder builder;
	private final JSONObject attributes;

	public StoreFavoriteList(FirstPage page, JSONObject attributes, ViewStyle style, LayoutBuilder builder, int width) {
		super(page);
		activity = page;
		this.builder = builder;
		this.attributes = attributes;
		imageBaseUrl = ResourceUtils.optString(attributes, "link", "");
		itemWidth = width;
		// The row background is the store style named product_bg.
		backgroundStyle = StoreBasket.getStoreStyle("product_bg");
		favorites = StoreBasket.getFavoriteItems(page);
		setAdapter(new FavoriteListAdapter(this));
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = new JSONObject();
		try {
			item.put("type", "storeProductDetail");
			item.put("attributs", attributes);
		} catch (JSONException e) {
		}
		Hashtable params = new Hashtable();
		// position indexes favorites directly, so the vector must match what the adapter shows;
		// position 2, for example, opens the third favourite's data.
		params.put("key", ((BasketItem) favorites.elementAt(position)).data);
		builder.getPageConfig().openSubPage(item, params);
	}
}
