/*
 * Paged menu: a ViewPager over the "items" array of a component, with a row of "icons" built
 * through LayoutBuilder. setup() does all the work after construction and returns the inflated
 * root, which it also adds to this layout. Page numbers run past the item count and are folded
 * back with % items.length(). The icon of the current item is marked by swapping normal and
 * pressed backgrounds on a cached copy of its style, so onPageSelected swaps the old icon back and
 * the new one on.
 */
package com.mimerex.components;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.UI.widget.view.LockableScrollView;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;
import com.mimerex.builder.LayoutBuilder;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivPagerView extends LinearLayout implements ViewPager.OnPageChangeListener
{
    ViewPager pager;
    /**
     * Maps a style name to the copy() of that style; applyIconStyle swaps fields on these copies,
     * not on the object StyleManager returns. Icons that name the same style share one copy.
     */
    Hashtable styleCache = new Hashtable();
    /**
     * Index of the icon currently drawn as selected. It starts at 0, matching the applyIconStyle
     * call for icon 0 in setup().
     */
    private int currentIndex;
    private LinearLayout iconsLayout;
    private OnClickListener iconClickListener = new IconClickListener(this);
    private int currentPage;
    private FirstPage page;
    JSONArray items;
    private JSONArray icons;
    LayoutBuilder data;
    int width;
    int height;
    private DivPagerAdapter adapter;

    public DivPagerView(Activity context)
    {
        super(context);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Folds the page number into an item index; page 403 with 4 items is index 3.
        position = position % items.length();
        View previous = this.iconsLayout.getChildAt(this.currentIndex);
        // The two calls must stay paired, since each call flips its style: the first restores the
        // old icon and the second marks the new one. If the index is unchanged, the icon ends up
        // marked again.
        applyIconStyle(previous, this.currentIndex);
        View current = this.iconsLayout.getChildAt(position);
        applyIconStyle(current, position);
        this.currentIndex = position;
    }

    @Override
    public final void onPageScrolled(int i, float f, int pixels)
    {

    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {

    }

    public final View setup(Activity context, JSONObject attributes, LayoutBuilder data, int width, int height)
    {
        View parent = (View) getParent();
        // Before the view is attached, getParent() is null and the walk is skipped. Otherwise it
        // disables scrolling of the first LockableScrollView ancestor.
        while (parent != null)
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

        // The context must be a FirstPage, or this cast throws.
        page = (FirstPage) context;
        this.currentPage = 0;
        this.data = data;
        this.width = width;
        this.height = height;

        try
        {
            this.items = attributes.getJSONArray("items");
        }
        catch (JSONException e)
        {
        }

        try
        {
            this.icons = attributes.getJSONArray("icons");
        }
        catch (JSONException e)
        {
        }

        LayoutInflater inflater = context.getLayoutInflater();
        View root = inflater.inflate(R.layout.menu_pager, null);

        //Creating the icons layout
        this.iconsLayout = (LinearLayout) root.findViewById(R.id.llIcons);
        LinearLayout iconsParent = this.iconsLayout;
        int[] dimensions = new int[] {this.width, this.height};
        for (int i = 0; i < icons.length(); i++)
        {
            try
            {
                JSONObject iconAttributes = this.icons.getJSONObject(i);
                // Each icon is built with llIcons as its parent, tagged with its Integer index i,
                // and given the shared iconClickListener; a JSON error skips that icon.
                View iconLayout = this.data.buildView(iconsParent, dimensions, iconAttributes);
                iconLayout.setTag(Integer.valueOf(i));
                iconLayout.setOnClickListener(iconClickListener);
            }
            catch (JSONException e)
            {
            }
        }
        // Marks icon 0 as selected.
        applyIconStyle(iconsParent.getChildAt(0), 0);

        this.pager = (ViewPager) root.findViewById(R.id.pager);
        root.getContext();
        this.adapter = new DivPagerAdapter(this);
        this.pager.setAdapter(adapter);
        // The page-change listener is not set yet, so this move updates no icon.
        this.pager.setCurrentItem(0, true);

        this.addView(root);
        this.pager.setOnPageChangeListener(this);

        // 200 / 2 is 100, so with 4 items initialPage is 4 * 100 + 3 = 403, which folds to the
        // last item, index 3.
        int initialPage = this.items.length() * (200 / 2) + this.items.length() - 1;
        JSONObject scrollAttributs = null;
        try
        {
            scrollAttributs = attributes.getJSONObject("attributs");
        }
        catch (JSONException e)
        {
        }

        if (scrollAttributs != null)
        {

            String openingState = ResourceUtils.optString(scrollAttributs, "mode", "");
            if (openingState != null && openingState.compareTo("center") == 0)
            {
                // Center mode adds items / 2 + 1: with 4 items, 403 becomes 406, which folds to
                // index 2.
                initialPage += this.items.length() / 2 + 1;
            }
        }
        // The listener is now set, so if the pager moves here, onPageSelected un-marks icon 0 and
        // marks the folded index.
        this.pager.setCurrentItem(initialPage);

        return root;
    }

    private void applyIconStyle(View v, int index)
    {
        try
        {
            //Apply the icon style to the icon background
            JSONObject icon = this.icons.getJSONObject(index);
            // The style name sits at icons[index].attributs.style; a missing key prints the stack
            // trace and leaves the icon as it is.
            JSONObject iconAttributes = icon.getJSONObject("attributs");
            String styleName = iconAttributes.getString("style");
            ViewStyle iconStyle = (ViewStyle) this.styleCache.get(styleName);
            if (iconStyle == null)
            {
                iconStyle = StyleManager.getInstance(this.page).getStyle(styleName).copy();
                this.styleCache.put(styleName, iconStyle);
            }

            if (iconStyle != null)
            {
                // Swapping in place makes each call a toggle on the cached copy: the first call
                // gives the pressed look and the next restores the normal one.
                String image = iconStyle.backgroundImage;
                iconStyle.backgroundImage = iconStyle.pressBackgroundImage;
                iconStyle.pressBackgroundImage = image;

                int color = iconStyle.backgroundColor;
                iconStyle.backgroundColor = iconStyle.pressBackgroundColor;
                iconStyle.pressBackgroundColor = color;

                data.applyBackground(v, iconStyle);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
