/*
 * Supplies RecyclerView rows for the announcement list from CategoryList.items, a JSON array read
 * at bind time. onCreateViewHolder sizes each row from the list's itemHeight, padding, imageWidth
 * and margin and styles its title. onBindViewHolder hands filling to list.bindView and stores the
 * position in the row container's tag, which ItemClickListener reads back on click.
 */
package com.mimerex.components.announcement;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;

import org.json.JSONException;
import org.json.JSONObject;

final class AnnouncementItemAdapter extends android.support.v7.widget.RecyclerView.Adapter<AnnouncementItemHolder> {
    final CategoryList list;

    AnnouncementItemAdapter(CategoryList list) {
        super();
        this.list = list;
    }

    @Override
    public final int getItemCount() {
        // Zero while items is still null, before the first page has been stored.
        return (list.items == null ? 0 : list.items.length());
    }

    @Override
    public final void onBindViewHolder(AnnouncementItemHolder holder, int position) {
        // If the entry cannot be read, o stays null and bindView receives null.
        JSONObject o = null;
        try {
            o = list.items.getJSONObject(position);
        } catch (JSONException ex) {
        }
        list.bindView(o, holder, position);
        // Set on every bind because holders are reused for other positions; ItemClickListener
        // casts it back to Integer.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public final AnnouncementItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the row params are assigned after the holder has looked up its
        // views.
        LinearLayout contentView = (LinearLayout) list.page.getLayoutInflater().inflate(LayoutIds.store_item_simple, null);
        AnnouncementItemHolder holder = new AnnouncementItemHolder(this, contentView);
        // The row is itemHeight plus padding high, while the container inside it is exactly
        // itemHeight high.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, list.itemHeight + list.padding);
        contentView.setGravity(Gravity.CENTER);
        contentView.setLayoutParams(params);

        Drawable bgDrawable;
        // Uses the style-defined background when present, otherwise a fallback layer drawable
        // built from a fixed grey and list.margin.
        if(list.backgroundStyle != null){
            bgDrawable = list.backgroundStyle.createBackgroundDrawable(list.page);
        } else {
            bgDrawable = com.mimerex.json.ViewStyle.createRoundedLayerDrawable(0xffbababa, 0.0f, list.margin, list.margin, list.margin, list.margin);
        }
        // Container width is imageWidth, which also bounds the title width computed below.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(list.imageWidth, list.itemHeight);
        holder.container.setLayoutParams(containerParams);
        holder.container.setBackgroundDrawable(bgDrawable);
        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        childParams.topMargin = 0;
        childParams.bottomMargin = 0;
        // The image is square with itemHeight on each side. The top margin was zeroed just above,
        // so subtracting it has no effect.
        childParams.width = list.itemHeight - childParams.topMargin;
        childParams.height = childParams.width;
        holder.image.setLayoutParams(childParams);

        // list.style must be non-null here; its colour and pixel text size apply to every title.
        holder.titleView.setTextColor(list.style.textColor);
        holder.titleView.setTypeface(ScreenUtils.getTypeface(list.page));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, list.style.textSize);
        childParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        childParams.topMargin = 0;
        childParams.bottomMargin = 0;
        // The title takes the container width minus the image and a 5 dp gap. For example,
        // imageWidth 900, itemHeight 300 and 5 dp at 3x (15 px) give 585 px.
        childParams.width = list.imageWidth - list.itemHeight - ScreenUtils.dpToPx(5, list.page);
        childParams.height = list.itemHeight;
        holder.titleView.setLayoutParams(childParams);

        return holder;
    }
}
