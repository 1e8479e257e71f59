/*
 * Moves the carrier reload onto the UI thread, where reloadCarriers clears and rebuilds the list
 * views.
 */
package com.mimerex.components.store;

final class ShippingConfigRunnable implements Runnable {

  final ShippingConfigListener listener;

  ShippingConfigRunnable(ShippingConfigListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.panel.reloadCarriers();
  }
}
