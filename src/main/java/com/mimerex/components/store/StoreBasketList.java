/*
 * Lays out the basket as a vertical page: a list takes all the height left above a send-order
 * button. The rows come from the items vector, which is read from StoreBasket at construction and
 * again on every reload, with the adapter notified afterwards. Checkout opens a sub-page item for
 * the payment, or for the sign-in that comes before it. A network error shows a dialog, and
 * dismissing it reloads the basket.
 */
package com.mimerex.components.store;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The basket page (storeBasketList): a row per product with its image, name and count, where a
 * tap on the count changes it and the delete button removes the row; the button below checks out.
 */
public class StoreBasketList extends LinearLayout {
	FirstPage activity;
	Context context;
	Vector items;
	ArrayAdapter adapter;
	String imageBaseUrl;
	int itemWidth;
	int itemHeight;
	ViewStyle itemStyle;
	ViewStyle background;
	float defaultTextSize;
	LayoutBuilder builder;
	JSONObject attributes;
	Button checkoutButton;

	public StoreBasketList(FirstPage page, JSONObject attributes, ViewStyle style, LayoutBuilder builder,
			int width, int height) {
		super(page);
		activity = page;
		context = page;
		this.attributes = attributes;
		this.builder = builder;
		imageBaseUrl = ResourceUtils.optString(attributes, "link", "");
		itemWidth = width;
		itemHeight = height;
		defaultTextSize = ScreenUtils.getBaseTextSize(page);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		items = StoreBasket.getBasketItems(page);
		adapter = new BasketItemAdapter(this);
		ListView list = new ListView(page);
		list.setAdapter(adapter);
		// A height of 0 with weight 1 lets the list fill whatever space the checkout button
		// leaves.
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		checkoutButton = new Button(page);
		checkoutButton.setText(page.getString(StringIds.send_order));
		checkoutButton.setTypeface(ScreenUtils.getTypeface(page));
		checkoutButton.setOnClickListener(new BasketCheckoutClickListener(this));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Converter.dpToPx(10, page);
		addView(checkoutButton, lp);
		setOnClickListener(new NoOpClickListener(this));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Reads the basket again, after a count changed or a row went. */
	public final void reload() {
		// items is replaced by a fresh read; notifyDataSetChanged then makes the list ask its
		// adapter again.
		items = StoreBasket.getBasketItems(activity);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A signed-in customer goes on to the payment; otherwise the sign-in comes first and opens
	 * the payment page (attributs paymentPage) after it.
	 */
	static void proceedCheckout(StoreBasketList list) {
		JSONObject item = new JSONObject();
		try {
			// Copies the attributes through their JSON text, so adding key below leaves the page's
			// own attributes unchanged.
			JSONObject attributes = new JSONObject(list.attributes.toString());
			if (ResourceUtils.isLoggedIn(list.activity, false)) {
				item.put("type", "storePayment");
			} else {
				item.put("type", "storeLogin");
				// The sign-in page receives the paymentPage value as its key, or an empty string
				// when the attribute is absent.
				attributes.put("key", ResourceUtils.optString(attributes, "paymentPage", ""));
			}
			item.put("attributs", attributes);
		} catch (JSONException e) {
		}
		// After a JSONException the item is opened with whatever was put into it before the
		// failure; the sub-page gets no extra parameters.
		list.builder.getPageConfig().openSubPage(item, new Hashtable());
	}

	static void showNetworkError(StoreBasketList list) {
		// The dialog's dismiss listener leads back to onDialogDismissed with this list.
		new MessageDialog(list.activity, list.activity.getString(StringIds.internet_error), "",
				new DialogDismissListener(list)).show();
	}

	/** The network error was read: the basket stays as it is. */
	static void onDialogDismissed(StoreBasketList list) {
		list.reload();
	}
}
