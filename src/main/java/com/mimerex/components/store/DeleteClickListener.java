/*
 * Reads the row position from the delete button's tag and opens a confirmation dialog; its
 * DeleteDialogListener removes the item at that position.
 */
package com.mimerex.components.store;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;

/**
 * Confirms item removal from the cart before triggering the delete logic.
 */
final class DeleteClickListener implements android.view.View.OnClickListener {

  final BasketItemAdapter adapter;

  DeleteClickListener(BasketItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The tag must hold an Integer, or this cast throws.
    int position = ((Integer) view.getTag()).intValue();
    ConfirmDialog confirmDialog = new ConfirmDialog(adapter.basketList.context,
        adapter.basketList.context.getString(StringIds.confirm_delete), "", new DeleteDialogListener(this, position));
    confirmDialog.show();
    // The list is refreshed at once, before the user answers; the removal itself happens in the
    // dialog callback.
    adapter.basketList.adapter.notifyDataSetChanged();
  }
}
