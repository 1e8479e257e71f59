/*
 * Builds a header button with a count badge in its top left corner; a click opens the basket list
 * with the attributes, builder and page it was built with. Every badge built is kept in one static
 * list. refresh, and its aliases update and updateBadge, set all of them from the basket's current
 * count. When given a FirstPage, refresh then updates the state panels' totals as well.
 */
package com.mimerex.components.store;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;

import java.util.Vector;

import org.json.JSONObject;

/**
 * The header's basket button (storeBasketButton): a badge on it shows the basket's count, and a
 * tap opens the basket list.
 */
public class StoreBasketButton extends FrameLayout implements View.OnClickListener {
	// the badges of every button built, updated together
	private static Vector badges = new Vector();

	final Button button;
	final TextView badge;
	private final FirstPage page;
	private final LayoutBuilder builder;
	private final JSONObject attributes;

	public StoreBasketButton(FirstPage page, JSONObject attributes, LayoutBuilder builder) {
		super(page);
		this.page = page;
		this.builder = builder;
		this.attributes = attributes;
		button = new Button(page);
		button.setText(ResourceUtils.optString(attributes, "text", ""));
		button.setOnClickListener(this);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		badge = new TextView(page);
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundColor(0xffe53935);
		badge.setGravity(Gravity.CENTER);
		// The badge's height and minimum width are both 20dp, so a one-digit count sits in a
		// square.
		int size = Converter.dpToPx(20, page);
		badge.setMinWidth(size);
		addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.LEFT));
		badges.addElement(badge);
		// Shows the count at build time; later changes reach this badge only through refresh.
		setBadge(badge, StoreBasket.getBasketCount(page));
	}

	@Override
	public void onClick(View v) {
		StoreBasket.openBasketList(attributes, builder, page);
	}

	/**
	 * A count of 0 or less hides the badge with GONE, so it takes no space; a count of 3 shows the
	 * converted text of "3".
	 */
	private static void setBadge(TextView badge, int count) {
		badge.setText(StoreBasket.toPersianDigits(String.valueOf(count)));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** Shows the basket's count on every badge and its totals on every state panel. */
	public static void refresh(Context context) {
		int count = StoreBasket.getBasketCount(context);
		for (int i = 0; i < badges.size(); i++)
			setBadge((TextView) badges.elementAt(i), count);
		if (context instanceof FirstPage)
			StoreState.refreshTotals((FirstPage) context);
	}

	public static void update(FirstPage page) {
		refresh(page);
	}

	public static void updateBadge(FirstPage page) {
		refresh(page);
	}
}
