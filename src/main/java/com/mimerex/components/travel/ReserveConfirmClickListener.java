/*
 * Takes the captcha, mobile number and email typed into the reservation dialog and replaces the
 * current screen with a PaymentFragment carrying them plus the flight, session id and passengers.
 */
package com.mimerex.components.travel;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.Vector;

import com.mimerex.ResourceIds;

final class ReserveConfirmClickListener implements View.OnClickListener {
    final ReserveConfirmDialog dialog;

    ReserveConfirmClickListener(ReserveConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The fields are read after dismiss; the views still hold their text.
        String captcha = dialog.captchaField.getText().toString();
        String mobile = dialog.mobileField.getText().toString();
        String email = dialog.emailField.getText().toString();
        Vector passengers = dialog.owner.passengers;
        FragmentTransaction transaction = dialog.owner.fragmentManager.beginTransaction();
        PaymentFragment paymentFragment = new PaymentFragment(dialog.owner.activity, dialog.owner.flight, passengers, captcha, mobile, email, dialog.owner.sessionId, transaction);
        transaction.replace(ResourceIds.container, paymentFragment).commit();
        // The new fragment is also pushed onto the shared fragment stack.
        dialog.owner.fragmentStack.addElement(paymentFragment);
    }
}
