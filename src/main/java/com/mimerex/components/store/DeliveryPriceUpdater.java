package com.mimerex.components.store;

import android.widget.RadioButton;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;

/**
 * Shows a carrier's total delivery price on its radio button, on the UI thread.
 */
final class DeliveryPriceUpdater implements Runnable {

  final DeliveryPriceListener parent;
  private final HttpRequestTask response;
  private final int price;

  DeliveryPriceUpdater(DeliveryPriceListener deliverypricelistener, HttpRequestTask httprequesttask, int pri) {
    parent = deliverypricelistener;
    response = httprequesttask;
    price = pri;
  }

  @Override
  public final void run() {
    // Payload is the radio button that CarrierListBuilder attached to the request.
    RadioButton rb = (RadioButton) response.payload;
    // The price is given thousands grouping and followed by the currency string.
    String deliveryPriceText = Converter.formatThousands(price + "");
    rb.setText(deliveryPriceText + "  " + 
      parent.builder.responseListener.panel.page.getString(StringIds.tomans));

  }

}
