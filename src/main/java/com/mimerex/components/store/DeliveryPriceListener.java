/*
 * Handles one carrier's delivery price response: it adds the first delivery's price to the panel's
 * handling cost and writes the sum into the carrier JSON as "price". It then posts
 * DeliveryPriceUpdater to show the sum on the radio button carried in the task payload.
 */
package com.mimerex.components.store;

import android.widget.RadioButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.misc.Converter;
import com.mimerex.download.ResponseListener;

final class DeliveryPriceListener implements ResponseListener {

  final CarrierListBuilder builder;

  DeliveryPriceListener(CarrierListBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void onResponse(HttpRequestTask task, String result) {

    // the shown price is the store's handling cost plus the carrier's delivery price
    int deliveryPrice = builder.responseListener.panel.shippingCost;
    // If the result is null or fails to parse, the handling cost alone is still shown.
    if (result != null) {
      try {
        JSONObject root = new JSONObject(result);
        JSONArray deliveries = root.getJSONArray("deliveries");
        // An empty deliveries array leaves the carrier JSON without a "price" key.
        if (deliveries.length() > 0) {
          JSONObject delivery = deliveries.getJSONObject(0);
          int cost = Converter.parseInt(
              StoreBasket.trimToInteger(delivery.getString("price")), 0);
          // E.g. a handling cost of 5000 and a price that trimToInteger turns into "12000" give
          // 17000; an unparsable price falls back to 0.
          deliveryPrice += cost;
          RadioButton radioButton = (RadioButton) task.payload;
          JSONObject carrier = (JSONObject) radioButton.getTag();
          carrier.put("price", deliveryPrice);
        }
      }
      catch (JSONException e) {
      }
    }
    builder.responseListener.panel.page.runOnUiThread(new DeliveryPriceUpdater(this, task, deliveryPrice));

  }

}
