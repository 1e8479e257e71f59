/*
 * SortableList backed by BookmarkStore: each row shows a bookmark title and a remove icon. A tap
 * opens the bookmarked page in a PageFragment, and removal deletes the bookmark by id. Reindexing
 * after a reorder runs on a new background thread through FavoriteReindexTask.
 */
package com.mimerex.components;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.utils.database.CacheEntry;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.data.Bookmark;
import com.mimerex.data.BookmarkStore;
import com.mimerex.json.ViewStyle;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;

public class FavoriteList extends SortableList
{
    public FavoriteList(FirstPage page, LayoutBuilder data, ViewStyle primaryStyle, ViewStyle secondaryStyle, String listName)
    {
        super(page, data, BookmarkStore.getInstance(page), primaryStyle, secondaryStyle, listName);
    }

    @Override
    protected final View getRowView(int position, View convertView)
    {
        View view;

        // Rows are reused when ListView passes a convertView; in that case only the title and the
        // remove tag are refreshed.
        if (convertView == null)
        {
            LayoutInflater inflater = this.page.getLayoutInflater();
            view = inflater.inflate(R.layout.sortable_row_bookmark, null);
        }
        else
        {
            view = convertView;
        }

        Bookmark bookmark = (Bookmark) adapter.getEntry(position);

        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        title.setText(bookmark.title);

        // Styling runs only for freshly inflated rows, so a reused row keeps the background chosen
        // for the position it was first built at.
        if (convertView == null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();

            // Even positions 0, 2, 4 take the alternate style when one is set. Odd positions take
            // the default style, and so do all rows when there is no alternate style.
            if (this.alternateStyle != null && position % 2 == 0)
            {
                helper.applyBackground(view, this.alternateStyle);
                ViewStyle cloneStyle = this.alternateStyle.copy();
                // The text gets a copy with a transparent background so it does not cover the row
                // background just applied.
                cloneStyle.backgroundColor = Color.TRANSPARENT;

                helper.applyTextStyle(getWidth(), getHeight(), title, layoutParams, cloneStyle);
            }
            else if (this.defaultStyle != null)
            {
                helper.applyBackground(view, this.defaultStyle);
                ViewStyle cloneStyle = this.defaultStyle.copy();
                cloneStyle.backgroundColor = Color.TRANSPARENT;

                helper.applyTextStyle(getWidth(), getHeight(), title, layoutParams, cloneStyle);
            }

            // Whenever an alternate style exists, its text size in pixels replaces the size set
            // above, on every new row.
            if (this.alternateStyle != null) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.alternateStyle.textSize);
        }

        ImageView remove = (ImageView) view.findViewById(R.id.remove);
        // Set on every call, since a reused row can stand at a new position.
        remove.setTag(position);
        remove.setOnClickListener(this.removeClickListener);

        return view;
    }

    @Override
    protected final void updateRowIndexes()
    {
        FavoriteReindexTask job = new FavoriteReindexTask(this);
        // Each call starts a separate thread.
        Thread thread = new Thread(job);
        thread.start();
    }

    @Override
    protected final void removeItem(CacheEntry item)
    {
        Bookmark bookmark = (Bookmark) item;
        BookmarkStore.getInstance(this.page).deleteById(bookmark.id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bookmark bookmark = (Bookmark) this.adapter.getEntry(position);

        // The page is reopened from the bookmark's key.
        PageFragment pageFragment = new PageFragment(bookmark.key, this.page);
        this.page.showFragment((Fragment) pageFragment);
    }
}
