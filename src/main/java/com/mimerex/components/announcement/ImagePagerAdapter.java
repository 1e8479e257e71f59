/*
 * Feeds the detail dialog's ViewPager with one centered online image for each entry in
 * dialog.images, the array filled by showDetails; the count is zero until that array arrives. Each
 * page is a LinearLayout that serves as both the page view and the key object, and
 * isViewFromObject compares the two by identity.
 */
package com.mimerex.components.announcement;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrivo.squareup.picasso.OnlineImageLoaderView;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ImagePagerAdapter extends PagerAdapter {
	final AnnouncementDetailDialog dialog;

	public ImagePagerAdapter(AnnouncementDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		if (this.dialog.images == null)
			return 0;
		return this.dialog.images.length();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		LinearLayout layout = new LinearLayout(this.dialog.activity);
		layout.setGravity(Gravity.CENTER);
		OnlineImageLoaderView imageView = new OnlineImageLoaderView(
				this.dialog.activity);
		layout.addView(imageView);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(layoutParams);
		try {
			// The image URL is built from baseUrl and the entry's ImageId; if the entry cannot be
			// read, the view gets no URL but the page still exists.
			JSONObject imageJson = this.dialog.images
					.getJSONObject(position);
			imageView
					.setImageUrl(new StringBuilder(
							String.valueOf(this.dialog.baseUrl))
							.append("?module=ContentManager&action=getImageContent&cid=")
							.append(ResourceUtils.optString(imageJson,
									"ImageId", "")).toString());

		} catch (JSONException e) {
		}

		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the layout that instantiateItem returned for this page.
		this.dialog.pager.removeView((LinearLayout) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
