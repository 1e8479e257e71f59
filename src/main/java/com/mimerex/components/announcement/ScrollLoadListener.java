package com.mimerex.components.announcement;

final class ScrollLoadListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final CategoryList list;

    ScrollLoadListener(CategoryList list) {
        super();
        this.list = list;
    }

    // requests the next page once scrolling down gets close to the end of the list
    @Override
    public final void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can trigger a load.
        if(dy > 0){
            if(list.hasMore){
                list.visibleCount = list.layoutManager.getChildCount();
                list.totalCount = list.layoutManager.getItemCount();
                list.firstVisible = list.layoutManager.findFirstVisibleItemPosition();
                int visibleEnd = list.visibleCount + list.firstVisible;
                // Loads when the sum plus half of it reaches totalCount. For example, a sum of 20
                // gives 20 + 10 = 30, which triggers when totalCount is 30 or less.
                if(visibleEnd + (visibleEnd / 2) >= list.totalCount){
                    // Cleared before the request so later scroll events start no second load.
                    // AnnouncementListHandler sets it again when the reply arrives.
                    list.hasMore = false;
                    list.loadMore();
                }
            }
        }
    }
}
