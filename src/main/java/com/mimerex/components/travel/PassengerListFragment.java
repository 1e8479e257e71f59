/*
 * Fragment that holds the passengers being entered for one flight booking and shows them in a
 * list. Add, edit and delete go through PassengerFormDialog and the adapter's listeners, which all
 * write to the shared passengers vector and then call notifyDataSetChanged. Tapping the reserve
 * image opens ReserveConfirmDialog, whose confirm passes the flight, the session id and this same
 * vector to PaymentFragment. Creating the view also starts SecCodeRequestTask with the session id.
 */
package com.mimerex.components.travel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Stack;
import java.util.Vector;

import org.json.JSONObject;

import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.components.travel.citypick.PassengerInfo;

public final class PassengerListFragment extends Fragment {
    private final String baseUrl = "http://www.flight-agency.example";
    Activity activity;
    FragmentManager fragmentManager;
    JSONObject flight;
    String sessionId;
    private ListView listView;
    private Button addButton;
    Stack fragmentStack;
    private ImageView reserveImage;
    /**
     * Read directly by the adapter and the edit and delete listeners, so every change here must be
     * followed by adapter.notifyDataSetChanged.
     */
    Vector passengers = new Stack();
    PassengerAdapter adapter;
    Bitmap captchaBitmap;
    private View.OnClickListener reserveClickListener = new ReserveImageClickListener(this);

    public PassengerListFragment(Activity activity, FragmentManager fragmentManager, Stack fragmentStack, JSONObject flight, String sessionId) {
        super();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.fragmentStack = fragmentStack;
        this.flight = flight;
        this.sessionId = sessionId;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.reserve_flight_page, container, false);
        listView = (ListView) view.findViewById(ResourceIds.passengersList);
        addButton = (Button) view.findViewById(ResourceIds.addPassengers);
        reserveImage = (ImageView) view.findViewById(ResourceIds.reserve);
        reserveImage.setOnClickListener(reserveClickListener);
        // The adapter is created here, so savePassenger must not run before onCreateView, or
        // adapter is still null.
        adapter = new PassengerAdapter(this, activity);
        listView.setAdapter(adapter);
        addButton.setOnClickListener(new AddPassengerClickListener(this));
        new SecCodeRequestTask(this, sessionId).execute(new String[0]);
        return view;
    }

    public final void savePassenger(PassengerInfo pi, int index) {
        // Replacing removes and then inserts at the same index: editing entry 2 of 4 keeps it at
        // 2, while -1 appends at the end.
        if (index != -1) {
            passengers.remove(index);
            passengers.add(index, pi);
        } else
            passengers.add(pi);

        adapter.notifyDataSetChanged();
    }
}
