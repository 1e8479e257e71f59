/*
 * Builds the checkout's last page: a fixed-height list of the basket rows, a total label and a
 * send button. update reads the basket again and shows the basket total plus the carrier's price.
 * Sending takes two posts through the same helper. postCart sends the cart XML, whose reply goes
 * to PayPreviewCartCallback; submitOrder then sends the order for cartId. Both read the customer
 * id and secure_key from SettingsTable, and the chosen address and carrier from the StorePayment.
 */
package com.mimerex.components.store;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.data.BasketItem;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;

import java.util.Vector;

import org.json.JSONObject;

/**
 * The last step of the checkout: the basket's rows and its total with the carrier's price; the
 * button posts a cart, then an order paid in cash on delivery.
 */
public class StorePayPreview {
	FirstPage page;
	Vector items;
	String link;
	int screenWidth;
	float scale;
	String cartId;
	StorePayment payment;
	private final LinearLayout view;
	private final PayPreviewAdapter adapter;
	private final TextView totalLabel;

	StorePayPreview(StorePayment payment) {
		this.payment = payment;
		page = payment.activity;
		link = ResourceUtils.optString(payment.attributes, "link", "");
		// The screen width in dp, not pixels.
		screenWidth = Converter.pxToDp(page.getScreenWidth(), page);
		// The payment's scale divided by the display density; 24 at density 2 gives 12.
		scale = payment.scale / page.getResources().getDisplayMetrics().density;
		items = StoreBasket.getBasketItems(page);
		view = new LinearLayout(page);
		view.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(page);
		adapter = new PayPreviewAdapter(this);
		list.setAdapter(adapter);
		view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Converter.dpToPx(300, page)));
		totalLabel = new TextView(page);
		view.addView(totalLabel);
		Button send = new Button(page);
		send.setText(page.getString(StringIds.send_order));
		send.setOnClickListener(new PayPreviewClickListener(this));
		view.addView(send);
	}

	LinearLayout getView() {
		return view;
	}

	/** The carrier's price, 0 for a free one. */
	int getCarrierPrice() {
		// No chosen carrier, or a carrier without a price, counts as 0.
		return payment.selectedCarrier == null ? 0 : payment.selectedCarrier.optInt("price", 0);
	}

	int getTotal() {
		// A basket of 150000 with a carrier at 20000 gives 170000.
		return StoreBasket.getTotalPrice(page) + getCarrierPrice();
	}

	/** Reads the basket again and shows the total. */
	void update() {
		items = StoreBasket.getBasketItems(page);
		adapter.notifyDataSetChanged();
		// The total is grouped in thousands before its digits are converted, then placed between
		// the sum string and the currency string.
		totalLabel.setText(page.getString(StringIds.sum) + " : "
				+ StoreBasket.toPersianDigits(Converter.formatThousands(String.valueOf(getTotal()))) + " "
				+ page.getString(StringIds.tomans));
	}

	/** Posts the cart of the basket; its reply posts the order. */
	void postCart() {
		SettingsTable settings = new SettingsTable(page);
		JSONObject address = payment.getAddress();
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			// Each basket item's JSON gives its product id, its attribute id ("0" when absent) and
			// its count.
			JSONObject item = ((BasketItem) items.elementAt(i)).data;
			// The three child elements are joined into one string that starts with < and ends with
			// >, so cart_row nests them unescaped. Id 5 with count 2 gives
			// <cart_row><id_product>5</id_product><id_product_attribute>0</id_product_attribute><quantity>2</quantity></cart_row>.
			rows.append(new XmlElement("cart_row", new XmlElement("id_product", ResourceUtils.optString(item, "id", ""))
					.toString()
					+ new XmlElement("id_product_attribute", ResourceUtils.optString(item, "product_attribute_id", "0"))
					+ new XmlElement("quantity", ResourceUtils.optString(item, "count", ""))));
		}
		// One address id is sent as both the delivery and the invoice address; currency and
		// language are both sent as "1".
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><prestashop xmlns:xlink=\"http://www.w3.org/1999/xlink\"><cart>"
				+ new XmlElement("id_customer", settings.getString("userID"))
				+ new XmlElement("id_address_delivery", ResourceUtils.optString(address, "id", ""))
				+ new XmlElement("id_address_invoice", ResourceUtils.optString(address, "id", ""))
				+ new XmlElement("id_carrier", ResourceUtils.optString(payment.selectedCarrier, "id", ""))
				+ new XmlElement("id_currency", "1") + new XmlElement("id_lang", "1")
				+ new XmlElement("secure_key", settings.getString("secure_key"))
				+ new XmlElement("associations", new XmlElement("cart_rows", rows.toString()).toString())
				+ "</cart></prestashop>";
		post("api/carts?output_format=JSON", xml, new PayPreviewCartCallback(this));
	}

	/** Posts the order of the cart cartId, paid in cash on delivery. */
	void submitOrder() {
		SettingsTable settings = new SettingsTable(page);
		JSONObject address = payment.getAddress();
		// total_paid holds the basket plus shipping, and the product totals hold the basket alone.
		// A basket of 150000 with a carrier at 20000 sends 170000, then 150000, then 20000 for
		// shipping.
		String total = String.valueOf(getTotal());
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><prestashop xmlns:xlink=\"http://www.w3.org/1999/xlink\"><order>"
				+ new XmlElement("id_cart", cartId)
				+ new XmlElement("id_customer", settings.getString("userID"))
				+ new XmlElement("id_address_delivery", ResourceUtils.optString(address, "id", ""))
				+ new XmlElement("id_address_invoice", ResourceUtils.optString(address, "id", ""))
				+ new XmlElement("id_carrier", ResourceUtils.optString(payment.selectedCarrier, "id", ""))
				+ new XmlElement("id_currency", "1") + new XmlElement("id_lang", "1")
				+ new XmlElement("module", PaymentType.types[0].id)
				+ new XmlElement("payment", PaymentType.types[0].title)
				+ new XmlElement("total_paid", total) + new XmlElement("total_paid_real", total)
				+ new XmlElement("total_products", String.valueOf(StoreBasket.getTotalPrice(page)))
				+ new XmlElement("total_products_wt", String.valueOf(StoreBasket.getTotalPrice(page)))
				+ new XmlElement("total_shipping", String.valueOf(getCarrierPrice()))
				+ new XmlElement("conversion_rate", "1")
				+ new XmlElement("secure_key", settings.getString("secure_key"))
				+ "</order></prestashop>";
		post("api/orders?output_format=JSON", xml, new PayPreviewOrderCallback(this));
	}

	private void post(String path, String xml, com.mimerex.download.ResponseListener callback) {
		// Every post shows a wait dialog and sends the shop's ws_key as the request's user name.
		ApiRequest request = new ApiRequest(link + path, 1, page, callback);
		request.requestBody = xml;
		request.userName = ResourceUtils.optString(payment.attributes, "ws_key", "");
		request.showDialog();
		request.start();
	}
}
