/*
 * Feeds a flight list from its Charter123 owner. The count is the sum of localItems and
 * internationalItems, and each position's JSON comes from charter.getItem. Each row shows airline,
 * time, location, number and status, plus a logo looked up in charter.logos by the normalized
 * airline name. Every part of the row is tinted with one color chosen by matching phrases in the
 * status text. Rows are recycled, and a new one is inflated and given the default font only when
 * none is passed in.
 */
package com.mimerex.components.charter123;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageLoaderView;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.string.ArabicText;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONObject;

final class CharterListAdapter extends ArrayAdapter {
	/**
	 * Supplies the activity, both item arrays, the logos map and getItem.
	 */
	final Charter123 charter;

	public CharterListAdapter(Charter123 charter) {
		// The built-in layout is never used for rows because getView is overridden and the adapter
		// holds no array data of its own.
		super(charter.activity, android.R.layout.simple_list_item_1);

		this.charter = charter;

		strokeWidth = Converter.dpToPx (1, charter.activity);
		cornerRadius = Converter.dpToPx (3, charter.activity);
	}

	private int defaultTextColor = Color.GRAY;

	private int cornerRadius;
	private int strokeWidth;


	/**
	 * Same exact-class rule as in the detail fragment: the llImage layout only gets the rounded
	 * background.
	 */
	private void tintRow (View view, int color) {
		Class clazz = view.getClass();
		if (TextView.class == clazz) {
			((TextView) view).setTextColor (ViewStyle.createColorStateList(color, defaultTextColor));
		}

		view.setBackgroundDrawable (ViewStyle.createRoundedLayerDrawable (color, cornerRadius, strokeWidth, strokeWidth, strokeWidth, strokeWidth));
	}

	@Override
	public final int getCount() {
		// A null array counts as zero, e.g. 3 local and 4 international items give 7 positions.
		int count = 0;

		if (charter.localItems != null) count += charter.localItems.length();
		if (charter.internationalItems != null) count += charter.internationalItems.length();

		return count;
	}

	@Override 
	public final View getView (int position, View v, ViewGroup parent) {
		// Inflation and font setup happen only for new rows; recycled rows just get new text and
		// colors.
		if (v == null) {
			LayoutInflater inflater = charter.activity.getLayoutInflater();
			v = inflater.inflate (LayoutIds.charter123_lay_item, null);

			ScreenUtils.applyDefaultFont ((ViewGroup) v);
		}

		TextView airline = (TextView) v.findViewById (ResourceIds.lblAirline);
		TextView time = (TextView) v.findViewById (ResourceIds.lblTime);
		TextView location = (TextView) v.findViewById (ResourceIds.lblLocation);
		TextView number = (TextView) v.findViewById (ResourceIds.lblAircraft);
		TextView status = (TextView) v.findViewById (ResourceIds.lblStatus);
		TextView more = (TextView) v.findViewById (ResourceIds.lblMore);

		OnlineImageLoaderView logo = (OnlineImageLoaderView) v.findViewById (ResourceIds.ivImage);
		LinearLayout logoImage = (LinearLayout)  v.findViewById (ResourceIds.llImage);

		JSONObject item = charter.getItem (position);

		/*
		 * Find the logo
		 */
		{
			String airLineText = ResourceUtils.optString(item, "airline", "");

			// The lookup key is the normalized name, so it must match the form used as keys in
			// charter.logos.
			airLineText = ArabicText.normalizeArabicLetters (airLineText);

			String imageFile = (String) charter.logos.get (airLineText);
			// A missing or empty mapping falls back to airline.png.
			if (imageFile == null || imageFile.length() <= 0)
				imageFile = "airline.png";

			logo.setImageUrl("assets://charter123/" + imageFile);
		}
		
		airline.setText (ResourceUtils.optString(item, "airline", ""));
		time.setText (ResourceUtils.optString(item, "time", ""));
		location.setText (ResourceUtils.optString(item, "location", ""));
		number.setText (ResourceUtils.optString(item, "number", ""));
		String statusText = ResourceUtils.optString(item, "status", "");
		status.setText (statusText);

		// The phrases are tested in order and the first match wins; text matching none gets the
		// default #ff2E5B72.
		int color;
		if (statusText != null && statusText.indexOf("\u0622\u0645\u0627\u062f\u0647 \u067e\u0631\u0648\u0627\u0632") >= 0) {
			color = Color.GREEN;
		} else if ((statusText != null && (statusText.indexOf("\u067e\u0627\u064a\u0627\u0646 \u067e\u0630\u064a\u0631\u0634") >= 0 || statusText.indexOf("\u0627\u0639\u0644\u0627\u0645 \u062a\u0627\u062e\u064a\u0631") >= 0)) || statusText.indexOf("\u062a\u0627\u062e\u064a\u0631 \u062f\u0627\u0631\u062f") >= 0) {
			color = Converter.parseColor ("#ffff6600");
		} else if (statusText != null && statusText.indexOf("\u0644\u063a\u0648 \u0634\u062f") >= 0) {
			color = Color.RED;
		} else if (statusText != null && statusText.indexOf("\u062f\u0631 \u062d\u0627\u0644 \u0633\u0648\u0627\u0631 \u0634\u062f\u0646 \u0627\u0632 \u06af\u064a\u062a \u062e\u0631\u0648\u062c") >= 0) {
			color = Converter.parseColor ("#ff3dc1d1");
		} else if (statusText != null && statusText.indexOf("\u062f\u0631\u064a\u0627\u0641\u062a \u0643\u0627\u0631\u062a \u067e\u0631\u0648\u0627\u0632 \u062f\u0631 \u0643\u0627\u0646\u062a\u0631") >= 0) {
			color = Color.GRAY;
		} else {
			color = Converter.parseColor ("#ff2E5B72");
		}

		
		// Every part of the row, including the logo frame, shares the chosen color.
		tintRow (airline, color);
		tintRow (time, color);
		tintRow (location, color);
		tintRow (number, color);
		tintRow (status, color);
		tintRow (logoImage, color);

		// The more button gets a state drawable built from the status color and the gray default.
		more.setBackgroundDrawable(ViewStyle.createStateDrawable (color, defaultTextColor, cornerRadius, color, 0));

		return v;
	}
}
