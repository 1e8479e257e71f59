/*
 * Opens an empty passenger form when the add button is tapped, with the list fragment as the
 * form's save callback.
 */
package com.mimerex.components.travel;

import android.view.View;

final class AddPassengerClickListener implements View.OnClickListener {
    final PassengerListFragment owner;

    AddPassengerClickListener(PassengerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        new PassengerFormDialog(owner.activity, owner).show();
    }
}
