/*
 * Asks for confirmation before a row is deleted; the tapped view goes to ConfirmDeleteListener,
 * which reads its position tag only once the user confirms.
 */
package com.mimerex.components.travel;

import android.view.View;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;

final class DeletePassengerClickListener implements View.OnClickListener {
    final PassengerAdapter adapter;

    DeletePassengerClickListener(PassengerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        new ConfirmDialog(adapter.owner.activity, adapter.owner.activity.getString(StringIds.delete), adapter.owner.activity.getString(StringIds.confirm_delete),
                new ConfirmDeleteListener(this, view)).show();
    }
}
