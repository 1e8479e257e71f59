/*
 * Runs after the user confirms a deletion: removes the passenger at the tapped row's position and
 * refreshes the list.
 */
package com.mimerex.components.travel;

import android.app.Dialog;
import android.view.View;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class ConfirmDeleteListener implements DialogCallback {
    final DeletePassengerClickListener parent;
    private final View view;

    ConfirmDeleteListener(DeletePassengerClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        // The tag is the row position set in getView; unboxed to int, it makes remove drop the
        // entry by index.
        int tag = (Integer) view.getTag();
        parent.adapter.owner.passengers.remove(tag);
        parent.adapter.owner.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
