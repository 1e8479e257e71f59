package com.mimerex.components.store;

import android.view.View;

import com.mimerex.StringIds;

final class SaveContinueClickListener implements android.view.View.OnClickListener {

  final CarrierPanel panel;

  SaveContinueClickListener(CarrierPanel carrierpanel) {
    panel = carrierpanel;
  }

  @Override
  public final void onClick(View view) {
    // selectedAddress holds the carrier JSON chosen in CarrierSelectListener. Without a choice,
    // only a message is shown.
    if (panel.payment.selectedAddress != null)
      panel.payment.saveAndContinue();
    else
      panel.page.showMessage(panel.page.getString(StringIds.msg_post_type));
  }
}
