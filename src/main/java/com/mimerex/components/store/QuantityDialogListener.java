/*
 * On confirmation, writes the entered quantity into the item's data as the "count" string, copies
 * data into json and saves the item through LocalDatabase. It then refreshes the adapter, closes
 * the dialog, reloads the list and updates the basket button.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import org.json.JSONException;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.welrivo.utils.misc.Converter;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;

final class QuantityDialogListener implements DialogCallback {

  final QuantityClickListener clickListener;
  private final int position;

  QuantityDialogListener(QuantityClickListener clickListener, int pos) {
    this.clickListener = clickListener;
    position = pos;
  }

  @Override
  public final void onConfirm(Dialog dialog) {
    QuantityDialog quantityDialog = (QuantityDialog) dialog;
    BasketItem item = (BasketItem) clickListener.adapter.basketList.items.elementAt(position);
    try {
      // Converter.parseInt gets 1 as its fallback, so input it cannot read is saved as "1".
      int quantity = Converter.parseInt(quantityDialog.getQuantity(), 1);
      // The count is stored as a string, matching how QuantityClickListener reads it with
      // optString.
      item.data.put("count", quantity + "");
    }
    catch (JSONException e) {
    }
    // Keeps json in step with the updated data before the item is saved.
    item.json = item.data.toString();
    LocalDatabase.getInstance(clickListener.adapter.basketList.context).update(item);
    clickListener.adapter.basketList.adapter.notifyDataSetChanged();
    dialog.dismiss();
    clickListener.adapter.basketList.reload();
    StoreBasketButton.refresh(clickListener.adapter.basketList.context);
  }
}
