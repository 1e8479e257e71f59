/*
 * Hosts a DragSortListView inflated from favorite_layout and backs it with a SortableListAdapter.
 * The constructor wires the drop, drag-remove and item-click listeners and the per-row delete
 * listener, then starts a SortableListLoader on a new thread. Subclasses supply row views, save
 * the new order after a drag and delete entries. They share the rowFactory store, the two row
 * styles and the items vector with this class.
 */
package com.mimerex.components;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welrivo.utils.database.CacheEntry;
import com.welrivo.utils.database.RowFactory;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ViewStyle;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

import java.util.Vector;

public abstract class SortableList extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * The store that subclasses read rows from and write order changes back to; it is fixed at
     * construction.
     */
    protected final RowFactory rowFactory;
    protected LayoutBuilder helper;
    public ViewStyle alternateStyle;
    protected ViewStyle defaultStyle;
    protected FirstPage page;
    protected SortableListAdapter adapter;
    /**
     * Not set in this class; subclasses cast its entries to their own CacheEntry type.
     */
    protected Vector items;
    protected View.OnClickListener removeClickListener = new SortableListDeleteClick(this);
    private DragSortListView listView;
    private DropListener dropListener = new SortableListDragListener(this);
    private RemoveListener dragListener = new SortableListRemoveListener(this);
    String title;

    public SortableList(FirstPage activity, LayoutBuilder helper, RowFactory store, ViewStyle styleA, ViewStyle styleB, String title) {
        super(activity);
        this.page = activity;
        this.helper = helper;
        this.rowFactory = store;
        this.alternateStyle = styleA;
        this.defaultStyle = styleB;
        this.title = title;


        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mainParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(mainParams);

        listView = (DragSortListView) activity.getLayoutInflater().inflate(LayoutIds.favorite_layout, null);

        listView.setDropListener(dropListener);
        listView.setRemoveListener(dragListener);

        setGravity(Gravity.TOP);
        addView(listView);



        listView.setOnItemClickListener(this);

        adapter = new SortableListAdapter(this, getContext());

        listView.setAdapter(adapter);
        listView.setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);
        // A transparent selector removes the default highlight on pressed rows.
        listView.setSelector(new ColorDrawable(0));
        // The loader starts last, after the listeners and adapter are in place, and the
        // constructor returns without waiting for loading to finish.
        Thread loadThread = new Thread(new SortableListLoader(this));
        loadThread.start();
    }

    protected abstract View getRowView(int position, View convertView);


    /**
     * Does nothing by default; subclasses override it to act on a tapped row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    protected abstract void updateRowIndexes();

    protected abstract void removeItem(CacheEntry r);

}
