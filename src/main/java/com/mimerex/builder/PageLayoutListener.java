package com.mimerex.builder;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welrivo.utils.misc.Converter;
import com.mimerex.DrawableIds;
import com.mimerex.json.ViewStyle;

/**
 * class for handle sizes of widgets
 */
final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * current page fragment instance reference
     */
    final PageFragment page;

    /**
     * make an instance store instance a page instance reference
     *
     * @param page page instance
     */
    PageLayoutListener(PageFragment page) {
        this.page = page;
    }

    // on resize and layout changes , this method run and make new style for items
    @Override
    public final void onGlobalLayout() {
        ViewStyle style = new ViewStyle();
        // The bitmap is static and decoded once, then shared by every page.
        if(PageFragment.backgroundBitmap==null) {
            PageFragment.backgroundBitmap = BitmapFactory.decodeResource(page.getResources(), DrawableIds.btn_back_bg1);
        }
        // This keeps the bitmap's aspect ratio at the header height, using integer division. For
        // example, a 200x100 bitmap with a 60px header gives 200*60/100 = 120px. A page with no
        // header keeps the button's own size, as computeSize takes 0 as all of the screen.
        if (page.headerLayout.getHeight() > 0) {
            String width = (PageFragment.backgroundBitmap.getWidth() * page.headerLayout.getHeight() / PageFragment.backgroundBitmap.getHeight()) + "";
            width = Converter.pxToDp(Integer.parseInt(width), page.activity) + "";

            // Both sizes are turned into dp before computeSize gets them.
            style.height = Converter.pxToDp(page.headerLayout.getHeight(), page.activity) + "";
            style.setWidth(width);
            ViewGroup.LayoutParams btnParams = page.backButton.getLayoutParams();
            page.pageController.computeSize(page.backButton, btnParams, page.activity.getScreenWidth(), page.activity.getScreenHeight(), style);
            page.backButton.setLayoutParams(btnParams);
        }

        // Removing itself makes the sizing run once. It must have been added to this same observer
        // to stop the repeats.
        page.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
