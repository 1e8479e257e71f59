/*
 * Opens the passenger form filled from the tapped row; passing the index makes a later save
 * replace that entry instead of appending.
 */
package com.mimerex.components.travel;

import android.view.View;

import com.mimerex.components.travel.citypick.PassengerInfo;

final class EditPassengerClickListener implements View.OnClickListener {
    final PassengerAdapter adapter;

    EditPassengerClickListener(PassengerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int index = (Integer) v.getTag();
        new PassengerFormDialog(adapter.owner.activity, adapter.owner, (PassengerInfo) adapter.owner.passengers.get(index), index).show();
    }
}
