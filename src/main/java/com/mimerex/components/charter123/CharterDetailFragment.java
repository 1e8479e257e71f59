/*
 * Builds the detail panel for one flight. onCreateView inflates the detail layout and sizes its
 * base from the width and height given in dp. It then styles the header, slide button and airline
 * rows through the LayoutBuilder, and fills paired detail cards from the flightInfo JSON.
 * addInfoRow and addStyledInfoRow restyle views that already exist in the inflated layout, while
 * addDetailRow inflates a new card and appends it to a container, so all three need detailView to
 * be set first. The click listeners hold this fragment and read its page, builder and flightInfo
 * fields when clicked.
 */
package com.mimerex.components.charter123;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONObject;

public final class CharterDetailFragment extends Fragment {
	private ImageView airlineImage;
	private Button slideButton;
	private View detailView;
	/**
	 * Set in onCreateView before any addDetailRow call; cards use it for value text and 70% of it
	 * for titles, so a card added earlier would get size 0.
	 */
	private float textSize;	
	private RelativeLayout headerLayout;
	private int defaultTextColor = Color.GRAY;
	
	/**
	 * Package-private so listeners such as MapOpenClickListener can read page, builder and
	 * flightInfo.
	 */
	FirstPage page;
	LayoutBuilder builder;
	int width;
	int height;
	ViewStyle style;
	JSONObject attributes;
	JSONObject flightInfo;

	public CharterDetailFragment (FirstPage activity, LayoutBuilder builder, int width, int height, ViewStyle style, JSONObject attributes, JSONObject flightInfo) {
		this.page = activity;
		this.builder = builder;
		this.width = width;
		this.height = height;
		this.style = style;
		this.attributes = attributes;
		this.flightInfo = flightInfo;
		
		// Uses page, so it must follow the assignment above; these pixel sizes are shared by every
		// rounded background drawn in this class.
		strokeWidth = Converter.dpToPx (1, page);
		cornerRadius = Converter.dpToPx (3, page);

	}

	private View addInfoRow (int id, String widthStr, String imageURL, String pressImageURL) {
		// A fresh ViewStyle per call keeps one row's image and width from carrying into the next.
		return addStyledInfoRow(id, widthStr, imageURL, pressImageURL, new ViewStyle());
	}
	
	/**
	 * Mutates the style passed in, adding the charter123/ asset prefix and a percentage width such
	 * as "15%", then applies it to a view already in detailView, keeping that view's own layout
	 * params.
	 */
	private View addStyledInfoRow (int id, String widthStr, String imageURL, String pressImageURL, ViewStyle rowStyle) {
		rowStyle.backgroundImage = "charter123/" + imageURL;

		// The pressed image is set only when one is given, so rows without it keep a single
		// background.
		if (pressImageURL != null)
			rowStyle.pressBackgroundImage = "charter123/" + pressImageURL;
		rowStyle.setWidth(widthStr);

		View view = detailView.findViewById (id);
		builder.applyTextStyle(width, height, view, view.getLayoutParams(), rowStyle);

		return view;
	}
	
	/**
	 * Inflates one card (title, value, icon), styles it with a rounded accent border and appends
	 * it to the container; callers add two per container, the second with marginLeft 5.
	 */
	private LinearLayout addDetailRow (int containerId, String text, String imageUrl, int resId, int marginLeft) {
		LinearLayout container = (LinearLayout) detailView.findViewById (containerId);
		LinearLayout layout = (LinearLayout) page.getLayoutInflater().inflate(LayoutIds.charter123_detail_item_lay, null);
		
		TextView label = (TextView) layout.findViewById (ResourceIds.lblTitle);
		// resId is a string resource, so the title comes from app resources, not from flightInfo.
		label.setText (resId);

		label.setTextColor (accentColor);
		label.setTypeface(ScreenUtils.getTypeface(page));
		// Title text is 70% of textSize, e.g. 20px becomes 14px.
		label.setTextSize (TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.7));


