/*
 * Forwards a tap on a carrier title to the shared select listener with the radio button stored in
 * the title's tag, so tapping the name selects that carrier.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.RadioButton;

final class CarrierTitleClickListener implements android.view.View.OnClickListener {

  final CarrierListBuilder builder;

  CarrierTitleClickListener(CarrierListBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(View view) {
    builder.selectListener.onClick((RadioButton) view.getTag());
  }
}
