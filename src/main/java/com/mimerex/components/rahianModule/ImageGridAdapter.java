/*
 * Supplies square image cells for a grid, one for each local file path in the array it is given.
 * getCount sizes the grid from that array. getView inflates a cell, has Picasso load the file into
 * its ImageView with a fallback drawable, and sizes the cell to a third of the grid width.
 */
package com.mimerex.components.rahianModule;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrivo.squareup.picasso.OnlineImageLoaderView;
import com.mimerex.DrawableIds;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.squareup.picasso.Picasso;

public final class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private String[] paths;
    private LruCache lruCache = new LruCache(20);
    private int gridWidth;
    private OnlineImageLoaderView imageLoader;

    /**
     * gridWidth is in pixels and is used only to size cells. The paths array is kept as given, not
     * copied.
     */
    public ImageGridAdapter(Context context, String[] paths, int gridWidth) {
        this.context = context;
        this.paths = paths;
        imageLoader = new OnlineImageLoaderView(this.context);
        this.gridWidth = gridWidth;
    }

    @Override
    public final int getCount() {
        return paths.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; a cell is identified only by its position, through
        // getItemId.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imgView = inflater.inflate(LayoutIds.rahian_image_layout, parent, false);
        ImageView rahianImage = (ImageView) imgView.findViewById(ResourceIds.image_gallery);
        // The path is turned into a file URI. The same drawable shows while loading and when the
        // file cannot be read or decoded.
        Picasso.with(context)
                .load("file://" + paths[position])
                .placeholder(DrawableIds.ic_post_no_image)
                .error(DrawableIds.ic_post_no_image)
                .into(rahianImage);
        // three images per row
        final int sizeOfImg = gridWidth / 3;
        // Integer division: a grid 900 px wide gives 300 px cells, while 1000 px gives 333 px and
        // leaves 1 px unused.
        rahianImage.setLayoutParams(new LinearLayout.LayoutParams(sizeOfImg, sizeOfImg));
        return imgView;
    }
}
