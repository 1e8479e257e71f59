package com.mimerex.components.store;

import android.view.View;

import com.mimerex.StringIds;

final class SaveContinueClickListener implements android.view.View.OnClickListener {

  final CarrierPanel panel;

  SaveContinueClickListener(CarrierPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    // selectedCarrier holds the carrier JSON chosen in CarrierSelectListener. Without a choice,
    // only a message is shown.
    if (panel.payment.selectedCarrier != null)
      panel.payment.saveAndContinue();
    else
      panel.page.showMessage(panel.page.getString(StringIds.msg_post_type));
  }
}
