/*
 * Supplies a grid with one cell per bitmap in the array it is given. Each cell is an image
 * inflated from the grid_item layout, or reused when the grid passes back a convert view. The
 * image is sized to a quarter of the cell size given to the constructor.
 */
package com.mimerex.components.hijab;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

/**
 * Grid adapter showing dress bitmaps.
 */
public final class DressGridAdapter extends BaseAdapter {

    //--------------------------------------------------------------------------------------------------------
    //  Members
    //--------------------------------------------------------------------------------------------------------

    private int cellSize;
    private int screenWidth;
    private LayoutInflater inflater;
    private Bitmap[] bitmaps;

    private int itemLimit = 25;

    //--------------------------------------------------------------------------------------------------------
    //  Ctor
    //--------------------------------------------------------------------------------------------------------

    /**
     * @param context context used to inflate the grid cells
     * @param bitmaps images shown in the grid
     */
    public DressGridAdapter(Context context, Bitmap[] bitmaps, int cellSize, int screenWidth) {
        // The array is held by reference, so the count and images follow whatever array the caller
        // passed in.
        this.cellSize = cellSize;
        this.screenWidth = screenWidth;
        this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bitmaps = bitmaps;
    }

    //--------------------------------------------------------------------------------------------------------
    //  Implements
    //--------------------------------------------------------------------------------------------------------

    @Override
    public final int getCount() {
            // The count is the array length, so null entries still get cells.
            return bitmaps.length;        
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled cell is reused when one is offered, and a new one is inflated only otherwise;
        // attach false lets the grid add the view itself.
        View view = convertView;
        if (view == null)
            view = inflater.inflate(
                LayoutIds.grid_item, parent, false);

        ImageView image = (ImageView) view.findViewById(ResourceIds.image);
		Bitmap bmp = bitmaps[position];
		// Each image is a square a quarter of cellSize on a side, set anew on every bind so a
		// reused cell never keeps an older size; with cellSize 480 that is 120 by 120 pixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize / 4, cellSize / 4);
		image.setLayoutParams(lp);
		image.setImageBitmap(bmp);
        return view;
    }

}
