/*
 * On focus, widens the search view to the screen width and collapses every other view in the
 * page's root layout to zero width, storing each visited view's former width in originalWidths. On
 * focus loss, each stored width is put back, keyed by its View.
 */
package com.mimerex.components.store;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.Iterator;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchBar owner;

    SearchFocusListener(SearchBar searchBar) {
        this.owner = searchBar;
    }

    /**
     * Walks the tree depth-first; a view is kept when it is the search view or one of its
     * ancestors, so the path down to the search bar keeps its width while the rest collapses.
     */
    private void hideOtherViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Widths are recorded for every child, kept or not, so the restore also resets the
            // kept ones.
            this.owner.originalWidths.put(child, Integer.valueOf(params.width));
            // true when the view is the search view or one of its ancestors
            boolean holdsSearchView = false;
            if (this.owner.searchView != child) {
                ViewParent parent = this.owner.searchView.getParent();
                while (true) {
                    // The climb stops at the first parent that is not a View, i.e. above the top
                    // of the view hierarchy.
                    if (!View.class.isAssignableFrom(parent.getClass()))
                        break;
                    if (parent == child) {
                        holdsSearchView = true;
                        break;
                    }
                    parent = parent.getParent();
                }
            } else {
                holdsSearchView = true;
            }
            if (!holdsSearchView) {
                params.width = 0;
                child.setLayoutParams(params);
            }
            // The search view's own children are not walked, so its inner widgets keep their
            // widths.
            if ((child != this.owner.searchView) && (ViewGroup.class.isAssignableFrom(child.getClass())))
                hideOtherViews((ViewGroup) child);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.originalWidths.clear();
            if (this.owner.originalWidths.size() <= 0) {
                hideOtherViews(this.owner.builder.getPageConfig().getRootLayout());
            }
            ViewGroup.LayoutParams searchParams = this.owner.searchView.getLayoutParams();
            int screenWidth = this.owner.page.getScreenWidth();
            searchParams.width = screenWidth;
            // The search view must sit in a LinearLayout whose parent is also a LinearLayout, or
            // these casts throw.
            LinearLayout parent = (LinearLayout) this.owner.searchView.getParent();
            parent.getLayoutParams().width = screenWidth;
            LinearLayout grandparent = (LinearLayout) parent.getParent();
            grandparent.getLayoutParams().width = screenWidth;
            return;
        }
        Iterator iterator = this.owner.originalWidths.keySet().iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ((Integer) this.owner.originalWidths.get(view)).intValue();
            view.setLayoutParams(params);
        }
    }
}
