/*
 * Builds the carrier rows on the UI thread from the JSON array that CarriersResponseListener
 * stored on the panel. Each row's radio button joins the panel's shared button vector and is
 * checked when its id matches the payment's selected carrier. A paid carrier's button gets a
 * delivery price request, and DeliveryPriceListener later rewrites its label; a free one is
 * labelled free at once. Title taps go through CarrierTitleClickListener to the one
 * CarrierSelectListener kept here, so every row selects the same way. After the loop the panel's
 * font is applied again to the whole list base.
 */
package com.mimerex.components.store;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CarrierListBuilder implements Runnable {

  /**
   * One instance is shared by every row's radio button, and CarrierTitleClickListener calls it
   * directly so a title tap selects exactly as a button tap does.
   */
  View.OnClickListener selectListener;
  final CarriersResponseListener responseListener;

  CarrierListBuilder(CarriersResponseListener responseListener) {
    this.responseListener = responseListener;
    selectListener = new CarrierSelectListener(this);
  }

  @Override
  public final void run() {
    // carriers stays null when the response had no parsable "carriers" array; then no rows are
    // built and the font is not reapplied.
    if (responseListener.panel.carriers != null) {
      int count = responseListener.panel.carriers.length();
      for (int j = 0; j < count; j++) {
        // A malformed entry leaves carrier null, but its row is still added.
        JSONObject carrier = null;
        try {
          carrier = responseListener.panel.carriers.getJSONObject(j);
        }
        catch (JSONException e) {
        }

        RelativeLayout row = (RelativeLayout) responseListener.panel.page
            .getLayoutInflater().inflate(LayoutIds.store_carrier_item, null);

        TextView lblTitle = (TextView) row.findViewById(ResourceIds.lblTitle);
        lblTitle.setText(ResourceUtils.optString(carrier, "name", ""));

        RadioButton carrierCheck = (RadioButton) row.findViewById(ResourceIds.rbCheck);
        // The title's tag holds its radio button so CarrierTitleClickListener can forward the tap
        // to that button.
        lblTitle.setTag(carrierCheck);
        lblTitle.setOnClickListener(new CarrierTitleClickListener(this));

        responseListener.panel.radioButtons.addElement(carrierCheck);
        // The button's tag holds the carrier JSON; CarrierSelectListener copies it into
        // payment.selectedCarrier and DeliveryPriceListener writes the computed "price" into it.
        carrierCheck.setTag(carrier);
        carrierCheck.setOnClickListener(selectListener);
        carrierCheck.setText(ResourceUtils.optString(carrier, "name", ""));
        String id = ResourceUtils.optString(carrier, "id", "");
        // Matching ids restores an earlier choice when the list is rebuilt, e.g. a selected
        // carrier with id "3" re-checks the new row whose id is "3".
        if (responseListener.panel.payment.selectedCarrier != null 
            &&  ResourceUtils.optString(responseListener.panel.payment.selectedCarrier, "id", "")
            .compareTo(id) == 0) {
          carrierCheck.setChecked(true);
        }
        // Any "is_free" value other than exactly "1", a missing one included, counts as paid and
        // starts a price request for this carrier.
        if (ResourceUtils.optString(carrier, "is_free", "").compareTo("1") != 0) {
          String carrierDetailsUrlFormat = "api/deliveries?display=[price]&output_format=JSON&filter[id_carrier]=";

          String carrierDetailsUrl = ResourceUtils.optString(responseListener.panel.storeJson, "link", "") + carrierDetailsUrlFormat;
          // The carrier id ends the filter, e.g. id "3" gives "...filter[id_carrier]=3" after the
          // store's link.
          ApiRequest apiRequest = new ApiRequest(carrierDetailsUrl + id, 0,
              responseListener.panel.page, new DeliveryPriceListener(this));
          apiRequest.userName = ResourceUtils.optString(responseListener.panel.storeJson, "ws_key", "");
          // the radio button travels with the request so the price can be shown on it
          apiRequest.payload = carrierCheck;
          apiRequest.start();
        } else {
          carrierCheck.setText(responseListener.panel.page.getString(StringIds.free));
        }
        responseListener.panel.carrierList.addView(row);
      }
      // Rows are inflated after the constructor styled the root, so the font is applied here again
      // to reach them.
      Typeface typeface = responseListener.panel.backgroundStyle
          .loadTypeface(responseListener.panel.page);
      ScreenUtils.applyFont(responseListener.panel.carrierListBase, typeface,
          responseListener.panel.scale);
    }
  }
}
