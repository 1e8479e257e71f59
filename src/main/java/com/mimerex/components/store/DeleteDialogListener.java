/*
 * On confirmation, removes the basket item at the stored position from the local database and from
 * the in-memory list. It then refreshes the adapter, closes the dialog, reloads the list and
 * updates the basket button.
 */
package com.mimerex.components.store;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;

/**
 * Finishes the item deletion workflow once the user confirms it.
 */
final class DeleteDialogListener implements DialogCallback {

  final DeleteClickListener deleteListener;
  private final int position;

  DeleteDialogListener(DeleteClickListener deleteListener, int pos) {
    this.deleteListener = deleteListener;
    position = pos;
  }

  @Override
  public final void onConfirm(Dialog dialog) {
    // When the position no longer exists, e.g. position 3 with three items left, nothing runs,
    // dismissing the dialog included.
    if (deleteListener.adapter.basketList.items.size() > position) {
      BasketItem item = (BasketItem) deleteListener.adapter.basketList.items
          .elementAt(position);
      // The database row is deleted by id before the in-memory item, so both leave together.
      LocalDatabase.getInstance(deleteListener.adapter.basketList.context).deleteById(item.id);
      deleteListener.adapter.basketList.items.remove(item);
      deleteListener.adapter.basketList.adapter.notifyDataSetChanged();
      dialog.dismiss();
      deleteListener.adapter.basketList.reload();
      StoreBasketButton.refresh(deleteListener.adapter.basketList.context);
    }
  }
}
