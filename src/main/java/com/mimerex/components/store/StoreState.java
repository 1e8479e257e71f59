/*
 * A receipt bar view showing the basket's total price and item count next to a send button. Its
 * amount and count labels are kept in two static vectors shared by every instance, so the static
 * refreshTotals can rewrite the labels of all panels on a window after the basket changes.
 * Attaching and detaching keep those vectors in step with the window: labels leave when detached
 * and come back, followed by a refresh, when attached again. The constructor sizes the button and
 * receipt area from the width ratio, styles the labels and background, and writes the first
 * totals.
 */
package com.mimerex.components.store;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONObject;

/**
 * The receipt panel with the basket total, the item count and the send button.
 */
public class StoreState extends LinearLayout {
	// labels of every panel on a window, updated together by refreshTotals
	private static Vector amountViews = new Vector();
	/**
	 * Being static, this list spans every StoreState instance; a panel leaves it when taken off its
	 * window and comes back when put on one again.
	 */
	private static Vector countViews = new Vector();
	private LinearLayout root;
	private LinearLayout sendButton;
	private TextView headStateLabel;
	private TextView sendInLabel;
	private TextView amountTitleLabel;
	private TextView countTitleLabel;

	private TextView amountLabel;
	private TextView countLabel;
	FirstPage page;
	JSONObject storeJson;
	/**
	 * The width and height ratios go to builder.applyLayoutStyle; width also splits the bar
	 * between the send button and the receipt area.
	 */
	private int width;
	private int height;
	LayoutBuilder builder;
	/**
	 * The field initializer runs before the constructor body, so the listener exists when it is
	 * attached to the send button.
	 */
	private View.OnClickListener sendClickListener = new OpenBasketClickListener(this);

	public StoreState(FirstPage page, JSONObject json, LayoutBuilder builder, int widthRatio, int heightRatio) {
		super(page);
		this.page = page;
		storeJson = json;
		this.builder = builder;
		width = widthRatio;
		height = heightRatio;

		LayoutInflater inflater = page.getLayoutInflater();
		root = (LinearLayout) inflater.inflate(LayoutIds.store_state, null);
		// root must be added first, because the findViewById calls below search this layout's
		// children.
		addView(root);

		LinearLayout.LayoutParams rootLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootLayout);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// A density of 2 gives a scale of 1.6, so text is 1.6 times the base size.
		float scaleRatio = ScreenUtils.getDensity(page) * 0.8F;
		ScreenUtils.applyFont(this,
				ScreenUtils.loadTypeface(page),
				ScreenUtils.baseTextSize * scaleRatio);

		sendButton = (LinearLayout) findViewById(ResourceIds.btnSend);
		ViewStyle buttonStyle = StoreBasket.getStoreStyle("btn_send");
		LinearLayout.LayoutParams btnSendParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
		builder.applyLayoutStyle(width, height, sendButton, buttonStyle, btnSendParams);
		sendButton.setGravity(Gravity.TOP);
		btnSendParams.gravity = Gravity.TOP;
		// The bar is split 40/60, e.g. a width of 100 gives a 40dp button and a 60dp receipt area.
		btnSendParams.width = Converter.dpToPx((int) (width * 0.4), page);
		sendButton.setLayoutParams(btnSendParams);

