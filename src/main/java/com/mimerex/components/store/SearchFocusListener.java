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
     * Records every child's width in the owner's map. Views that are neither the search view nor
     * one of its ancestors are set to width 0.
     */
    private void hideOtherViews(ViewGroup paramViewGroup) {
        int i = 0;
        for (int j = 0; j < paramViewGroup.getChildCount(); j++) {
            View localView = paramViewGroup.getChildAt(j);
            ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
            this.owner.originalWidths.put(localView, Integer.valueOf(localLayoutParams.width));
            // true when the view is the search view or one of its ancestors
            boolean bool = false;
            Class localClass2;
            if (this.owner.searchView != localView) {
                ViewParent localViewParent = this.owner.searchView.getParent();
                // Walks up from the search view's parent and stops at the first parent that is not
                // a View, such as the window root.
                while (true) {
                    Class localClass1 = localViewParent.getClass();
                    localClass2 = View.class;
                    if (!localClass2.isAssignableFrom(localClass1))
                        break;
                    if (localViewParent == localView) {
                        bool = true;
                        break;
                    }
                    localViewParent = localViewParent.getParent();
                }
            } else {
                bool = true;
            }
            if (!bool) {
                // i is always 0 here.
                localLayoutParams.width = i;
                localView.setLayoutParams(localLayoutParams);
            }
            // Recursion never goes into the search view itself, so its own children keep their
            // widths.
            if ((localView != this.owner.searchView) && (ViewGroup.class.isAssignableFrom(localView.getClass())))
                hideOtherViews((ViewGroup) localView);
        }
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            // The map is empty right after clear(), so the size check always passes and widths are
            // recorded afresh on each focus gain.
            this.owner.originalWidths.clear();
            if (this.owner.originalWidths.size() <= 0) {
                hideOtherViews(this.owner.context.getPageConfig().getRootLayout());
            }
            ViewGroup.LayoutParams localLayoutParams1 = this.owner.searchView.getLayoutParams();
            int i = this.owner.page.getScreenWidth();
            localLayoutParams1.width = i;
            // The parent and grandparent of the search view must be LinearLayouts, or these casts
            // throw.
            LinearLayout localLinearLayout1 = (LinearLayout) this.owner.searchView.getParent();
            // The search view and both ancestors are stretched to the full screen width.
            localLinearLayout1.getLayoutParams().width = i;
            LinearLayout localLinearLayout2 = (LinearLayout) localLinearLayout1.getParent();
            localLinearLayout2.getLayoutParams().width = i;
            return;
        }
        // On focus loss each recorded view gets its saved width written back into its layout
        // params.
        Iterator localIterator = this.owner.originalWidths.keySet().iterator();
        while (localIterator.hasNext()) {
            View localView = (View) localIterator.next();
            ViewGroup.LayoutParams localLayoutParams2 = localView.getLayoutParams();
            int j = ((Integer) this.owner.originalWidths.get(localView)).intValue();
            localLayoutParams2.width = j;
            localView.setLayoutParams(localLayoutParams2);
        }
    }
}
