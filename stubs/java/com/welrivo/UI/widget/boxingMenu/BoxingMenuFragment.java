// Stand-in for the boxing (context) menu library the app ships repackaged, which no registry
// serves: a dialog listing the items (picture and title) one under another. A tap tells the
// activity, which must implement OnMenuItemSelectedListener, and closes the menu. The gravity is
// not used.
package com.welrivo.UI.widget.boxingMenu;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrivo.UI.widget.boxingMenu.listener.OnMenuItemSelectedListener;

import java.util.List;

public class BoxingMenuFragment extends DialogFragment {
    public static final String TAG = "BoxingMenuFragment";
    private int itemHeight;
    private List<MenuObject> items;

    /**
     * @param actionBarSize height of one item in px
     */
    public static BoxingMenuFragment newInstance(int actionBarSize, List<MenuObject> items, String gravity) {
        BoxingMenuFragment fragment = new BoxingMenuFragment();
        fragment.itemHeight = actionBarSize;
        fragment.items = items;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            MenuObject item = items.get(i);
            TextView row = new TextView(getActivity());
            row.setText(item.title);
            row.setMinHeight(itemHeight);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.bitmap), null, null, null);
            int position = i;
            row.setOnClickListener(v -> {
                ((OnMenuItemSelectedListener) getActivity()).onMenuItemSelected(position);
                dismiss();
            });
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(list);
        return scrollView;
    }
}