		View receiptsPanel = findViewById(ResourceIds.llItems);
		LinearLayout.LayoutParams receiptsParams = (LinearLayout.LayoutParams) receiptsPanel.getLayoutParams();
		receiptsParams.width = Converter.dpToPx((int) (width * 0.6), page);
		receiptsPanel.setLayoutParams(receiptsParams);
		sendInLabel = (TextView) findViewById(ResourceIds.btnSendIn);
		sendButton.setOnClickListener(sendClickListener);
		headStateLabel = (TextView) findViewById(ResourceIds.lblHeadState);
		headStateLabel.setTextColor(Color.GRAY);
		amountTitleLabel = (TextView) findViewById(ResourceIds.lblSumAmountTitle);
		amountTitleLabel.setTextColor(0xff698014);
		countTitleLabel = (TextView) findViewById(ResourceIds.lblSumCountTitle);
		countTitleLabel.setTextColor(0xff698014);
		amountLabel = (TextView) findViewById(ResourceIds.lblSumAmount);
		amountLabel.setTextColor(0xffFB552F);
		// Here the total goes to Persian digits first and is grouped by thousands afterwards;
		// refreshTotals does these two steps in the opposite order.
		String pricesum = StoreBasket.toPersianDigits(new StringBuilder().append(
				StoreBasket.getTotalPrice(page)).toString());
		amountLabel.setText(Converter.formatThousands(pricesum));
		// Amount and count text are 1.3 times the scaled base and the send text 0.9 of that, e.g.
		// a scaled base of 22.4 gives 29.12 and about 26.2 px.
		float fontSize = 1.3F * (ScreenUtils.baseTextSize * scaleRatio);
		amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		sendInLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize * 0.9));
		
		countLabel = (TextView) findViewById(ResourceIds.lblSumCount);
		countLabel.setTextColor(0xffFB552F);
		String countsum = StoreBasket.toPersianDigits(new StringBuilder().append(
				StoreBasket.getBasketCount(page)).toString());
		countLabel.setText(Converter.formatThousands(countsum));

		ViewStyle bgStyle = StoreBasket.getStoreStyle("state_bg");
		// The grey border is the fallback when there is no state_bg style, or when that style has
		// neither a background image nor a non-zero colour.
		if (bgStyle == null || (bgStyle.backgroundImage == null || bgStyle.backgroundImage.length() <= 0) && bgStyle.backgroundColor == 0) {
			root.setBackgroundDrawable(ViewStyle.createBorderDrawable(Converter.dpToPx(4, page), 0xffBBBBBB, page));
		} else
			root.setBackgroundDrawable(bgStyle.createBackgroundDrawable(page));

		amountLabel
				.setBackgroundDrawable(ViewStyle.createStateDrawable(0xFFEFF0F4,
						0xFFEFF0F4, Converter.dpToPx(15, page), 0xFFEFF0F4, 0));
		countLabel
				.setBackgroundDrawable(ViewStyle.createStateDrawable(0xFFEFF0F4,
						0xFFEFF0F4, Converter.dpToPx(15, page), 0xFFEFF0F4, 0));
		
		countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		// Registering here means a later attach finds the labels already listed and does not add
		// them twice.
		countViews.addElement(countLabel);
		amountViews.addElement(amountLabel);
		
		// Rewrites the labels of this panel and of every other panel on a window.
		refreshTotals(page);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Converter.dpToPx(20, page);

		// These params replace the ones set earlier, adding a 20dp top margin.
		setLayoutParams(layoutParams);
	}

	/**
	 * Reads the count and the total once, then writes them to every registered label; each write
	 * has its own try, so one failing label does not stop the rest. The count is not grouped by
	 * thousands here, though the constructor groups it.
	 */
	public static void refreshTotals(FirstPage page) {
		int count = StoreBasket.getBasketCount(page);
		for(TextView tv : (Vector<TextView>) countViews)
			try {
				tv.setText(StoreBasket.toPersianDigits(new StringBuilder().append(count).toString()));
			}
			catch(Exception e) {}
		
		int totalAmount = StoreBasket.getTotalPrice(page);
		for(TextView tv : (Vector<TextView>) amountViews) {
			try {
				tv.setText(StoreBasket.toPersianDigits(Converter.formatThousands(new StringBuilder().append(totalAmount).toString())));
			}
			catch(Exception e) {}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Checking only countLabel is enough because the two vectors are always changed together.
		if (!countViews.contains(countLabel)) {
			countViews.addElement(countLabel);
			amountViews.addElement(amountLabel);
			refreshTotals(page);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the labels stops refreshTotals from writing to off-screen views and drops the
		// static references to them.
		countViews.removeElement(countLabel);
		amountViews.removeElement(amountLabel);
	}
}
