/*
 * Supplies the pages of an AlbumePagerView's ViewPager, one per entry in the owner's pageItems.
 * Each page inflates the fullscreen layout, limits its zoomable image to between 1x and 5x, and
 * starts a ThumbnailLoadTask that fills the image in the background.
 */
package com.welrivo.UI.widget.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;
import com.welrivo.UI.widget.imageview.zoom.viewpager.TouchImageView;

final class AlbumePagerAdapter extends PagerAdapter {

	final AlbumePagerView owner;

	public AlbumePagerAdapter(AlbumePagerView albumePagerView) {
		owner = albumePagerView;
	}

	@Override
	public final int getCount() {
		return owner.pageItems.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The owner's fullscreenView is overwritten on every call, so it holds the most recently
		// instantiated page, which is not necessarily the one on screen.
		owner.fullscreenView = inflater.inflate(LayoutResources.fullscreen_view, null);

		TouchImageView imageView = (TouchImageView)owner.fullscreenView.findViewById(IdResources.image);
		imageView.setMaxZoom(5.0f);
		imageView.setMinZoom(1.0f);

		new ThumbnailLoadTask(owner, position, imageView).execute(new String[]{""});

		((ViewPager) container).addView(owner.fullscreenView, 0);
		return owner.fullscreenView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page through the owner's viewPager, the pager this adapter is set on in
		// createView, rather than through the container argument.
		owner.viewPager.removeView((RelativeLayout) object);
	}

	@Override
	public final boolean isViewFromObject(View container, Object object) {
		// A page matches only when the view is the very root that instantiateItem returned; the
		// cast requires that root to be a RelativeLayout.
		return container == ((RelativeLayout) object);
	}
}