		label = (TextView) layout.findViewById (ResourceIds.lblText);

		// An empty value hides the value label; the map and weather cards rely on this to show
		// only their title.
		if (text.length() <= 0)
			label.setVisibility(View.GONE);

		label.setText (text);
		label.setTextColor (accentColor);
		label.setTypeface(ScreenUtils.getTypeface(page));
		label.setTextSize (TypedValue.COMPLEX_UNIT_PX, textSize);


		ViewStyle rowStyle = new ViewStyle();
		// Two cards at 49% each fit side by side in one container.
		rowStyle.setWidth("49%");
		// The margin is only set when positive, so the first card keeps the style's default.
		if (marginLeft > 0)
			rowStyle.marginLeft = "" + marginLeft;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		
		// The builder is given these params, and they are then attached to the card.
		builder.applyTextStyle(width, height, layout, params, rowStyle);
		
		layout.setLayoutParams(params);
		
		layout.setBackgroundDrawable (ViewStyle.createRoundedLayerDrawable (accentColor, cornerRadius, strokeWidth, strokeWidth, strokeWidth, strokeWidth));

		
		
		ImageView icon = (ImageView) layout.findViewById(ResourceIds.iv);
		
		// Icons are loaded from assets under charter123/.
		icon.setImageBitmap(BitmapLoader.loadAsset("charter123/" + imageUrl, page));
		
		container.addView(layout);
		
