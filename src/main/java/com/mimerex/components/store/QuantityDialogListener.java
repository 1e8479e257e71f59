package com.mimerex.components.store;

import android.app.Dialog;

import org.json.JSONException;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.misc.Converter;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;

/**
 * Writes the confirmed quantity into the basket item, saves it and refreshes the basket views.
 */
final class QuantityDialogListener implements DialogCallback {

  final QuantityClickListener clickListener;
  /**
   * The position was captured when the row was clicked, and the item is looked up by it again on
   * confirm.
   */
  private final int position;

  QuantityDialogListener(QuantityClickListener quantityclicklistener, int pos) {
    clickListener = quantityclicklistener;
    position = pos;
  }

  @Override
  public final void onConfirm(Dialog dialog) {
    QuantityDialog quantitydialog = (QuantityDialog) dialog;
    BasketItem basketitem = (BasketItem) clickListener.basketView.basketList.items.elementAt(position);
    try {
      // Input that cannot be parsed falls back to a quantity of 1.
      int qt = Converter.parseInt(quantitydialog.getQuantity(), 1);
      basketitem.data.put("count", qt + "");
    }
    catch (JSONException e) {
    }
    // Keeps json in step with the updated data before the item is saved.
    basketitem.json = basketitem.data.toString();
    LocalDatabase.getInstance(clickListener.basketView.basketList.context).update(basketitem);
    clickListener.basketView.basketList.adapter.notifyDataSetChanged();
    dialog.dismiss();
    clickListener.basketView.basketList.reload();
    StoreBasketButton.refresh(clickListener.basketView.basketList.context);
  }
}
