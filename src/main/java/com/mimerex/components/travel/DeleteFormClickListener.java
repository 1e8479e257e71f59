/*
 * Forwards a tap on the form's clear button to clearForm, which blanks the text fields but leaves
 * the radio choices.
 */
package com.mimerex.components.travel;

import android.view.View;

final class DeleteFormClickListener implements View.OnClickListener {
    final PassengerFormDialog owner;

    DeleteFormClickListener(PassengerFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.clearForm();
    }
}
