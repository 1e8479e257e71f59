/*
 * A no-title dialog showing one library item's purchase details from its attributs: title, image,
 * text, price and a struck-through discount price, each price followed by the rial string. The OK
 * button gets the pay listener when a price is present and the get listener otherwise. These
 * listeners and the cancel listener receive this dialog and use its package-visible fields such as
 * key, activeLink, updateLinkOnline, callback and parent. Sizes come from the parent page's screen
 * width and height.
 */
package com.mimerex.components.library;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayInfoDialog extends Dialog {
	/**
	 * markInitialized sets this static flag to true, and nothing in this class resets it.
	 */
	static boolean initialized = false;

	static void markInitialized() {
		initialized = true;
	}
	LoadingDialog loadingDialog;

	private OnlineImageView itemImage;
	private TextView descriptionLabel;
	private TextView priceLabel;
	private TextView priceDiscountLabel;
	private TextView payHeaderLabel;
	private TextView payTextLabel;
	private Button cancelButton;
	private Button okButton;
	private LayoutBuilder textRenderer;

	private JSONObject item;
	private View.OnClickListener getClickListener = new GetClickListener(this);
	private View.OnClickListener payClickListener = new PayClickListener(this);
	private String title;
	private String imageUrl;
	private String updateLink;
	private String text;
	private String price;
	private String priceDiscount;

	String key;
	String activeLink;
	String updateLinkOnline;
	private String headerText;
	PayDialogCallback callback;
	FirstPage parent;

	private ViewStyle priceStyle;
	private ViewStyle discountStyle;

	public PayInfoDialog(FirstPage parent, JSONObject item, PayDialogCallback callback, ViewStyle priceStyle,
			ViewStyle discountStyle, LayoutBuilder textRenderer) {
		super(parent);
		this.parent = parent;
		this.callback = callback;
		this.priceStyle = priceStyle;
		this.discountStyle = discountStyle;
		this.textRenderer = textRenderer;
		this.item = item;

		// A missing attributs leaves all these fields null, and the price checks below treat that
		// like empty.
		try {
			JSONObject attribs = this.item.getJSONObject("attributs");
			this.title = ResourceUtils.optString(attribs, "title", "");
			this.imageUrl = ResourceUtils.optString(attribs, "src", "");
			this.updateLink = ResourceUtils.optString(attribs, "updateLink", "");
			this.text = ResourceUtils.optString(attribs, "text", "");
			this.price = ResourceUtils.optString(attribs, "price", "");
			this.priceDiscount = ResourceUtils.optString(attribs, "priceDiscount", "");
			this.key = ResourceUtils.optString(attribs, "key", "");
			this.activeLink = ResourceUtils.optString(attribs, "activeLink", "");
			this.updateLinkOnline = ResourceUtils.optString(attribs, "updateLinkOnline", "");
		} catch (JSONException e1) {
		}

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		headerText = "";
		this.setContentView(R.layout.dialog_book_pay_info);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		okButton = (Button) this.findViewById(R.id.btnOk);
		priceLabel = (TextView) this.findViewById(R.id.lblPrice);

		// With a price, the label shows it through Converter.formatThousands followed by the rial
		// string. Without one, the label is hidden and the OK button is relabelled with the get
		// string.
		if (price != null && price.length() > 0) {
			priceLabel.setText(Converter.formatThousands(price) + getContext().getString(R.string.rial));
		} else {
			priceLabel.setVisibility(View.GONE);
			okButton.setText(parent.getString(R.string.get));
		}

		priceDiscountLabel = (TextView) this.findViewById(R.id.lblPriceDiscount);
		// The discount label adds the strike-through flag to its existing paint flags.
		if (priceDiscount != null && priceDiscount.length() > 0) {
			priceDiscountLabel.setText(Converter.formatThousands(priceDiscount) + getContext().getString(R.string.rial));
			priceDiscountLabel.setPaintFlags(priceDiscountLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			priceDiscountLabel.setVisibility(View.GONE);
		}

		itemImage = (OnlineImageView) this.findViewById(R.id.ivItem);
		itemImage.setImageUrl(imageUrl);
		LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) itemImage.getLayoutParams();
		// The image is square and a quarter of the screen width, so a 1080 px screen gives 270 by
		// 270.
		iconParams.width = (int) (parent.getScreenWidth() * 0.25);
		iconParams.height = iconParams.width;
		itemImage.setLayoutParams(iconParams);

		descriptionLabel = (TextView) this.findViewById(R.id.lblDescription);
		descriptionLabel.setText(title);

		ScrollView scrollView = (ScrollView) findViewById(R.id.svDescription);
		iconParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
		// The description scroll area is 40% of the screen height, and the pay text below is half
		// the screen width.
		iconParams.height = (int) (parent.getScreenHeight() * 0.4);
		scrollView.setLayoutParams(iconParams);

		payHeaderLabel = (TextView) this.findViewById(R.id.lblPayHeader);

		payTextLabel = (TextView) this.findViewById(R.id.lblPayText);
		payTextLabel.setText(text);
		LinearLayout.LayoutParams payTextParams = (LinearLayout.LayoutParams) payTextLabel.getLayoutParams();
		payTextParams.width = (int) ((float) parent.getScreenWidth() * 0.5);
		payTextLabel.setLayoutParams(payTextParams);

		cancelButton = (Button) this.findViewById(R.id.btnPayCancel);

		ViewGroup root = (ViewGroup) this.findViewById(R.id.llPay);
		// Top padding is set twice, first from the status-bar height and then from the action-bar
		// height times baseTextSize. The action-bar height is queried with the parent only when it
		// is an Activity.
		ScreenUtils.setTopPadding(root, ScreenUtils.getStatusBarHeight(this.getContext()));
		ScreenUtils.setTopPadding(root, ScreenUtils
				.getActionBarHeight(Activity.class.isAssignableFrom(parent.getClass()) ? parent : null)
				* ScreenUtils.baseTextSize);

		// Style overrides are applied only when a style is given, and after the labels have been
		// filled.
		if (priceStyle != null) {
			this.textRenderer.applyLayoutStyle(0, 0, priceLabel, priceStyle,
					(LinearLayout.LayoutParams) priceLabel.getLayoutParams());
		}
		if (discountStyle != null) {
			this.textRenderer.applyLayoutStyle(0, 0, priceDiscountLabel, discountStyle,
					(LinearLayout.LayoutParams) priceDiscountLabel.getLayoutParams());
		}

		cancelButton.setOnClickListener(new PayCancelClickListener(this));
		// This is the same price test as above, so the OK label and its listener always agree.
		if (price != null && price.length() > 0) {
			okButton.setOnClickListener(payClickListener);
		} else {
			okButton.setOnClickListener(getClickListener);
		}

		payHeaderLabel.setText(headerText);
		// Outside touches don't dismiss the dialog, and the custom window animation and shared
		// dialog style are applied last.
		this.setCanceledOnTouchOutside(false);
		this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		ScreenUtils.applyDialogStyle(this);
	}
}
