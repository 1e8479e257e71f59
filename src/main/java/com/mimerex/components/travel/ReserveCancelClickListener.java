/*
 * Closes the reservation dialog without reading its fields or changing the passenger list.
 */
package com.mimerex.components.travel;

import android.view.View;

final class ReserveCancelClickListener implements View.OnClickListener {
    final ReserveConfirmDialog dialog;
    ReserveCancelClickListener(ReserveConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        dialog.dismiss();
    }
}
