/*
 * Forwards a tap on the form's confirm button to the dialog's submit, which validates and saves
 * the passenger.
 */
package com.mimerex.components.travel;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final PassengerFormDialog owner;

    ConfirmClickListener(PassengerFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.submit();
    }
}