		return layout;
	}

	/**
	 * The exact class comparison means only plain TextViews get the two-color text list;
	 * subclasses such as Button, and layouts, only get the rounded background.
	 */
	private void tintRow (View view, int color) {
		Class clazz = view.getClass();
		if (TextView.class == clazz) {
			((TextView) view).setTextColor (ViewStyle.createColorStateList(color, defaultTextColor));
		}

		view.setBackgroundDrawable (ViewStyle.createRoundedLayerDrawable (color, cornerRadius, strokeWidth, strokeWidth, strokeWidth, strokeWidth));
	}

	
	private int strokeWidth;
	private int cornerRadius;

	/**
	 * Accent used for detail card text and borders and for the tinted airline and status rows.
	 */
	private int accentColor = Converter.parseColor ("#ff1D987B");

	/*
	 * This is the event listener for the slide button.
	 */
	private OnClickListener slideClickListener = new DetailDrawerClickListener(this);
	
	/*
	 * This is the event listener for the destination weather button.
	 */
	private OnClickListener weatherClickListener = new OpenWeatherClickListener(this);

	/**
	 * Opens a map page for the flight's location; see MapOpenClickListener.
	 */
	private OnClickListener mapClickListener = new MapOpenClickListener(this); 
	
	@Override 
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates through the page's inflater with no parent, so the base view's size is set
		// explicitly below.
		detailView = this.page.getLayoutInflater().inflate(LayoutIds.charter123_detail_lay, null);

		/*
		 * Create the layout for the parent view.
		 */
		detailView.findViewById(ResourceIds.llBase).setLayoutParams(new FrameLayout.LayoutParams
				(Converter.dpToPx (width, page),
						Converter.dpToPx (height, page)));

		detailView.setOnClickListener (new DetailRootClickListener(this));
		
		/*
		 * Create the header and the slide button.
		 */
		headerLayout = (RelativeLayout) addInfoRow(ResourceIds.llHeader, "100%", "vaziatparvaz.png", null);
		
		slideButton = (Button) addInfoRow(ResourceIds.btnSlideShow, "15%","Slide.png","Slide2.png");
		slideButton.setOnClickListener (slideClickListener);

		airlineImage = (ImageView) addInfoRow(ResourceIds.imgAir, "10%", "airline.png", null);
		
		// The airline row is tinted first, then its width is set to 98% by addInfoRow.
		tintRow (detailView.findViewById (ResourceIds.llAirLine), accentColor);
		addInfoRow(ResourceIds.llAirLine, "98%", null, null);
		

		// Base text size multiplied by the global scale; applyFont runs only after the info rows
		// are styled and before the cards are added, because cards set their own sizes.
		textSize = ScreenUtils.getBaseTextSize (page);
		textSize *= ScreenUtils.textScale;

		ScreenUtils.applyFont ((ViewGroup) detailView, ScreenUtils.getTypeface (page), textSize);
		
		TextView airline = (TextView) detailView.findViewById(ResourceIds.lblAirline);
		// A missing key yields "", so absent fields show blank rather than failing.
		airline.setText(ResourceUtils.optString (flightInfo, "airline", ""));
		
		airline = (TextView) detailView.findViewById(ResourceIds.lblAirlineTitle);
		airline.setTextSize (TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.7));

		// Container ll1 holds the flight number card and, 5 to its right, the destination card.
		addDetailRow(ResourceIds.ll1, ResourceUtils.optString(flightInfo, "number", ""), "shomare-parvaz-1.png", StringIds.air_number, 0);
		addDetailRow(ResourceIds.ll1, ResourceUtils.optString(flightInfo, "location", ""), "parvaz-maghsad-1.png", StringIds.destination, 5);
		
		TextView status = (TextView) detailView.findViewById(ResourceIds.lblStatus);
		tintRow (status, accentColor);
		status.setText(ResourceUtils.optString(flightInfo, "status", ""));
		
		ViewStyle statusStyle = new ViewStyle();
		statusStyle.marginTop = "5";
		statusStyle.paddingTop = "10";
		statusStyle.paddingBottom = "10";

		// Status row gets extra top margin and vertical padding, at 98% width.
		addStyledInfoRow(ResourceIds.lblStatus, "98%", null, null, statusStyle);

		addDetailRow(ResourceIds.ll2, ResourceUtils.optString(flightInfo, "terminal", ""), "terminal.png", StringIds.terminal, 0);
		addDetailRow(ResourceIds.ll2, ResourceUtils.optString(flightInfo, "aircraft", ""), "havapeima-1.png", StringIds.airplan, 5);

		addDetailRow(ResourceIds.ll3, ResourceUtils.optString(flightInfo, "time", ""), "saat.png", StringIds.time, 0);
		// A fulldate longer than 10 characters is read as yyyy-MM-dd plus more. The first 10
		// characters, with dashes turned into slashes ("yyyy/MM/dd"), are parsed as a Gregorian
		// date and shown converted to Jalali. Values of 10 characters or fewer are shown as
		// received.
		String date = ResourceUtils.optString(flightInfo, "fulldate", "");
		
		if (date.length() > 10) {
			String day = date.substring(0, 10);				
			day = day.replace('-', '/');
			SimpleDate gregorian = new SimpleDate(day);
			date = DateUtils.toJalali(gregorian).toString();
		}

		addDetailRow (ResourceIds.ll3, date, "tarikkh.png", StringIds.date, 5);
		
		// Card with no value, so only its title label shows; that label becomes the clickable map
		// link, with two state colors and 10 dp padding enlarging its touch area.
		TextView mapLink = (TextView) addDetailRow (ResourceIds.ll4, "", "moghiat-makani.png", StringIds.airport_place, 0).findViewById(ResourceIds.lblTitle);
		mapLink.setTextColor(ViewStyle.createColorStateList(Color.RED, 0xffff7711));
		mapLink.setOnClickListener(mapClickListener);
		
		int padding = Converter.dpToPx(10, page);
		mapLink.setPadding(padding, padding, padding, padding);
		
		// Same treatment for the weather link in the same container.
		TextView weatherLink = (TextView) addDetailRow (ResourceIds.ll4, "", "ab-hava.png", StringIds.destination_weather, 5).findViewById(ResourceIds.lblTitle);
		weatherLink.setTextColor(ViewStyle.createColorStateList(Color.RED, 0xffff7711));
		weatherLink.setOnClickListener(weatherClickListener);
		weatherLink.setPadding (padding, padding, padding, padding);

		return detailView;
	}
}
