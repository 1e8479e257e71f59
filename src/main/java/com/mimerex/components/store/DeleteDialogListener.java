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
  /**
   * Row index captured when the delete button was clicked.
   */
  private final int position;

  DeleteDialogListener(DeleteClickListener deleteclicklistener, int pos) {
    deleteListener = deleteclicklistener;
    position = pos;
  }

  @Override
  public final void onConfirm(Dialog dialog) {
    // The list may have shrunk since the dialog opened. An out-of-range position does nothing and
    // leaves the dialog open.
    if (deleteListener.basketView.basketList.items.size() > position) {
      BasketItem basketitem = (BasketItem) deleteListener.basketView.basketList.items
          .elementAt(position);
      // The item is removed from the database by id first, then from the in-memory list by
      // reference.
      LocalDatabase.getInstance(deleteListener.basketView.basketList.context).deleteById(basketitem.id);
      deleteListener.basketView.basketList.items.remove(basketitem);
      deleteListener.basketView.basketList.adapter.notifyDataSetChanged();
      dialog.dismiss();
      deleteListener.basketView.basketList.reload();
      // Refreshes the basket button after the item is gone.
      StoreBasketButton.refresh(deleteListener.basketView.basketList.context);
    }
  }
}
