/*
 * Shows the saved last-read entries from LastReadStore as a drag-sortable list built on
 * SortableList. Each row shows the entry's title and a remove icon that is tagged with the row's
 * position and wired to the shared removeClickListener. After a drag, every entry's orderIndex is
 * rewritten and saved through the row factory. A delete removes the entry from the store by id.
 * Tapping a row opens a PageFragment for the entry's page with the entry's font size setting.
 */
package com.mimerex.components;

import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.utils.database.CacheEntry;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.data.LastReadItem;
import com.mimerex.data.LastReadStore;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

public class ReadContinueList extends SortableList {

    public ReadContinueList(FirstPage activity, LayoutBuilder helper, ViewStyle styleA, ViewStyle styleB, String title) {
        // The same LastReadStore instance becomes the parent's rowFactory, so updateRowIndexes
        // writes back to the store that supplies the rows.
        super(activity, helper, LastReadStore.getInstance(activity), styleA, styleB, title);
    }

    @Override
    protected final View getRowView(int position, View convertView) {
        View rowView = convertView;
        if (convertView == null) {
            rowView = page.getLayoutInflater().inflate(LayoutIds.sortable_row_bookmark, null);
        }
        LastReadItem item = (LastReadItem) adapter.getEntry(position);
        TextView title = (TextView) rowView.findViewById(ResourceIds.tvTitle);
        title.setText(item.title);

        // Styling is applied only to newly inflated rows
        if (convertView == null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            // Even positions (0, 2, 4…) use alternateStyle when it is set; odd positions, or every
            // position when alternateStyle is null, fall back to defaultStyle.
            if (alternateStyle != null && position % 2 == 0) {
                helper.applyBackground(rowView, alternateStyle);
                // The row background comes from the full style, while the title is styled from a
                // copy whose backgroundColor is 0.
                ViewStyle modifiedStyle = alternateStyle.copy();
                modifiedStyle.backgroundColor = 0;
                helper.applyTextStyle(getWidth(), getHeight(), title, layoutParams, modifiedStyle);

            } else if (defaultStyle != null) {
                helper.applyBackground(rowView, defaultStyle);
                ViewStyle modifiedStyle = defaultStyle.copy();
                modifiedStyle.backgroundColor = 0;
                helper.applyTextStyle(getWidth(), getHeight(), title, layoutParams, modifiedStyle);
            }
            // Whenever alternateStyle exists, its pixel textSize overrides the title size,
            // including on rows styled from defaultStyle.
            if (alternateStyle != null) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, alternateStyle.textSize);
        }
        ImageView remove = (ImageView) rowView.findViewById(ResourceIds.remove);
        // The boxed position lets one listener instance serve every row's remove icon.
        remove.setTag(Integer.valueOf(position));
        remove.setOnClickListener(removeClickListener);

        return rowView;
    }

    @Override
    protected final void updateRowIndexes() {
        int index = 0;
        // Rewrites orderIndex to each item's current place in items and stores it, so after a drag
        // the items at positions 0, 1, 2 are saved with orderIndex 0, 1, 2.
        for (CacheEntry o : (Vector<CacheEntry>) items) {
            LastReadItem item = (LastReadItem) o;
            item.orderIndex = index;
            // Each entry is saved separately, so a list of n entries costs n update calls.
            rowFactory.update(item);
            index++;
        }
    }

    @Override
    protected final void removeItem(CacheEntry r) {
        LastReadItem item = (LastReadItem) r;
        // Only the stored row is deleted here; the entry is found again in the store by its id.
        LastReadStore.getInstance(page).deleteById(item.id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LastReadItem item = (LastReadItem) adapter.getEntry(position);
        PageFragment fragment = new PageFragment(item.pageId, page);
        // The saved font size is set on the new fragment's page controller before it is shown, so
        // the page opens at that size.
        fragment.pageController.fontSizeSetting = item.fontSizeSetting;
        page.showFragment((Fragment) fragment);

    }
}
