/*
 * Opens the reservation dialog when the reserve image is tapped, passing whatever captcha bitmap
 * the fragment holds at that moment.
 */
package com.mimerex.components.travel;

import android.view.View;

final class ReserveImageClickListener implements View.OnClickListener {
    final PassengerListFragment owner;

    ReserveImageClickListener(PassengerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        new ReserveConfirmDialog(owner, owner.activity, owner.captchaBitmap).show();
    }
}
