/*
 * ListView that shows the JSON "items" of one component through a ListItemAdapter and keeps its
 * own selected row, which getSelectedItemPosition reports in place of the list's built-in one.
 * load must run after the view has a parent. It turns off scrolling of the nearest
 * LockableScrollView ancestor and stores the builder and size. When the builder carries a target
 * place, it also registers an InitialScrollListener for the next layout pass. A tap saves the row
 * as the page's last-read place, asks the ScrollToggleListener to show its layouts and clears the
 * target place through reset(), so setOnScrollListener has to be called before any tap.
 */
package com.mimerex.components;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welrivo.UI.widget.view.LockableScrollView;
import com.mimerex.FirstPage;
import com.mimerex.data.LastReadItem;
import com.mimerex.data.LastReadStore;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;
import com.mimerex.builder.LayoutBuilder;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListView extends ListView implements AdapterView.OnItemClickListener, ViewTreeObserver.OnGlobalLayoutListener
{
    public ViewStyle primaryStyle;
    public ViewStyle secondaryStyle;
    public BaseAdapter adapter;
    /**
     * Cleared by setSelection.
     */
    public boolean selectionLocked;

    LayoutBuilder data;
    JSONArray items;
    int width;
    int height;
    ViewStyle[] alterItemStyles;
    ViewStyle[] itemStyles;
    /**
     * Set by setLastReadScrollType and zeroed by reset().
     */
    int lastReadScrollType;
    ScrollToggleListener scrollListener;
    /**
     * -1 until setHideColumnIndex gives another value.
     */
    int hideColumnIndex = -1;
    int initialPosition = -1;
    /**
     * -1 after load() means no row is selected yet; taps, setSelection and refreshSelection change
     * it.
     */
    int selectedPosition;
    protected LinkedList loadedItems = new LinkedList();
    /**
     * Turns true when loadStyles sees contentMod "freezeImages"; nothing in this class sets it
     * back to false.
     */
    boolean imagesFrozen = false;
    SelectionBar shareStyleManager;
    ViewStyle shareStyle;
    FirstPage page;

    public AppListView(FirstPage page)
    {
        super(page);

        this.page = page;
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        shareStyleManager = new SelectionBar(page);
    }

    final void reset()
    {
        // With targetPlace cleared, a later load() with the same builder registers no
        // InitialScrollListener.
        data.targetPlace = null;
        lastReadScrollType = 0;
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    // No layout work of its own; lets reset() hand this list to the tree observer
    @Override
    public void onGlobalLayout()
    {
    }

    public final int getHideColumnIndex()
    {
        return hideColumnIndex;
    }

    public final void load(LayoutBuilder data, JSONObject componentConfig, int width, int height)
    {
        setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        setScrollingCacheEnabled(false);
        setAnimationCacheEnabled(false);
        setSmoothScrollbarEnabled(true);
        setOnItemClickListener(this);

        selectedPosition = -1;
        this.data = data;
        this.width = width;
        this.height = height;

        // getParent() must not be null here, since the walk starts from it without a check. It
        // climbs while the parent is itself a View and stops either at the first
        // LockableScrollView, whose scrolling is disabled, or at a non-View parent such as the
        // window root.
        View parent = ((View) getParent());
        while (true)
        {
            Class<? extends View> parentType = parent.getClass();
            if (LockableScrollView.class.isAssignableFrom(parentType))
            {
                ((LockableScrollView) parent).setScrollingEnabled(false);
                break;
            }
            else if (parent.getParent() != null && View.class.isAssignableFrom(parent.getParent().getClass()))
            {
                parent = (View) parent.getParent();
            }
            else
            {
                break;
            }
        }

        try
        {
            // A config without "items" is ignored, leaving items as it was, which is null on the
            // first load.
            items = componentConfig.getJSONArray("items");
        }
        catch (JSONException e)
        {
        }

        // Built after data, width, height and items are stored, since the adapter receives this
        // list.
        adapter = new ListItemAdapter(this);
        setAdapter(adapter);

        if (this.data.targetPlace != null)
        {
            // The target place's height field becomes initialPosition; the InitialScrollListener
            // registered below receives this list.
            this.initialPosition = this.data.targetPlace.height;
            if (data.targetPlace != null)
            {
                getViewTreeObserver().addOnGlobalLayoutListener(new InitialScrollListener(this));
            }
        }
    }

    public final void loadStyles(JSONObject componentConfig)
    {
        //Set the frozen images flag
        String mode = ResourceUtils.optString(componentConfig, "contentMod", "");
        // Only an exact, case-sensitive match turns freezing on.
        if (mode.compareTo("freezeImages") == 0)
        {
            this.imagesFrozen = true;
        }

        //Load style (and optionally alternative styles)
        try
        {
            // Style ids are resolved in array order, so itemStyles[i] belongs to the i-th id;
            // ["a","b"] gives two styles. If "itemStyles" is missing, neither array is touched. If
            // only "alterItemStyles" is missing, itemStyles is filled and alterItemStyles keeps
            // its old value.
            JSONArray itemStyleIds = componentConfig.getJSONArray("itemStyles");
            int size = itemStyleIds.length();
            this.itemStyles = new ViewStyle[size];
            StyleManager sManager = StyleManager.getInstance(this.page);
            for (int i = 0; i < size; i++)
            {
                String styleId = itemStyleIds.getString(i);
                this.itemStyles[i] = sManager.getStyle(styleId);
            }
            JSONArray alterStyleIds = componentConfig.getJSONArray("alterItemStyles");
            size = alterStyleIds.length();
            this.alterItemStyles = new ViewStyle[size];
            for (int i = 0; i < size; i++)
            {
                String styleId = alterStyleIds.getString(i);
                this.alterItemStyles[i] = sManager.getStyle(styleId);
            }
        }
        catch (JSONException e)
        {
        }
    }

    @Override
    public int getSelectedItemPosition()
    {
        return selectedPosition;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        this.selectedPosition = position;
        // The tapped row is the page's place last read.
        LastReadItem place = new LastReadItem();
        place.pageId = data.getPageId();
        place.rowIndex = position;
        place.fontSizeSetting = data.fontSize;
        StringBuffer title = new StringBuffer();
        // computeAllText appends the text of the page's header layout to title; surrounding
        // whitespace is trimmed before saving.
        LayoutBuilder.computeAllText(data, data.getPageConfig().getHeaderLayout(), title);
        place.title = title.toString().trim();
        LastReadStore.getInstance(page).save(place);
        // Throws NullPointerException unless setOnScrollListener was given a listener first.
        this.scrollListener.showLayouts(page);
        // Rows are redrawn so the new selectedPosition shows, then reset() drops the target place.
        this.adapter.notifyDataSetChanged();
        this.reset();
    }

    public void setHideColumnIndex(int hiddenIndex)
    {
        this.hideColumnIndex = hiddenIndex;
        this.adapter.notifyDataSetChanged();
    }

    public void setLastReadScrollType(int type)
    {
        this.lastReadScrollType = type;
        // Each call registers a new LastReadScrollListener that receives this list.
        getViewTreeObserver().addOnGlobalLayoutListener(new LastReadScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        super.setOnScrollListener(listener);
        // The listener must be a ScrollToggleListener; any other type throws ClassCastException
        // after super has already stored it.
        this.scrollListener = (ScrollToggleListener) listener;
    }

    @Override
    public void setSelection(int position)
    {
        // Unlike ListView.setSelection, super is not called, so the list does not move. The call
        // only unlocks selection, clears loadedItems, hides the share badge and records the
        // position.
        this.selectionLocked = false;
        if (this.loadedItems != null)
        {
            this.loadedItems.clear();
            this.shareStyleManager.hideBadge();
        }
        this.selectedPosition = position;
    }

    /** Redraws the rows after the picked cells changed. */
    static void notifySelectionChanged(AppListView list)
    {
        list.adapter.notifyDataSetChanged();
    }

    /** Makes the row of the handed-on place the selected one. */
    static void refreshSelection(AppListView list)
    {
        // Requires data.targetPlace to be non-null; load() reads its height field, but this reads
        // its position field.
        list.selectedPosition = list.data.targetPlace.position;
    }

    public void setShareStyle(ViewStyle shareStyle)
    {
        this.shareStyle = shareStyle;
        // The SelectionBar built in the constructor gets the same style as its theme.
        this.shareStyleManager.theme = shareStyle;
    }
}
