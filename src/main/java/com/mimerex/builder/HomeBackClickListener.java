package com.mimerex.builder;

import android.view.View;

/**
 * <p/>
 * this class Run on-back-click listener
 */
final class HomeBackClickListener implements View.OnClickListener {

    /**
     * Page instance reference
     */
    final PageFragment page;

    /**
     * constructor in order to assign a Page instance reference
     *
     * @param page page reference
     */
    HomeBackClickListener(PageFragment page) {
        this.page = page;
    }

    // goes home when the view is tagged "home", otherwise goes back to the last page
    @Override
    public final void onClick(View view) {
       // A view with no tag counts as not "home", so it goes back.
       String action = view.getTag()!=null ? view.getTag().toString() : "";

        // The match is exact and case-sensitive. "Home" or " home" goes back instead of home.
        if(action.compareTo("home")==0){
            page.activity.goHome();
        } else {
            page.activity.onBackPressed();
        }
    }
}
