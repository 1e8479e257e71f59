/*
 * Opens a quantity dialog for the basket item at the tagged position, prefilled with the item's
 * "count", and passes that position to QuantityDialogListener, which saves the new value.
 */
package com.mimerex.components.store;

import android.view.View;

import com.mimerex.data.BasketItem;
import com.welrivo.UI.widget.dialog.QuantityDialog;
import com.mimerex.json.ResourceUtils;

final class QuantityClickListener implements android.view.View.OnClickListener {

  final BasketItemAdapter adapter;

  QuantityClickListener(BasketItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    int position = ((Integer) view.getTag()).intValue();
    BasketItem item = (BasketItem) adapter.basketList.items.elementAt(position);
    QuantityDialog quantityDialog = new QuantityDialog(adapter.basketList.context, ResourceUtils.optString(item.data, "count", ""), "",
        new QuantityDialogListener(this, position));
    // init is called before show.
    quantityDialog.init();
    quantityDialog.show();
    // The list is refreshed at once; the new quantity is saved only on confirmation.
    adapter.basketList.adapter.notifyDataSetChanged();
  }
}
