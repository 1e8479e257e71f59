/*
 * Runs on the UI thread to replace the label of the radio button carried in the task payload with
 * the price, grouped by thousands and followed by the tomans string.
 */
package com.mimerex.components.store;

import android.widget.RadioButton;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.misc.Converter;
import com.mimerex.StringIds;

final class DeliveryPriceUpdater implements Runnable {

  final DeliveryPriceListener parent;
  private final HttpRequestTask task;
  private final int price;

  DeliveryPriceUpdater(DeliveryPriceListener parent, HttpRequestTask task, int price) {
    this.parent = parent;
    this.task = task;
    this.price = price;
  }

  @Override
  public final void run() {
    RadioButton radioButton = (RadioButton) task.payload;
    // The int becomes a string by concatenation before the thousands grouping.
    String deliveryPriceText = Converter.formatThousands(price + "");
    radioButton.setText(deliveryPriceText + "  " + 
      parent.builder.responseListener.panel.page.getString(StringIds.tomans));

  }

}
