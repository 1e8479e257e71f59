/*
 * Receives the carriers API response, stores its "carriers" array on the panel and schedules
 * CarrierListBuilder on the UI thread.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class CarriersResponseListener implements ResponseListener {

  final CarrierPanel panel;

  CarriersResponseListener(CarrierPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onResponse(HttpRequestTask task, String result) {
    // A null result schedules nothing; a parse error still runs the builder, which then finds
    // carriers null and adds no rows.
    if (result != null) {
      try {
        JSONObject root = new JSONObject(result);
        panel.carriers = root.getJSONArray("carriers");
      }
      catch (JSONException e) {
      }
      panel.page.runOnUiThread(new CarrierListBuilder(this));
    }
  }
}
