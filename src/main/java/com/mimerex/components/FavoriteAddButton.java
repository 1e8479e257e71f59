/*
 * Bookmark toggle button for one page key in BookmarkStore. Its look follows the bookmark state by
 * swapping the normal and pressed background image and color of its style. The swap happens once
 * in the constructor when the key is already stored, and again on every accepted tap. A tap either
 * inserts a bookmark or deletes the existing one, then shows a message. It also animates a
 * temporary view added to the page's main layout, with an AddAnimationListener given this button
 * and that view.
 */
package com.mimerex.components;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.utils.date.DateUtils;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.data.Bookmark;
import com.mimerex.data.BookmarkStore;
import com.mimerex.json.ResourceUtils;
import com.mimerex.builder.LayoutBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAddButton extends TextView implements View.OnClickListener
{
    private String key;
    private com.mimerex.json.ViewStyle style;
    FirstPage page;
    private LayoutBuilder data;
    /**
     * Set on the first accepted tap; later taps do nothing while it is true, and this class never
     * clears it.
     */
    boolean clickLocked;
    private JSONObject item;
    private BookmarkStore store;

    public FavoriteAddButton(FirstPage page, JSONObject item, int width, int height, com.mimerex.json.ViewStyle theme, LayoutBuilder data, String key)
    {
        super(page);
        this.page = page;
        this.item = item;
        this.style = theme;
        this.data = data;
        this.key = key;
        this.store = BookmarkStore.getInstance(page);

        // The swap changes the theme object passed in, not a copy, so anything else holding that
        // object sees the swapped values.
        Bookmark bookmark = (Bookmark) this.store.findByKey(key);
        if (bookmark != null)
        {
            String temp = this.style.backgroundImage;
            this.style.backgroundImage = this.style.pressBackgroundImage;
            this.style.pressBackgroundImage = temp;
            int colorTemp = this.style.backgroundColor;
            this.style.backgroundColor = this.style.pressBackgroundColor;
            this.style.pressBackgroundColor = colorTemp;
        }

        // Runs after the swap, so a stored key starts with the pressed image and color as its
        // normal look.
        data.applyAttributes(item, width, height, this, theme);
        this.setTag(theme);
        this.setOnClickListener(this);
    }

    private void swapStyle(View view)
    {
        String temp = this.style.backgroundImage;
        this.style.backgroundImage = this.style.pressBackgroundImage;
        this.style.pressBackgroundImage = temp;
        int colorTemp = this.style.backgroundColor;
        this.style.backgroundColor = this.style.pressBackgroundColor;
        this.style.pressBackgroundColor = colorTemp;

        // Each call flips the pair again, so calls alternate between the two looks.
        data.applyBackground(view, this.style);
    }

    @Override
    public void onClick(final View v)
    {
        if (!this.clickLocked)
        {
            this.clickLocked = true;

            // The store, not the current look, decides whether this tap adds or removes.
            Bookmark bookmark = (Bookmark) this.store.findByKey(this.key);
            if (bookmark == null)
            {
                JSONObject attributs = null;
                try
                {
                    attributs = this.item.getJSONObject("attributs");
                }
                catch (JSONException e)
                {
                }

                bookmark = new Bookmark();
                // The date is today's date as a string, and the title is the "head" of the item's
                // attributs, with "" as the default.
                bookmark.date = DateUtils.today().toString();
                bookmark.key = this.key;
                bookmark.title = ResourceUtils.optString(attributs, "head", "");
                // A new bookmark goes after the ones the user has ordered.
                bookmark.sortOrder = Integer.MAX_VALUE;
                this.store.insert(bookmark);

                String message = this.getContext().getResources().getString(R.string.add_to_favorite_success);
                page.showMessage(message);
                this.swapStyle(this);
                // postInvalidate schedules a redraw of the tapped view.
                v.postInvalidate();

                this.clickLocked = true;
                TextView toast = new TextView(page);
                // The tapped view must sit in a LinearLayout, since its params are cast. The
                // flying view takes the same width and height, aligned to the right of the main
                // layout.
                LinearLayout.LayoutParams layoutLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(layoutLayoutParams.width, layoutLayoutParams.height);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // After the swap, backgroundImage holds the image that was the pressed one before
                // the tap, that is, the bookmarked look.
                toast.setBackgroundDrawable(new BitmapDrawable(ResourceUtils.loadBitmap(this.style.backgroundImage, page)));
                toast.setLayoutParams(layoutparams);
                page.getMainLayout().addView(toast);

                // The animation comes from R.anim.scale_translate; AnimationSet(true) makes its
                // children share the set's interpolator.
                Animation addAnimation = AnimationUtils.loadAnimation(page, R.anim.scale_translate);
                AnimationSet d = new AnimationSet(true);
                d.setAnimationListener(new AddAnimationListener(this, toast));
                d.addAnimation(addAnimation);
                toast.startAnimation(d);

            }
            else
            {
                this.store.deleteByKey(bookmark.key);
                String message = this.getContext().getResources().getString(R.string.delete_favorite_success);
                page.showMessage(message);
                swapStyle(v);

                TextView toast = new TextView(page);
                LinearLayout.LayoutParams layoutLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                // The removal view is five times the button's size and centered in the main
                // layout.
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(layoutLayoutParams.width * 5, layoutLayoutParams.height * 5);
                layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
                // After this swap, pressBackgroundImage is the image shown before the tap, the
                // bookmarked look being removed.
                toast.setBackgroundDrawable(new BitmapDrawable(ResourceUtils.loadBitmap(this.style.pressBackgroundImage, page)));
                toast.setLayoutParams(layoutparams);
                page.getMainLayout().addView(toast);

                AnimationSet d = new AnimationSet(true);

                // A full turn around the view's own center, starting 50 ms in and lasting 1000 ms.
                // Over the same time, the translation below moves the view right by one parent
                // width.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setStartOffset(50);
                rotateAnimation.setDuration(1000);
                d.addAnimation(rotateAnimation);

                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                translateAnimation.setDuration(1000);
                d.addAnimation(translateAnimation);
                d.setAnimationListener(new AddAnimationListener(this, toast));
                toast.startAnimation(d);
            }
        }
    }
}
