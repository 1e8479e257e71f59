/*
 * Feeds a ViewPager from the JSON objects in DivPagerView.items, repeated 200 times so that
 * swiping seems endless. Each page is a top-centered LinearLayout. divPagerView.data.buildView
 * fills it from the object at the page position modulo the item count, using the view's width and
 * height as the canvas. When the pager discards a page, it is removed from divPagerView.pager, and
 * pages are matched to their views by identity.
 */
package com.mimerex.components;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

final class DivPagerAdapter extends PagerAdapter
{
	final DivPagerView divPagerView;

	public DivPagerAdapter(DivPagerView divView)
	{
		this.divPagerView = divView;
	}

	// Repeats the items so the pager appears endless
	public final int getCount()
	{
		return this.divPagerView.items == null ? 0 : this.divPagerView.items.length() * 200;
	}

	public final Object instantiateItem(View container, int position)
	{
		LinearLayout item = new LinearLayout(divPagerView.getContext());
		item.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		try
		{
			// Maps the repeated position back to a real item: with 3 items, position 7 gives 7 % 3
			// = 1.
			int real_position = position % this.divPagerView.items.length();
			JSONObject objJson = this.divPagerView.items.getJSONObject(real_position);
			int[] canvasSize = {this.divPagerView.width, this.divPagerView.height};
			// A JSON failure leaves the page empty, but the page is still added and returned.
			this.divPagerView.data.buildView(item, canvasSize, objJson);
		}
		catch (JSONException ignored)
		{
		}
		((ViewPager) container).addView(item, 0);
		return item;
	}

	public final void destroyItem(ViewGroup container, int position, Object item)
	{
		this.divPagerView.pager.removeView((LinearLayout) item);
	}

	public final boolean isViewFromObject(View view, Object item)
	{
		return view == (LinearLayout) item;
	}
}
