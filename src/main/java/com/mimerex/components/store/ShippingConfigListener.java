/*
 * Parses the handling cost from the first configuration entry's "value" into the panel's
 * shippingCost. It then posts ShippingConfigRunnable in every case, so carriers still load when
 * the response is null or malformed, with the cost left at 0.
 */
package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.misc.Converter;
import com.mimerex.download.ResponseListener;

final class ShippingConfigListener implements ResponseListener {

  final CarrierPanel panel;

  ShippingConfigListener(CarrierPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onResponse(HttpRequestTask task, String result) {
    if (result != null) {
      try {
        JSONObject root = new JSONObject(result);
        JSONArray config = root.getJSONArray("configurations");
        // An empty configurations array throws a JSONException, which is caught and leaves
        // shippingCost unchanged.
        JSONObject shippingConfig = config.getJSONObject(0);
        String s = StoreBasket.trimToInteger(shippingConfig.getString("value"));
        panel.shippingCost = Converter.parseInt(s, 0);
      }
      catch (JSONException e) {
      }
    }
    panel.page.runOnUiThread(new ShippingConfigRunnable(this));
  }
}
