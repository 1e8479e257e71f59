package com.mimerex.components.travel;

import android.view.View;

/**
 * Closes the date dialog when its cancel button is tapped, which is the dialog's way out besides
 * back.
 */
final class DialogCancelListener implements View.OnClickListener {

   final TravelDateDialog dialog;

   DialogCancelListener(TravelDateDialog dateDialog) {
      
      this.dialog = dateDialog;
   }

   @Override
   public final void onClick(View v) {
      
      dialog.dismiss();
   }
}
