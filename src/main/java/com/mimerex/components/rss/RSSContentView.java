/*
 * Shows one RSS item in full: title, Jalali date and time, body text, a cached image, a share
 * button and a button that opens the item's link. The constructor inflates the layout and then
 * calls initLayout. initLayout first has initViews find the views, style them from named styles in
 * the attribute JSON and hook up clicks, then fills them from the page's params table. Those
 * params use the keys that RSSListView.onItemClick puts in a fragment's params. The image key
 * names a bitmap in the same disk cache RSSAdapter writes.
 */
package com.mimerex.components.rss;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.cache.BitmapCache;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.links.LinkOpener;
import com.welrivo.utils.system.SystemUtils;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Date;
import java.util.Hashtable;

import org.json.JSONObject;

public class RSSContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Style names are read from it under the keys itemStyle, playstyle and linkStyle. A missing
     * key falls back to an empty name.
     */
    private JSONObject attribute;
    private FirstPage context;
    private BitmapCache imageCache;
    private float textSize;
    /**
     * UI Elements
     */
    private TextView rssTitle, rssDate, rssContent, rssTime, time, dateString;
    private ImageView rssImage, rssShare;
    private Button rssNewsLink;

    /**
     * style
     */
    private ViewStyle shareStyle, rssLinkStyle, itemStyle;
    /**
     * Values for this item, read in initLayout: date as a Date, the rest as strings.
     */
    private Hashtable _Params;
    private LayoutBuilder pageHelper;

    /**
     * View info
     */
    private String title, content, rssLink;

    public RSSContentView(FirstPage context, ViewStyle itemStyle, ViewStyle alterItemStyle, String id,
            LayoutBuilder pageHelper, ViewStyle playStyle, JSONObject attribute) {
        super(context);
        this.context = context;
        this.pageHelper = pageHelper;
        this.attribute = attribute;
        _Params = pageHelper.getPageConfig().params;
        // The layout is inflated with no parent and then added, so this LinearLayout wraps it as
        // its only child.
        View view = context.getLayoutInflater().inflate(LayoutIds.rss_content_layout, null);
        addView(view);
        // Same cache name and format as in RSSAdapter, so keys saved there can be read back here.
        imageCache = new BitmapCache(context, "mimerex_rss_" + context.getPackageName(),
                Bitmap.CompressFormat.JPEG);
        textSize = itemStyle.textSize;
        // textSize must be set before this call, because initViews uses it for text sizes.
        initLayout();
    }

    private void initLayout() {
        // initViews must run first, because the views used below and rssLinkStyle are all set
        // there.
        initViews();
        // date is absent when the item had no publish date, because a Hashtable cannot hold null.
        // The date and time views then keep their layout text.
        Date date = (Date) _Params.get("date");
        title = (String) _Params.get("title");
        content = (String) _Params.get("content");
        String image = (String) _Params.get("image");
        rssLink = (String) _Params.get("link");

        if (date != null) {
            // Same conversion as in RSSAdapter: year plus 1900 and month plus 1 give the Gregorian
            // day handed to DateUtils.
            int yearInt = date.getYear() + 1900;
            int monthInt = date.getMonth() + 1;
            int dayInt = date.getDate();
            SimpleDate sCurrentDate = new SimpleDate(yearInt, monthInt, dayInt);
            sCurrentDate = DateUtils.toJalali(sCurrentDate);
            String day = sCurrentDate.toString();
            rssDate.setText(day);
            String time = date.getHours() + ":" + date.getMinutes();
            rssTime.setText(time);
        }

        rssTitle.setText(title);
        // U+FFFC, the object replacement character, is stripped from the body before display. The
        // share text uses this stripped body too.
        content = content.replace("\uFFFC", "");
        rssContent.setText(content);
        // image is the cache key from the list: the lower-cased code, '-' and the row position, so
        // "-3" ends the key for the fourth row.
        rssImage.setImageBitmap(imageCache.getBitmap(image));
        rssImage.setLayoutParams(ScreenUtils.createLayoutParams(context, 207, 140, 8, 8, 8, 5, 5));
        rssShare.setLayoutParams(ScreenUtils.createLayoutParams(context, 75, 75, 20, 0, 0, 0, 16));
        Bitmap bitmap = rssLinkStyle.loadBackgroundBitmap(context);
        // The link button is sized from the bitmap's width and height only when the style has a
        // background bitmap; otherwise it keeps its layout size.
        if (bitmap != null) {
            rssNewsLink.setLayoutParams(ScreenUtils.createLayoutParams(context, bitmap.getWidth(), bitmap.getHeight(), 0, 0,
                    10, 0, 5));
        }
    }

    private void initViews() {
        rssTitle = (TextView) findViewById(ResourceIds.rssTitle);
        rssDate = (TextView) findViewById(ResourceIds.rssDate);
        rssTime = (TextView) findViewById(ResourceIds.rsstime);
        time = (TextView) findViewById(ResourceIds.time);
        rssContent = (TextView) findViewById(ResourceIds.rssContent);
        dateString = (TextView) findViewById(ResourceIds.date);
        rssImage = (ImageView) findViewById(ResourceIds.rssImage);
        rssNewsLink = (Button) findViewById(ResourceIds.rssNewsLink);
        rssShare = (ImageView) findViewById(ResourceIds.rssShareImage);
        // This replaces the itemStyle passed to the constructor, but textSize was already taken from
        // the constructor's style.
        itemStyle = StyleManager.getInstance(context).getStyle(ResourceUtils.optString(attribute, "itemStyle", ""));
        // All text views share the one typeface from the style looked up just above.
        rssTitle.setTypeface(itemStyle.loadTypeface(context));
        rssDate.setTypeface(itemStyle.loadTypeface(context));
        rssTime.setTypeface(itemStyle.loadTypeface(context));
        time.setTypeface(itemStyle.loadTypeface(context));
        dateString.setTypeface(itemStyle.loadTypeface(context));
        rssContent.setTypeface(itemStyle.loadTypeface(context));
        rssNewsLink.setOnClickListener(this);
        rssShare.setOnClickListener(this);
        String shareStyleName = ResourceUtils.optString(attribute, "playstyle", "");
        shareStyle = StyleManager.getInstance(context).getStyle(shareStyleName);
        String linkStyleName = ResourceUtils.optString(attribute, "linkStyle", "");
        rssLinkStyle = StyleManager.getInstance(context).getStyle(linkStyleName);
        rssShare.setImageDrawable(shareStyle.createBackgroundDrawable(context));
        rssNewsLink.setBackgroundDrawable(rssLinkStyle.createBackgroundDrawable(context));
        // Title and body use textSize; the date and time views use 0.71 of it.
        rssTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rssContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rssDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        rssTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        dateString.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        rssTitle.setTextColor(itemStyle.textColor);
        rssContent.setTextColor(itemStyle.textColor);
        rssTitle.setLineSpacing(0, itemStyle.lineSpacing);
        rssContent.setLineSpacing(0, itemStyle.lineSpacing);
    }

    @Override
    public void onClick(View view) {
        // Share sends the title, body and link on separate lines. The two ids differ, so one click
        // runs one branch.
        if (view.getId() == ResourceIds.rssShareImage) {

            SystemUtils.shareText(context, "", "", title + "\n" + content + "\n" + rssLink);
        }

        if (view.getId() == ResourceIds.rssNewsLink) {

            LinkOpener.open(rssLink, context);
        }

    }

}
