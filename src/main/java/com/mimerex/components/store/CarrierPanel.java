/*
 * Shows the chosen delivery address and a list of carriers in one inflated layout, and starts the
 * request chain that fills that list. The constructor asks the store API for the shipping handling
 * setting; ShippingConfigListener stores it in shippingCost and then, through
 * ShippingConfigRunnable, calls reloadCarriers, whose response flows to CarriersResponseListener
 * and CarrierListBuilder. Since the list is built only after the handling cost has arrived, each
 * paid carrier's price request can add that cost. The package-visible fields are the state these
 * helper classes read and write: carriers, radioButtons, shippingCost and payment.selectedCarrier.
 */
package com.mimerex.components.store;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel that renders the default address and the list of delivery carriers.
 */
public final class CarrierPanel {

  private LinearLayout root;
  ViewStyle backgroundStyle;
  FirstPage page;
  private TextView addressLabel;
  /**
   * carrierListBase receives the border and font; carrierList inside it is the container that rows
   * are added to and cleared from.
   */
  LinearLayout carrierListBase;
  LinearLayout carrierList;
  JSONObject storeJson;
  StorePayment payment;
  float scale;
  /**
   * Radio buttons of the carrier rows, filled by CarrierListBuilder; CarrierSelectListener
   * unchecks all of them before checking the tapped one.
   */
  Vector radioButtons = new Vector();
  /**
   * Set by CarriersResponseListener from the "carriers" array and set to null by reloadCarriers
   * before each new request.
   */
  protected JSONArray carriers;
  /**
   * Handling cost parsed from the configuration; it stays 0 if that response is null or
   * unparsable, and DeliveryPriceListener adds each carrier's price to it.
   */
  int shippingCost;

  /**
   * Builds the carrier panel and downloads the shipping handling cost.
   */
  public CarrierPanel(FirstPage page, JSONObject storeJson, float scale, ViewStyle backgroundStyle,
      StorePayment payment) {
    this.page = page;
    this.storeJson = storeJson;
    this.scale = scale;
    this.backgroundStyle = backgroundStyle;
    this.payment = payment;
    root = (LinearLayout) page.getLayoutInflater().inflate(LayoutIds.store_carrier, null);
    addressLabel = (TextView) root.findViewById(ResourceIds.lblDefaultAddress);
    LinearLayout addressRoot = (LinearLayout) root.findViewById(ResourceIds.llDefaultAddress);
    // The address block and the list base each get their own border drawable from
    // createBackground.
    addressRoot.setBackgroundDrawable(createBackground());

    carrierList = (LinearLayout) root.findViewById(ResourceIds.llListCarriers);
    carrierListBase = (LinearLayout) root.findViewById(ResourceIds.llListCarriersBase);
    carrierListBase.setBackgroundDrawable(createBackground());
    Typeface typeface = backgroundStyle.loadTypeface(page);
    // The font reaches only views present now; rows added later are styled by CarrierListBuilder.
    ScreenUtils.applyFont(root, typeface, scale);
    root.findViewById(ResourceIds.btnChangeAddress).setOnClickListener(
        new ChangeAddressClickListener(this));

    root.findViewById(ResourceIds.btnSaveContinue).setOnClickListener(
        new SaveContinueClickListener(this));

    // Requests the PS_SHIPPING_HANDLING configuration entry, whose value becomes shippingCost.
    String filter = "api/configurations?display=full&&output_format=JSON&filter[name]=PS_SHIPPING_HANDLING";
    String configUrl = ResourceUtils.optString(storeJson, "link", "") + filter;

    ApiRequest configRequest = new ApiRequest(configUrl, 0, page, new ShippingConfigListener(this));
    // The store's ws_key goes into the request's userName field, as with every request in this
    // panel.
    configRequest.userName = ResourceUtils.optString(storeJson, "ws_key", "");
    configRequest.start();
  }

  private Drawable createBackground() {
    // A 4dp light grey border, converted to pixels for this page.
    return ViewStyle.createBorderDrawable(Converter.dpToPx(4, page), Color.LTGRAY, page);
  }

  /**
   * Reloads carrier definitions from the store and rebinds them to the panel.
   */
  public final void reloadCarriers() {
    // Clearing the rows and the array before the request means a failed reload leaves an empty
    // list rather than stale rows.
    carrierList.removeAllViews();
    carriers = null;
    String filter = "api/carriers?display=full&filter[deleted]=0&output_format=JSON";
    String carrierUrl = ResourceUtils.optString(storeJson, "link", "") + filter;

    ApiRequest apiRequest = new ApiRequest(carrierUrl, 0, page, new CarriersResponseListener(this));
    apiRequest.userName = ResourceUtils.optString(storeJson, "ws_key", "");
    apiRequest.start();
  }

  /**
   * Renders the delivery address fields using the given JSON payload.
   */
  public final void showAddress(JSONArray addresses, int selectedIndex) {
    // A null or empty array leaves the current label text as it is.
    if (addresses != null && addresses.length() > 0) {

      addressLabel.setText(formatAddress(selectedIndex, addresses));
    }
  }

  /**
   * Builds the multi-line label; company and address2 lines appear only when non-empty, while
   * city, postcode, phone and mobile lines always appear even if blank. An index outside the array
   * is caught and leaves selectedAddress null. With company and address2 empty the label is a
   * header, a blank line, city, address1, postcode, phone and mobile.
   */
  private String formatAddress(int selectedIndex, JSONArray addresses) {
    JSONObject selectedAddress = null;
    try {
      selectedAddress = addresses.getJSONObject(selectedIndex);
    } catch (JSONException e) {
    }
    StringBuffer strBuff = new StringBuffer();

    strBuff.append(page.getString(StringIds.post_address) + " : \n\n");

    String company = ResourceUtils.optString(selectedAddress, "company", "");
    if (company.length() > 0)
      strBuff.append(page.getString(StringIds.company) + " : "
          + ResourceUtils.optString(selectedAddress, "company", "") + "\n");
    strBuff.append(page.getString(StringIds.city) + " : "
        + ResourceUtils.optString(selectedAddress, "city", "") + "\n");
    // address1 is the only line written without a label prefix.
    strBuff.append(ResourceUtils.optString(selectedAddress, "address1", "") + "\n");
    String address2 = ResourceUtils.optString(selectedAddress, "address2", "");
    if (address2.length() > 0)
      strBuff.append(page.getString(StringIds.address2) + " : "
          + ResourceUtils.optString(selectedAddress, "address2", "") + "\n");

    strBuff.append(page.getString(StringIds.postcode) + " : "
        + ResourceUtils.optString(selectedAddress, "postcode", "") + "\n");
    strBuff.append(page.getString(StringIds.phone) + " : "
        + ResourceUtils.optString(selectedAddress, "phone", "") + "\n");
    // The last line has no trailing newline.
    strBuff.append(page.getString(StringIds.mobileLabel) + " : "
        + ResourceUtils.optString(selectedAddress, "phone_mobile", ""));
    return strBuff.toString();
  }

  /**
   * Returns the root view so it can be embedded inside another layout.
   */
  public final View getRoot() {
    return root;
  }

}
