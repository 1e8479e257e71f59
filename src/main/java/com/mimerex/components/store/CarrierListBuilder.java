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

/**
 * Adds one selectable row per carrier and starts a price request for each carrier that is not
 * free.
 */
final class CarrierListBuilder implements Runnable {

  View.OnClickListener selectListener;
  final CarriersResponseListener responseListener;

  CarrierListBuilder(CarriersResponseListener carriersresponselistener) {
    responseListener = carriersresponselistener;
    // One listener instance is shared by every carrier radio button.
    selectListener = new CarrierSelectListener(this);
  }

  @Override
  public final void run() {
    if (responseListener.panel.carriers != null) {
      int count = responseListener.panel.carriers.length();
      for (int j = 0; j < count; j++) {
        // A malformed entry leaves obj null, but its row is still added.
        JSONObject obj = null;
        try {
          obj = responseListener.panel.carriers.getJSONObject(j);
        }
        catch (JSONException e) {
        }

        RelativeLayout relativelayout = (RelativeLayout) responseListener.panel.page
            .getLayoutInflater().inflate(LayoutIds.store_carrier_item, null);

        TextView lblTitle = (TextView) relativelayout.findViewById(ResourceIds.lblTitle);
        lblTitle.setText(ResourceUtils.optString(obj, "name", ""));

        RadioButton carrierCheck = (RadioButton) relativelayout.findViewById(ResourceIds.rbCheck);
        // The title carries its radio button, so tapping the title selects that carrier.
        lblTitle.setTag(carrierCheck);
        lblTitle.setOnClickListener(new CarrierTitleClickListener(this));

        responseListener.panel.radioButtons.addElement(carrierCheck);
        // The radio button carries the carrier JSON. The select listener stores it as the
        // selection, and DeliveryPriceListener writes the price into it.
        carrierCheck.setTag(obj);
        carrierCheck.setOnClickListener(selectListener);
        carrierCheck.setText(ResourceUtils.optString(obj, "name", ""));
        String id = ResourceUtils.optString(obj, "id", "");
        // Re-checks the carrier whose id matches the stored selection, so the choice survives a
        // reload.
        if (responseListener.panel.payment.selectedAddress != null 
            &&  ResourceUtils.optString(responseListener.panel.payment.selectedAddress, "id", "")
            .compareTo(id) == 0) {
          carrierCheck.setChecked(true);
        }
        // Any is_free value other than "1" triggers a price request. Free carriers show the free
        // label instead.
        if (ResourceUtils.optString(obj, "is_free", "").compareTo("1") != 0) {
          String carrierDetailsUrlFormat = "api/deliveries?display=[price]&output_format=JSON&filter[id_carrier]=";

          String carrierDetailsUrl = ResourceUtils.optString(responseListener.panel.storeJson, "link", "") + carrierDetailsUrlFormat;
          ApiRequest apiRequest = new ApiRequest(carrierDetailsUrl + id, 0,
              responseListener.panel.page, new DeliveryPriceListener(this));
          apiRequest.userName = ResourceUtils.optString(responseListener.panel.storeJson, "ws_key", "");
          // the radio button travels with the request so the price can be shown on it
          apiRequest.payload = carrierCheck;
          apiRequest.start();
        } else {
          carrierCheck.setText(responseListener.panel.page.getString(StringIds.free));
        }
        responseListener.panel.carrierList.addView(relativelayout);
      }
      // Applied after all rows are added so that the new rows get the font.
      Typeface typeface = responseListener.panel.backgroundStyle
          .loadTypeface(responseListener.panel.page);
      ScreenUtils.applyTypeface(responseListener.panel.carrierListBase, typeface,
          responseListener.panel.scale);
    }
  }
}
