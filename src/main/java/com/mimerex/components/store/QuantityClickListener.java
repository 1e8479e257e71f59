package com.mimerex.components.store;

import android.view.View;

import com.mimerex.data.BasketItem;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.json.ResourceUtils;

/**
 * Opens a quantity dialog for the basket row whose position is stored in the clicked view's tag.
 */
final class QuantityClickListener implements android.view.View.OnClickListener {

  final BasketItemAdapter basketView;

  QuantityClickListener(BasketItemAdapter basketitemadapter) {
    basketView = basketitemadapter;
  }

  @Override
  public final void onClick(View view) {
    // The tag must be an Integer row position, otherwise the cast fails.
    int i = ((Integer) view.getTag()).intValue();
    BasketItem basketitem = (BasketItem) basketView.basketList.items.elementAt(i);
    // The dialog is pre-filled with the item's current count, or an empty string when there is
    // none.
    QuantityDialog quantitydialog = new QuantityDialog(basketView.basketList.context, ResourceUtils.optString(basketitem.data, "count", ""), "",
        new QuantityDialogListener(this, i));
    quantitydialog.init();
    quantitydialog.show();
    basketView.basketList.adapter.notifyDataSetChanged();
  }
}
