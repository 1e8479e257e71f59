package com.mimerex.components.announcement;

final class ScrollLoadListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final CategoryList list;

    ScrollLoadListener(CategoryList l) {
        super();
        this.list = l;
    }

    // requests the next page once scrolling down gets close to the end of the list
    @Override
    public final void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can trigger a load.
        if(dy > 0){
            if(list.hasMore){
                list.rowCount = list.layoutManager.getChildCount();
                list.spacing = list.layoutManager.getItemCount();
                list.columnCount = list.layoutManager.findFirstVisibleItemPosition();
                int first = list.rowCount + list.columnCount;
                // Loads when the sum plus half of it reaches spacing. For example, a sum of 20
                // gives 20 + 10 = 30, which triggers when spacing is 30 or less.
                if(first + (first / 2) >= list.spacing){
                    // Cleared before the request so later scroll events start no second load.
                    // AnnouncementListHandler sets it again when the reply arrives.
                    list.hasMore = false;
                    list.loadMore();
                }
            }
        }
    }
}
