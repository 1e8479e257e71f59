/*
 * Runs the checkout as three pages, each built once at construction and shown one at a time in a
 * pager layout by setCurrentItem. It starts on the address page and loads the customer's
 * addresses. A valid chosen index moves on to the carrier page, saveAndContinue refreshes the
 * preview and shows it, and submit posts the cart through the preview. The preview reads
 * selectedCarrier and the chosen address back from this object.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;
import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The checkout (storePayment), in steps that its tabs name from the right: the address (pick one,
 * or add one in the address form), the carrier, and the preview of the basket that sends the order.
 */
public class StorePayment extends LinearLayout {
	/** The steps, as page indexes: the address is the last page, the preview the first. */
	static final int PREVIEW = 0, CARRIER = 1, ADDRESS = 2;

	FirstPage activity;
	JSONObject attributes;
	ViewStyle style;
	float scale;
	/**
	 * Stays -1 until an address is chosen; getAddress returns null meanwhile.
	 */
	int selectedIndex = -1;
	JSONArray addresses;
	AddressList addressList;
	CarrierPanel carrierPanel;
	StorePayPreview preview;
	/** The carrier chosen (its JSON, with its price). */
	JSONObject selectedCarrier;
	int pageCount = 3;
	private final LinearLayout pager;
	private final View[] pages = new View[3];
	/** The addresses' last request, whose dismissDialog closes the requests' one wait dialog. */
	private ApiRequest request;

	public StorePayment(FirstPage page, JSONObject attributes, ViewStyle style, LayoutBuilder builder, int width,
			int height) {
		super(page);
		activity = page;
		this.attributes = attributes;
		this.style = style;
		scale = ScreenUtils.getBaseTextSize(page);
		setOrientation(VERTICAL);
		LinearLayout tabs = new LinearLayout(page);
		int[] names = { StringIds.address, StringIds.msg_carrier, StringIds.msg_befor_pay };
		// Tabs are built from the highest index down, so the address tab is leftmost and the
		// preview tab rightmost; each tab's tag is its page index.
		for (int i = pageCount - 1; i >= 0; i--) {
			Button tab = new Button(page);
			tab.setText(page.getString(names[i]));
			tab.setTag(i);
			tab.setOnClickListener(new PaymentPagerClickListener(this));
			tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(tabs);
		View pagerView = page.getLayoutInflater().inflate(LayoutIds.store_payment_pager, null);
		pager = (LinearLayout) pagerView.findViewById(ResourceIds.pager);
		addView(pagerView);
		addressList = new AddressList(page, attributes, scale, style, this);
		carrierPanel = new CarrierPanel(page, attributes, scale, style, this);
		preview = new StorePayPreview(this);
		// pages must be filled before the first setCurrentItem below.
		pages[ADDRESS] = addressList.getRootView();
		pages[CARRIER] = carrierPanel.getRoot();
		pages[PREVIEW] = preview.getView();
		Button cancel = new Button(page);
		cancel.setText(page.getString(StringIds.cancel));
		cancel.setOnClickListener(new PaymentCancelClickListener(this));
		addView(cancel);
		setCurrentItem(ADDRESS, false);
		loadAddresses(new PaymentAddressesCallback(this));
	}

	/** The signed-in customer's addresses. */
	private void loadAddresses(ResponseListener callback) {
		request = new ApiRequest(ResourceUtils.optString(attributes, "link", "")
				+ "api/addresses?display=full&output_format=JSON&filter[id_customer]="
				+ new SettingsTable(activity).getString("userID") + "&filter[deleted]=0", activity, callback);
		request.userName = ResourceUtils.optString(attributes, "ws_key", "");
		request.start();
	}

	public void setCurrentItem(int index, boolean animate) {
		// Only one page is ever attached: the old one is removed, then pages[index] is added.
		pager.removeAllViews();
		pager.addView(pages[index]);
	}

	/** Reads the addresses again and goes on with the chosen one. */
	public void refresh() {
		loadAddresses(new ResponseListener() {
			public void onResponse(HttpRequestTask task, String body) {
				// The reply is handled as on the first load, then PaymentRefreshRunnable is queued
				// on the UI thread once that handling has run.
				new PaymentAddressesCallback(StorePayment.this).onResponse(task, body);
				activity.runOnUiThread(new PaymentRefreshRunnable(StorePayment.this));
			}
		});
	}

	/** Closes the requests' wait dialog. */
	void hideProgress() {
		request.dismissDialog();
	}

	/** The carrier step shows the chosen address. */
	void updateSummary() {
		carrierPanel.showAddress(addresses, selectedIndex);
	}

	/** With an address chosen, the carrier comes next. */
	void updateButtons() {
		// With 3 addresses, index 2 moves on, while -1 or 3 leaves the page as it is.
		if (addresses != null && selectedIndex >= 0 && selectedIndex < addresses.length())
			setCurrentItem(CARRIER, true);
	}

	void updateTotals() {
		preview.update();
	}

	/** The address form, for a first or another address. */
	void showAddressForm() {
		// Each call builds a new form and shows it in place of the current page. pages is left
		// unchanged, so setCurrentItem brings back the stored pages.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				pager.removeAllViews();
				pager.addView(new StoreAddressForm(activity, attributes, scale, style, StorePayment.this).getView());
			}
		});
	}

	void changeAddress() {
		setCurrentItem(ADDRESS, true);
	}

	void saveAndContinue() {
		// The preview reads the basket again before it is shown.
		preview.update();
		setCurrentItem(PREVIEW, true);
	}

	void cancelPayment() {
		activity.onBackPressed();
	}

	void submitPayment() {
		preview.postCart();
	}

	void submit() {
		submitPayment();
	}

	/** The chosen address, or null. */
	JSONObject getAddress() {
		// optJSONObject gives null for an index out of range, so -1 also yields null.
		return addresses == null ? null : addresses.optJSONObject(selectedIndex);
	}
}
