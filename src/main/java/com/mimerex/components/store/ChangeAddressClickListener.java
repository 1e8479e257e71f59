/*
 * Hands a tap on the change-address button to the payment flow's changeAddress.
 */
package com.mimerex.components.store;

import android.view.View;

final class ChangeAddressClickListener implements android.view.View.OnClickListener {

  final CarrierPanel panel;

  ChangeAddressClickListener(CarrierPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.payment.changeAddress();
  }
}
