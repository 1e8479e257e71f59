/*
 * Holds the container, image and title views of one inflated row, looked up once by id so the
 * adapter can size and fill them each time the row is reused.
 */
package com.mimerex.components.announcement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.mimerex.ResourceIds;

public final class AnnouncementItemHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final AnnouncementItemAdapter adapter;
    public LinearLayout container;
    public OnlineImageView image;
    public TextView titleView;

    public AnnouncementItemHolder(AnnouncementItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = (LinearLayout) view.findViewById(ResourceIds.ll);
		image = (OnlineImageView) view.findViewById(ResourceIds.iivStore);
		titleView = (TextView) view.findViewById(ResourceIds.tvTitle);
    }
}
