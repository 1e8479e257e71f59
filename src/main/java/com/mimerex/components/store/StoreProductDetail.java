package com.mimerex.components.store;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.squareup.picasso.OnlineImageLoaderView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.components.FormSpinner;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail card. The product comes from the page config param "key", and its options load
 * asynchronously once the view is built.
 */
public class StoreProductDetail extends LinearLayout {
    FirstPage page;
    LayoutBuilder controller;
    private float scale;
    LinearLayout detailView;
    TextView colorLabel;
    EditText countField;
    FormSpinner countSpinner;
    JSONArray optionValues;
    JSONObject product;
    private int screenWidth;
    private TextView titleView;
    private int position;
    private TextView buyButton;
    JSONObject attributes;
    JSONArray combinations;
    String link;
    private String paymentMode = "";
    private ViewStyle buyButtonStyle;
    View.OnClickListener clickHandler = new ColorSelectListener(this);
    private OnClickListener imageClickListener = new ProductImageClickListener(this);
    
    public StoreProductDetail(FirstPage p, JSONObject att, LayoutBuilder c,
            int screenWidth, int pos) {
        super(p);
        page = p;
        attributes = att;
        controller = c;
        this.screenWidth = screenWidth;
        this.position = pos;
        // Both default to "". An empty mode always shows the count spinner rather than the text
        // field.
        link = ResourceUtils.optString(attributes, "link", "");
        paymentMode = ResourceUtils.optString(attributes, "mode", "");
        setOrientation(LinearLayout.VERTICAL);
        // Text scale is 80% of the screen scale. The per-label sizes below multiply it again by
        // ScreenUtils.scaleFactor.
        scale = (float) (0.8f * ScreenUtils.getScreenScale(p));
        buyButtonStyle = StoreBasket.getStoreStyle("buy2");
        
        detailView = (LinearLayout) p.getLayoutInflater().inflate(
                LayoutIds.store_detail, null);
        addView(detailView);
        colorLabel = (TextView) detailView.findViewById(ResourceIds.lblColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        detailView.setLayoutParams(params);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        product = (JSONObject) controller.getPageConfig().params.get("key");

        OnlineImageLoaderView imageView = (OnlineImageLoaderView) findViewById(ResourceIds.lblImage);
        imageView.setOnClickListener(imageClickListener);
        String id = ResourceUtils.optString(product, "id_default_image", "");
        String prodId = ResourceUtils.optString(product, "id", "");
        // Missing "id" or "id_default_image" values reach the URL builder as empty strings, not
        // null.
        String imageUrl = StoreBasket.getProductImageUrl(link, prodId, id);
        imageView.setImageUrl(imageUrl);
        imageView.setTag(imageUrl);
        // Square image, 40% of the screen width. For example, screenWidth 360dp gives 144dp,
        // converted to px.
        int imageWidth = (int) (Converter.dpToPx(screenWidth, page) * 0.4);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = imageWidth;
        imgParams.height = imageWidth;
        imageView.setLayoutParams(imgParams);
        
        // 90% of the width in dp, then px. For example, 360 gives 324dp. This becomes the card
        // width below.
        int w = (int) (screenWidth * 0.9);
        w = Converter.dpToPx(w, page);
        titleView = (TextView) findViewById(ResourceIds.lblTitle);
        titleView.setText(ResourceUtils.optString(product, "name", ""));
        titleView.setTypeface(ScreenUtils.getTypeface(p));
        TextView priceButton = (TextView) findViewById(ResourceIds.lblPrice);
        // 15dp corner radius for the price background.
        int r = Converter.dpToPx(15, page);
        priceButton.setBackgroundDrawable(ViewStyle.createStateDrawable(-1052428, -1052428, r, -1052428, 0));
        View view = findViewById(ResourceIds.llPrice);
        imgParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Price block takes 38% of the screen width, for example 136dp of 360.
        imgParams.width = Converter.dpToPx((int) (screenWidth * 0.38), page);
        view.setLayoutParams(imgParams);
        
        TextView discountButton = (TextView) findViewById(ResourceIds.lblDiscount);
        discountButton.setPaintFlags(discountButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String priceAttr = StoreBasket.trimToInteger(ResourceUtils.optString(product, "price", ""));
        String finalPrice = this.calculateDiscountedPrice(product, priceAttr);
        // The discounted price wins only if it is non-empty, not the literal "false", and parses
        // above 0. Unparsable text counts as 0. Otherwise the list price is shown, and "-" if that
        // fails the same checks.
        if (finalPrice != null && finalPrice.length() > 0 && finalPrice.compareTo("false") != 0 && Converter.parseInt(finalPrice, 0) > 0) {
            String res = Converter.formatThousands(finalPrice);
            priceButton.setText(StoreBasket.toPersianDigits(res) + " " + page.getString(StringIds.tomans));
            
            // The struck-through original price is filled in only when a discount is shown. In the
            // other branches the label keeps its layout text.
            if (priceAttr != null && priceAttr.length() > 0) {
                discountButton.setPaintFlags(discountButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceAttr = Converter.formatThousands(priceAttr);
                priceAttr = StoreBasket.toPersianDigits(priceAttr) + " " + page.getString(StringIds.tomans);
                discountButton.setText(priceAttr);
            }
        } else if (priceAttr != null && priceAttr.length() > 0 && priceAttr.compareTo("false") != 0 && Converter.parseInt(priceAttr, 0) > 0) {
            priceAttr = Converter.formatThousands(priceAttr);
            priceButton.setText(StoreBasket.toPersianDigits(priceAttr) + " " + page.getString(StringIds.tomans));
        } else {
            priceButton.setText("-");
        }
        buyButton = (TextView) findViewById(ResourceIds.btnBuy);
        buyButton.setOnClickListener(new AddToBasketClickListener(this));
        
        // This replaces the LinearLayout params set earlier. The card is sized as an AbsListView
        // item with width w.
        setLayoutParams(new AbsListView.LayoutParams(w, LayoutParams.WRAP_CONTENT));
        buyButton = (TextView) findViewById(ResourceIds.btnBuy);
        LayoutParams lb = (LinearLayout.LayoutParams) buyButton.getLayoutParams();
        controller.applyLayoutStyle(screenWidth, position, buyButton, buyButtonStyle, lb);
        this.setupCountSpinner();
        ScreenUtils.applyFontStyle(detailView, ScreenUtils.getTypeface(p), scale * ScreenUtils.scaleFactor);
        
        // These sizes are set after the shared font pass, so that pass cannot overwrite them.
        TextView countTitleLabel = (TextView) findViewById(ResourceIds.lblCountTitle);
        countTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.scaleFactor * 1.4));
        TextView priceLabel = (TextView) findViewById(ResourceIds.lblPrice);
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.scaleFactor * 1.3));
        priceLabel = (TextView) findViewById(ResourceIds.lblPriceTitle);
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.scaleFactor * 0.85));
        discountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.scaleFactor * 0.85));
        
        // The background images are optional. Without a "details_bg" style, the layout's own
        // backgrounds stay.
        ViewStyle breakfastStyle = StoreBasket.getStoreStyle("details_bg");
        if (breakfastStyle != null) {
            LinearLayout background = (LinearLayout) detailView.findViewById(ResourceIds.llstore_bg_up);
            background.setBackgroundDrawable(new BitmapDrawable(breakfastStyle.loadBackgroundBitmap(page)));
            titleView.setBackgroundDrawable(new BitmapDrawable(breakfastStyle.loadPressBitmap(page)));
        }
        // Started last, so the callback finds every view already created.
        ProductOptionsLoader.getInstance(p).load(new ProductAttributesCallback(this), link, attributes);
    }

    // Plain fill normally; when selected, a fill with a red border.
    static Drawable createSelectableDrawable(int normalColor, int selectedColor, int strokeWidth) {
        // The selected state must be added before the empty state set. A StateListDrawable uses
        // the first match, and an empty set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable selected = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{selectedColor, selectedColor, selectedColor});
        selected.setCornerRadius(0.0F);
        selected.setStroke(strokeWidth, -65536);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{normalColor, normalColor, normalColor});
        drawable.addState(new int[0], normal);
        return drawable;
    }

    // Applies the product's specific price reduction, if one is listed for it.
    private String calculateDiscountedPrice(JSONObject product2, String priceAttr) {
        JSONArray products = SpecificPricesLoader.getInstance(page).getProducts();
        if (products != null) {
            String id = ResourceUtils.optString(product2, "id", "");
            for (int i = 0; i < products.length(); i++) {
                try {
                    JSONObject p = products.getJSONObject(i);
                    String prodId = ResourceUtils.optString(p, "id_product", "");
                    if (prodId.compareTo(id) == 0) {
                        String price = StoreBasket.trimToInteger(ResourceUtils.optString(p, "price", ""));
                        int priceInt = Converter.parseInt(price, 0);
                        String reduction = ResourceUtils.optString(p, "reduction", "");
                        float red = Converter.parseFloat(reduction, 0);
                        int orig = Converter.parseInt(priceAttr, 0);
                        // Example: reduction 0.2, price -1, original 5000 gives 0.2 * -5000 + 5000
                        // = 4000. A price of 0 or an unparsable price leaves the original
                        // unchanged.
                        int fina = (int) (red * (priceInt * orig)) + orig;
                        return new StringBuilder(String.valueOf(fina)).toString();
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    private void setupCountSpinner() {
        countSpinner = (FormSpinner) findViewById(ResourceIds.spCount);
        countField = (EditText) findViewById(ResourceIds.etCount);
        
        // In "payAtPlace" mode the count is typed into a text field. The spinner is hidden but
        // still bound below.
        if (paymentMode != null && paymentMode.indexOf("payAtPlace") >= 0) {
            countSpinner.setVisibility(View.GONE);
            countField.setVisibility(View.VISIBLE);
        }
        
        // Fixed choices 1 to 20, in Persian digits.
        String[] counts = { "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "۱۰",
                "۱۱", "۱۲", "۱۳", "۱۴", "۱۵", "۱۶", "۱۷", "۱۸", "۱۹", "۲۰" };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            // Each entry is prefixed with a comma, and substring(1) below drops the first one. The
            // result is "۱,۲,…,۲۰".
            sb.append("," + counts[i]);
        }
        JSONObject c = new JSONObject();
        JSONObject style = new JSONObject();
        try {
            ViewStyle st = StoreBasket.getStoreStyle("bu1");
            // If no "bu1" style is configured, the bundled bu11.png and bu12.png are used.
            if (st != null) {
                style.put("backgroungImage", st.backgroundImage);
                style.put("pressBackgroungImage", st.pressBackgroundImage);
            } else {
                style.put("backgroungImage", "bu11.png");
                style.put("pressBackgroungImage", "bu12.png");
            }
            style.put("align", "right");
            style.put("vAlign", "center");
            style.put("height", "45");
            style.put("textSize", "24");
            style.put("textColor", "#ff73CAC1");
            style.put("fontFamily", "font/Far_Yekan.ttf");
            c.put("style", style);
            
            JSONObject arrowStyle = new JSONObject();
            st = StoreBasket.getStoreStyle("down");
            if (st != null) {
                arrowStyle.put("backgroungImage", st.backgroundImage);
                arrowStyle.put("pressBackgroungImage", st.pressBackgroundImage);
            } else {
                arrowStyle.put("backgroungImage", "down2.png");
                arrowStyle.put("pressBackgroungImage", "down1.png");
            }
            arrowStyle.put("align", "center");
            arrowStyle.put("vAlign", "center");
            arrowStyle.put("height", "45");
            arrowStyle.put("width", "95%");
            arrowStyle.put("fontFamily", "font/BTITRBD.TTF");
            c.put("arrowStyle", arrowStyle);
            c.put("text", sb.substring(1));
        } catch (JSONException e) {
        }
        countSpinner.bind(c, controller, page);
        // The same style JSON drives both the spinner binding and its layout, applied with width
        // and position 0.
        ViewStyle s = new ViewStyle(style, (byte) 0);
        controller.applyLayoutStyle(0, 0, countSpinner, s, 
                (LinearLayout.LayoutParams) countSpinner.getLayoutParams());
    }

    public static void noOp() {
    }
    
    public static void showBuyDialog(final FirstPage p, final LayoutBuilder controller, JSONObject attributes, int pos, DialogCallback cb, DialogCallback cancel) {
        // The item is added to the basket and the basket button updated before the dialog opens.
        // Cancelling the dialog therefore does not undo the add.
        StoreBasket.addToBasket(attributes, pos, p);
        StoreBasketButton.update(p);
        
        // Screen size is passed to applyLayoutStyle in dp, not px.
        int screenWidth = Converter.pxToDp(p.getScreenWidth(), p);
        int screenHeight = Converter.pxToDp(p.getScreenHeight(), p);
        ConfirmDialog d = new ConfirmDialog(p, p.getString(StringIds.msg_buy), "", cb, cancel, LayoutIds.dialog_buy_confirm);
        ViewStyle vs = new ViewStyle();
        ViewStyle vd = StoreBasket.getStoreStyle("btn_continue");
        // If no "btn_continue" style is configured, the bundled continue images are used.
        if (vd != null) {
            vs.backgroundImage = vd.backgroundImage;
            vs.pressBackgroundImage = vd.pressBackgroundImage;
        } else {
            vs.backgroundImage = "btn_continue1.png";
            vs.pressBackgroundImage = "btn_continue2.png";
        }
        vs.paddingBottom = "20";
        vs.paddingLeft = "30";
        vs.paddingTop = "20";
        vs.paddingRight = "30";
        vs.marginLeft = "10";
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) d.continueButton.getLayoutParams();
        controller.applyLayoutStyle(screenWidth, screenHeight, d.continueButton, vs, lp);
        // A fresh ViewStyle, so the finalize button gets padding only, with no background images.
        vs = new ViewStyle();
        vs.paddingBottom = "20";
        vs.paddingLeft = "10";
        vs.paddingTop = "20";
        vs.paddingRight = "10";
        lp = (LinearLayout.LayoutParams) d.finalizeButton.getLayoutParams();
        controller.applyLayoutStyle(screenWidth, screenHeight, d.finalizeButton, vs, lp);
        
        float scale = (float) (ScreenUtils.getScreenScale(p) * ScreenUtils.scaleFactor * 0.8);
        ScreenUtils.applyTextSize(d.messageView, scale);
        
        String text = p.getString(StringIds.finalization_buy);
        d.finalizeButton.setText(text);
        
        text = p.getString(StringIds.continute);
        d.continueButton.setText(text);
        
        d.show();
    }

    /**
     * View updates are posted to the UI thread, since views may only be changed there.
     */
    static void updateOnUiThread(StoreProductDetail detail) {
        detail.page.runOnUiThread(new DetailUpdateRunnable(detail));
    }

    /**
     * Shows the product that the shop sent, at the discounted price of the list it came from: the
     * shop's object has no specific_prices of its own.
     */
    static void bindProduct(StoreProductDetail detail) {
        try {
            detail.product.put("specific_prices", detail.calculateDiscountedPrice(detail.product,
                    StoreBasket.trimToInteger(ResourceUtils.optString(detail.product, "price", ""))));
        } catch (JSONException e) {
        }
        updateOnUiThread(detail);
    }

    static void bindCombinations(StoreProductDetail detail) {
        loadProductOptions(detail);
    }

    // Reads the product's option values and combinations, then loads the options.
    static void loadProductOptions(StoreProductDetail detail) {
        if (detail.product != null) {
            try {
                // Both "product_option_values" and "combinations" are required. If either is
                // missing, loading stops without a request. optionValues may already be set when
                // "combinations" fails.
                JSONObject associations = detail.product.getJSONObject("associations");
                detail.optionValues = associations.getJSONArray("product_option_values");
                detail.combinations = associations.getJSONArray("combinations");
            } catch (JSONException e) {
                return;
            }
            if (detail.optionValues != null) {
                ProductOptionsLoader.getInstance(detail.page).load(new ProductColorsCallback(detail),
                        detail.link, detail.attributes);
            }
        }
    }
}
