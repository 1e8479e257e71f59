package com.mimerex.builder;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.misc.Converter;

/**
 * runnable for render the page and content in immediate manner
 */
final class PageRenderRunnable implements Runnable {

    /**
     * page instance reference
     */
    final PageFragment page;

    /**
     * constructor to set current instance reference
     *
     * @param page page fragment instance
     */
    PageRenderRunnable(PageFragment page) {
        this.page = page;
    }

    // method to render the page
    @Override
    public final void run(){
        // All three layouts are cleared first, so rendering again does not stack duplicate views.
        page.headerLayout.removeAllViews();
        page.footerLayout.removeAllViews();
        page.contentLayout.removeAllViews();

        // Screen sizes go to doOpenPage in dp, not px.
        int width = Converter.pxToDp(page.activity.getScreenWidth(), page.activity);
        int height = Converter.pxToDp(page.activity.getScreenHeight(), page.activity);

        String pageStr = page.loadPageJson();
        JSONObject pageJson = null;
        // Malformed page text is ignored and leaves pageJson null. doOpenPage is still called and
        // gets null.
        try {
            pageJson = new JSONObject(pageStr);
        } catch (JSONException e) {
        }
        page.applyPageSections(width, height, pageJson);
    }
}
