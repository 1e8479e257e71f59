/*
 * Gives the carrier radio buttons single-choice behaviour by hand: a tap unchecks every button in
 * the panel's shared vector, checks the tapped one, and stores its carrier JSON tag as the
 * payment's selected carrier.
 */
package com.mimerex.components.store;

import android.view.View;
import android.widget.RadioButton;

import java.util.Enumeration;

import org.json.JSONObject;

final class CarrierSelectListener implements android.view.View.OnClickListener {

  final CarrierListBuilder builder;

  CarrierSelectListener(CarrierListBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(View view) {
    for (Enumeration enumeration = builder.responseListener.panel.radioButtons.elements(); enumeration.hasMoreElements();) {
      RadioButton radiobutton = (RadioButton) enumeration.nextElement();
      radiobutton.setChecked(false);
    }
    ((RadioButton) view).setChecked(true);
    builder.responseListener.panel.payment.selectedCarrier = (JSONObject) view.getTag();
  }
}
