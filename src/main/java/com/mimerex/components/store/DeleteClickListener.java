package com.mimerex.components.store;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;

/**
 * Confirms item removal from the cart before triggering the delete logic.
 */
final class DeleteClickListener implements android.view.View.OnClickListener {

  final BasketItemAdapter basketView;

  DeleteClickListener(BasketItemAdapter basketitemadapter) {
    basketView = basketitemadapter;
  }

  @Override
  public final void onClick(View view) {
    // Only the row position is passed on. The item itself is looked up when deletion is confirmed.
    int i = ((Integer) view.getTag()).intValue();
    ConfirmDialog confirmdialog = new ConfirmDialog(basketView.basketList.context,
        basketView.basketList.context.getString(StringIds.confirm_delete), "", new DeleteDialogListener(this, i));
    confirmdialog.show();
    basketView.basketList.adapter.notifyDataSetChanged();
  }
}
