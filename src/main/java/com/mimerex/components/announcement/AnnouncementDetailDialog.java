/*
 * Shows the full record of one announcement in a dialog: an image pager with a dot indicator, the
 * category, title, description and phone, plus favorite, call and SMS buttons. onCreate sizes the
 * pager and starts a detail request keyed by the item's "i" id. The reply goes to
 * DetailResponseListener, which stores detailJson and posts showDetails to the UI thread.
 * showDetails fills images, builds one dot per image, sets the favorite state and the texts, and
 * refreshes the pager. The button listeners, the pager adapter and the favorite state all read
 * their data from this dialog's fields.
 */
package com.mimerex.components.announcement;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementDetailDialog extends Dialog implements ViewPager.OnPageChangeListener {

	/**
	 * Holds the two favorite button image names, and whichever is in backgroundImage is the one
	 * drawn; null until showDetails runs.
	 */
	ViewStyle favoriteStateDrawable;
	/**
	 * Size of each indicator dot and the gap before it, in pixels, from 6 dp.
	 */
	int margin;

	float textScale;
	FirstPage activity;

	protected JSONObject detailJson;
	ViewPager pager;
	ImagePagerAdapter pagerAdapter;
	JSONObject item;
	String baseUrl;
	LinearLayout bottomBar;
	private int selectedColor = Color.BLACK;
	private int normalColor = Color.WHITE;
	private int borderWidth;
	/**
	 * Entries of the detail reply's "images" array; null until the reply arrives, so the pager
	 * shows no pages before then.
	 */
	JSONArray images;
	private LinearLayout detailLayout;
	View.OnClickListener smsClickListener = new SendSmsClickListener(this);
	View.OnClickListener callClickListener = new CallClickListener(this);
	
	View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);

	public AnnouncementDetailDialog(FirstPage activity, JSONObject item,
			String link) {
		super(activity);
		this.activity = activity;
		this.item = item;
		this.baseUrl = link;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.announcements_detail);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		ScreenUtils.setupDialog(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		margin = Converter.dpToPx(6, activity);
		borderWidth = Converter.dpToPx(2, activity);
		bottomBar = (LinearLayout) findViewById(ResourceIds.llAnnBottom);
		
		RelativeLayout rlPager = (RelativeLayout)findViewById(ResourceIds.rlPager);
		LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)rlPager.getLayoutParams();
		// The pager area takes the full screen width and 70% of it as height, e.g. 1080 px wide
		// gives 756 px tall.
		pagerParams.width = activity.getScreenWidth();
		pagerParams.height = (int)(pagerParams.width*0.7);
		rlPager.setLayoutParams(pagerParams);
		
		detailLayout = (LinearLayout)findViewById(ResourceIds.llDetail);
		pager = (ViewPager) findViewById(ResourceIds.pager);
		pagerAdapter = new ImagePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		// Base pixel text size; the labels below are drawn at multiples of it.
		textScale = ScreenUtils.baseTextSize * ScreenUtils.getDensity(activity);
		ScreenUtils.applyFont(detailLayout, ScreenUtils.getTypeface(activity),textScale);
		// An item without "i" still sends the request, with an empty id.
		String url = this.baseUrl + "?action=getLastDetails&module=Announcement&AnnouncementId="+ResourceUtils.optString(this.item, "i","");
		new ApiRequest(url, 0, this.activity,
				new DetailResponseListener(this)).start();

	}

	final void swapFavoriteImages() {
		String temp = this.favoriteStateDrawable.backgroundImage;
		this.favoriteStateDrawable.backgroundImage = this.favoriteStateDrawable.pressBackgroundImage;
		this.favoriteStateDrawable.pressBackgroundImage = temp;
	}

	/** Fills the dialog with the downloaded details; runs on the UI thread. */
	@SuppressWarnings("deprecation")
	static void showDetails(AnnouncementDetailDialog dialog) {
		// If the reply has no "images" array, images keeps its value and no dots are added.
		if (dialog.detailJson != null)
			try {
				dialog.images = dialog.detailJson
						.getJSONArray("images");

			} catch (JSONException e) {
			}
		for (int i = 0; dialog.images != null && i < dialog.images.length(); i++) {
			View dot = new View(dialog.activity);
			dialog.setNormalBackground(dot);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialog.margin,
					dialog.margin);
			params.leftMargin = dialog.margin;
			params.leftMargin = dialog.margin;
			dot.setLayoutParams(params);
			dialog.bottomBar.addView(dot);

		}

		// Built fresh on each call, so the initial favorite state comes from the store rather than
		// from earlier clicks.
		dialog.favoriteStateDrawable = new ViewStyle();
		dialog.favoriteStateDrawable.backgroundImage = "favorite_ann1.png";
		dialog.favoriteStateDrawable.pressBackgroundImage = "favorite_ann2.png";
		String key = ResourceUtils.optString(dialog.item, "i", "");
		Vector favorites = AnnouncementStore.getFavoriteById(
				dialog.activity, key);
		// An id already stored as a favorite starts with the two images swapped.
		if ((favorites != null) && (favorites.size() > 0))
			dialog.swapFavoriteImages();

		View btnFavorite = dialog.findViewById(ResourceIds.btnFavorite);

		final Drawable backgroundDrawable = dialog.favoriteStateDrawable
				.createBackgroundDrawable(dialog.activity);
		btnFavorite.setBackgroundDrawable(backgroundDrawable);
		btnFavorite.setOnClickListener(dialog.favoriteClickListener);
		View btnSendSms = dialog.findViewById(ResourceIds.btnSendSms);

		btnSendSms.setOnClickListener(dialog.smsClickListener);
		View btnSendCall = dialog.findViewById(ResourceIds.btnSendCall);
		btnSendCall.setOnClickListener(dialog.callClickListener);

		// Texts come from the first element of the "data" array; if it is missing, the labels keep
		// their layout text and the phone tags stay null.
		try {
			JSONObject detail = dialog.detailJson
					.getJSONArray("data").getJSONObject(0);
			TextView lblCatTitle = (TextView) dialog
					.findViewById(ResourceIds.lblCatTitle);
			lblCatTitle.setText(ResourceUtils.optString(
					detail, "CatTitle", ""));
			lblCatTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					(float) (1.2D * dialog.textScale));
			TextView lblTitle = (TextView) dialog.findViewById(ResourceIds.lblTitle);
			lblTitle.setText(ResourceUtils.optString(detail,
					"Title", ""));
			lblTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					(float) (1.2D * dialog.textScale));
			((TextView) dialog.findViewById(ResourceIds.lblDescription))
					.setText(ResourceUtils.optString(detail,
							"Description", ""));
			TextView lblPhone = (TextView) dialog
					.findViewById(ResourceIds.lblPhone);
			String phone = ResourceUtils.optString(detail,
					"Phone", "");
			lblPhone.setText(phone);
			// The phone number reaches CallClickListener and SendSmsClickListener through the
			// button tags.
			btnSendCall.setTag(phone);
			btnSendSms.setTag(phone);
			lblPhone.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					(float) (0.9D * dialog.textScale));

		} catch (JSONException e) {
		}

		// Highlights the first dot and makes the pager reload its count now that images is set.
		dialog.onPageSelected(0);
		dialog.pagerAdapter.notifyDataSetChanged();
	}

    @SuppressWarnings("deprecation")
	@Override
	public final void onPageSelected(int position) {
		// Draws the dot at position in the selected color and resets all the others, so exactly
		// one dot is highlighted when position is in range.
		for (int i = 0; i < bottomBar.getChildCount(); i++) {
			View item = bottomBar.getChildAt(i);
			if (i == position)
				item.setBackgroundDrawable(ViewStyle.createStateDrawable(
						selectedColor, selectedColor, borderWidth,
						selectedColor, 1));
			else

				setNormalBackground(item);
		}

	}
    
    @SuppressWarnings("deprecation")
	private void setNormalBackground(View v) {
		v.setBackgroundDrawable(ViewStyle.createStateDrawable(normalColor,
				normalColor, borderWidth, selectedColor, 1));
	}

	/**
	 * Only page selection matters for the dots; scrolling is ignored.
	 */
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}

/**
 * Jobs:
 * 
 * Download detail item
 * 
 * Notify user with phone and sms intents
 *
 *
 */
