/*
 * Shows an album as a swipeable pager with a title and description for the current item and next
 * and previous arrow buttons. createView must run first: it stores the activity and items, builds
 * the two bitmap caches keyed by position, and wires the adapter and listeners. The adapter and
 * the load tasks then read these package-visible fields directly. Images are decoded from file
 * paths by decodeSampledBitmap, once at thumbnail size and once at a larger size.
 */
package com.welrivo.UI.widget.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

import java.util.Vector;

public class AlbumePagerView extends LinearLayout implements ViewPager.OnPageChangeListener {
	Vector pageItems;
	LruCache thumbnailCache;
	LruCache fullImageCache;
	
	private AlbumePagerAdapter pagerAdapter;
	private TextView titleView;
	private TextView descriptionView;
	private int initialPage;
	
	ViewPager viewPager;
	Activity activity;
	View fullscreenView;
	int currentPage;
	
	/**
	 * Doubles the sample size while half the image, divided by it, still exceeds the request in
	 * both dimensions, so the decoded image stays at least the requested size. For 2000x1500 and
	 * 500x500: the halves are 1000 and 750, size 2 gives 500 and 375, and 375 is not above 500, so
	 * the result is 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int requestedWidth, int requestedHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int sampleSize = 1;

		if (height > requestedHeight || width > requestedWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;

			while ((halfHeight / sampleSize) > requestedHeight
					&& (halfWidth / sampleSize) > requestedWidth) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}

	protected Bitmap decodeSampledBitmap(String url, int requestedWidth,
			int requestedHeight) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into options and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);

		options.inSampleSize = calculateInSampleSize(options, requestedWidth,
				requestedHeight);
		options.inJustDecodeBounds = false;
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			bitmap = BitmapFactory.decodeFile(url, options);
		} catch (Exception e) {
			System.gc();
		}
		return bitmap;
	}
	
	public AlbumePagerView(Activity activity) {
		super(activity);
	}

	public final View createView(Activity activity, Vector pageItems) {
		this.activity = activity;

		initialPage = 0;
		this.pageItems = pageItems;

		// Example: a max heap of 100663296 bytes gives 98304, so cacheSize is 32768 (KB).
		int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemoryKb / 3;

		// Each cache counts its bitmaps' bytes: the thumbnails' in KB, the full images' in bytes
		// (20 MB).
		thumbnailCache = new LruCache(
				cacheSize) {
			@Override
			protected int sizeOf(Object key, Object value) {
				return ((Bitmap) value).getByteCount() / 1024;
			}
		};
		fullImageCache = new 
				LruCache(20971520) {
			@Override
			protected int sizeOf(Object key, Object value) {
				return ((Bitmap) value).getByteCount();
			}
		};
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(LayoutResources.albume_pager, null);

		viewPager = (ViewPager) view.findViewById(IdResources.pager);
		
		// The adapter reads pageItems and the caches, which is why they are assigned above.
		pagerAdapter = new AlbumePagerAdapter(this);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialPage, true);
		// The arrow images below are looked up on this view, so the inflated layout must be added
		// first.
		addView(view);
		
		ImageView ivPageNext = (ImageView) findViewById(IdResources.ivPageNext);
		ivPageNext.setOnClickListener(new NextPageClickListener(this));

		ImageView ivPageBack = (ImageView) findViewById(IdResources.ivPageBack);
		ivPageBack.setOnClickListener(new PreviousPageClickListener(this));

		viewPager.setOnPageChangeListener(this);

		titleView = (TextView) view.findViewById(IdResources.tvPageTitle);
		descriptionView = (TextView) view.findViewById(IdResources.tvPageText);

		// Fills the title and description for the first page. It has to run after both text views
		// are found, and it needs a non-empty pageItems, since elementAt(0) throws on an empty
		// vector.
		onPageSelected(0);
		return view;
	}

	public final TextView getDescriptionView() {
		return descriptionView;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// A null pageItems means createView has not run yet.
		if (pageItems != null) {
			currentPage = position;
			PageItem pageItem = (PageItem) pageItems.elementAt(position);

			// A missing title or text hides its view with INVISIBLE, so the layout keeps the
			// view's space.
			if (pageItem.title != null) {
				titleView.setText(pageItem.title);
				titleView.setVisibility(VISIBLE);
			} else {
				titleView.setVisibility(INVISIBLE);
			}

			if (pageItem.text != null) {
				descriptionView.setText(pageItem.text);
				descriptionView.setVisibility(VISIBLE);
			} else {
				descriptionView.setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * The RealSizeImageRunnable runs on the activity's UI thread, where views may be changed.
	 */
	public void setRealSizeImage(int position, ImageView imageView) {
		activity.runOnUiThread(new RealSizeImageRunnable(this, imageView,
				position));
	}
}
