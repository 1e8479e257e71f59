/*
 * Backs the passenger list view with the fragment's passengers vector rather than the
 * ArrayAdapter's own storage, so the count and the rows follow that vector. Each row has edit and
 * delete buttons tagged with its position, and one shared listener of each kind reads the tag to
 * find the passenger.
 */
package com.mimerex.components.travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

final class PassengerAdapter extends ArrayAdapter {
    final PassengerListFragment owner;
    private View.OnClickListener deleteListener = new DeletePassengerClickListener(this);
    private View.OnClickListener editListener = new EditPassengerClickListener(this);

    public PassengerAdapter(PassengerListFragment owner, Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return owner.passengers.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) owner.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(LayoutIds.travel_agency_passager_item, parent, false);
        TextView passenger = (TextView) view.findViewById(ResourceIds.passenger);
        Button edit = (Button) view.findViewById(ResourceIds.edit);
        Button delete = (Button) view.findViewById(ResourceIds.delete);

        // Tags are rewritten on every bind, so after a removal plus notifyDataSetChanged the
        // remaining rows get their new positions and later taps hit the right entry.
        edit.setTag(position);
        delete.setTag(position);

        edit.setOnClickListener(editListener);
        delete.setOnClickListener(deleteListener);

        // The label uses the 1-based position, so position 0 shows 1.
        passenger.setText("مسافر شماره " + (position + 1));
        return view;
    }
}
