/*
 * Builds the rows of the RSS list from a list of RssItem objects: the title, a Jalali date
 * converted from the publish date, the time, and a thumbnail. Where the thumbnail comes from
 * depends on isOnline. Offline rows read only the disk cache. Online rows first use bitmaps held
 * in bitmapHashMap and otherwise start an ImageLoadTask, which fills the map and the disk cache
 * when it finishes. Disk entries are keyed by imageGroupCode in lower case, then '-' and the
 * position; RSSListView gives the same key to the detail page.
 */
package com.mimerex.components.rss;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.welrivo.utils.cache.BitmapCache;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.DrawableIds;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ViewStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RSSAdapter extends ArrayAdapter {

    FirstPage context;
    /**
     * Maps position to bitmap and is filled by ImageLoadTask on the UI thread. It lives as long as
     * this adapter, so a new adapter starts empty.
     */
    HashMap bitmapHashMap = new HashMap();
    String imageGroupCode;
    /**
     * Its name joins a fixed prefix with the package name, the same as in RSSContentView, which
     * reads these bitmaps back.
     */
    BitmapCache imageCache;
    private float textSize;

    /**
     * item info
     */
    private ArrayList items;
    private boolean isOnline;
    private ViewStyle itemStyle;

    public RSSAdapter(FirstPage context, LayoutBuilder pageHelper, ArrayList items,
            ViewStyle itemStyle, ViewStyle itemStyleAlter, boolean isOnline, String imageGroupCode) {
        super(context, LayoutIds.rss_adapter_layout);
        this.context = context;
        this.items = items;
        this.itemStyle = itemStyle;
        this.isOnline = isOnline;
        this.imageGroupCode = imageGroupCode;
        imageCache = new BitmapCache(context, "mimerex_rss_" + context.getPackageName(),
                Bitmap.CompressFormat.JPEG);
        // textSize is copied from itemStyle once here and then used for every row.
        textSize = itemStyle.textSize;
    }

    /**
     * Thumbnail size scales with the screen: 127/720 of its width and 127/1200 of its height. For
     * example, 1080 x 1920 px gives 190 x 203 px after integer division. The margins are fixed
     * pixels.
     */
    final LinearLayout.LayoutParams getLayoutParam() {
        int sw = ScreenUtils.getScreenWidth(context);
        int sh = ScreenUtils.getScreenHeight(context);
        sw = sw * 127 / 720;
        sh = sh * 127 / 1200;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sw, sh);
        lp.setMargins(10, 5, 5, 5);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        // Each call inflates a new row, so the ImageView handed to ImageLoadTask belongs only to
        // this row.
        LayoutInflater inflater = context.getLayoutInflater();
        rowView = inflater.inflate(LayoutIds.rss_adapter_layout, null);

        TextView rssTitle = (TextView) rowView.findViewById(ResourceIds.rssTitle);
        TextView rssDate = (TextView) rowView.findViewById(ResourceIds.rssDate);
        TextView rssTime = (TextView) rowView.findViewById(ResourceIds.rsstime);
        TextView timeLabel = (TextView) rowView.findViewById(ResourceIds.time);
        TextView dateLabel = (TextView) rowView.findViewById(ResourceIds.date);

        rssTitle.setTypeface(itemStyle.loadTypeface(context));
        rssDate.setTypeface(itemStyle.loadTypeface(context));
        rssTime.setTypeface(itemStyle.loadTypeface(context));
        timeLabel.setTypeface(itemStyle.loadTypeface(context));
        dateLabel.setTypeface(itemStyle.loadTypeface(context));
        ImageView image = (ImageView) rowView.findViewById(ResourceIds.rssImage);
        ProgressWheel progressWheel = (ProgressWheel) rowView.findViewById(ResourceIds.progress);
        String title = ((RssItem) items.get(position)).getTitle();

        rssTitle.setText(title);
        rssTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Secondary text is 0.71 of the title size; for example, 42 px becomes about 29.8 px.
        rssDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        rssTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.71f);
        rssTitle.setTextColor(itemStyle.textColor);
        rssTitle.setLineSpacing(0, itemStyle.lineSpacing);
        Date date = ((RssItem) items.get(position)).getPubDate();
        if (date != null) {
            // Date counts years from 1900 and months from 0, so both are shifted before
            // DateUtils gets them.
            int yearInt = date.getYear() + 1900;
            int monthInt = date.getMonth() + 1;
            int dayInt = date.getDate();
            SimpleDate sCurrentDate = new SimpleDate(yearInt, monthInt, dayInt);
            // DateUtils turns the Gregorian day into a Jalali one, and its string fills the date
            // field.
            sCurrentDate = DateUtils.toJalali(sCurrentDate);
            String day = sCurrentDate.toString();
            rssDate.setText(day);
            // Hours and minutes are joined without padding, so 9 and 5 give "9:5".
            String time = date.getHours() + ":" + date.getMinutes();
            rssTime.setText(time);
        }
        String its = ((RssItem) items.get(position)).getImageLink();
        // Offline, only the disk cache is tried and no download starts. A miss shows the default
        // RSS drawable.
        if (!isOnline) {
            Bitmap bitmap = imageCache.getBitmap(imageGroupCode.toLowerCase() + "-" + position);
            image.setLayoutParams(getLayoutParam());
            if (bitmap == null) {
                image.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.rss));
            } else {
                image.setImageBitmap(bitmap);
            }
            return rowView;
        }
        // Online, a bitmap already loaded for this position is reused before any network request.
        Bitmap b = (Bitmap) bitmapHashMap.get(position);

        if (b != null) {
            image.setLayoutParams(getLayoutParam());
            image.setImageBitmap(b);
            return rowView;
        }
        // Otherwise the image is fetched, and the task sets this row's layout size once it
        // finishes.
        ImageLoadTask task = new ImageLoadTask(this, image, its, progressWheel, position);
        task.execute("");

        return rowView;
    }

    /**
     * Runs the disk write on a new thread, one per call. The key matches the one read in the
     * offline branch of getView and by RSSContentView.
     */
    public void saveImageInCache(final int position, final Bitmap b) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                String key = imageGroupCode.toLowerCase() + "-" + position;
                imageCache.putBitmap(key, b);
            }
        });
        t.start();
    }
}
