/*
 * Builds the vertical card for one store product: its image, name, price with any specific-price
 * reduction, a quantity picker and a buy button. The constructor reads the product from the page
 * config's "key" parameter and fills and sizes the inflated store_detail layout. It then asks
 * ProductOptionsLoader for the shop's options and hands the result to ProductAttributesCallback.
 * The static helpers bindProduct, bindCombinations and loadProductOptions update the product and
 * option arrays held in the fields, and updateOnUiThread posts the view refresh to the UI thread.
 * showBuyDialog adds an item to the basket before opening the confirm dialog.
 */
package com.mimerex.components.store;

import android.graphics.Color;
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

public class StoreProductDetail extends LinearLayout {
    FirstPage page;
    LayoutBuilder controller;
    /**
     * Text scale used for every label size in this card; see the constructor.
     */
    private float scale;
    LinearLayout detailView;
    TextView colorLabel;
    EditText countField;
    FormSpinner countSpinner;
    /**
     * Filled only by loadProductOptions, from the product's associations.
     */
    JSONArray optionValues;
    JSONObject product;
    private int screenWidth;
    private TextView titleView;
    private int height;
    private TextView buyButton;
    JSONObject attributes;
    /**
     * Filled only by loadProductOptions, from the product's associations.
     */
    JSONArray combinations;
    String link;
    /**
     * Read from the "mode" attribute; setupCountSpinner checks it for "payAtPlace".
     */
    private String paymentMode = "";
    private ViewStyle buyButtonStyle;
    View.OnClickListener colorClickListener = new ColorSelectListener(this);
    private OnClickListener imageClickListener = new ProductImageClickListener(this);
    
    public StoreProductDetail(FirstPage page, JSONObject attributes, LayoutBuilder controller,
            int screenWidth, int height) {
        super(page);
        this.page = page;
        this.attributes = attributes;
        this.controller = controller;
        this.screenWidth = screenWidth;
        this.height = height;
        // Shop base URL, used to build the product image URL and passed to both option loads.
        link = ResourceUtils.optString(attributes, "link", "");
        paymentMode = ResourceUtils.optString(attributes, "mode", "");
        setOrientation(LinearLayout.VERTICAL);
        // Text scale is 80% of the screen scale. The per-label sizes below multiply it again by
        // ScreenUtils.baseTextSize.
        scale = (float) (0.8f * ScreenUtils.getDensity(page));
        buyButtonStyle = StoreBasket.getStoreStyle("buy2");
        
        // With a null parent the layout's own root layout params are dropped, so they are set
        // explicitly just below.
        detailView = (LinearLayout) page.getLayoutInflater().inflate(
                LayoutIds.store_detail, null);
        addView(detailView);
        colorLabel = (TextView) detailView.findViewById(ResourceIds.lblColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        detailView.setLayoutParams(params);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // StoreProductsList.onItemClick stores the tapped product JSONObject under "key" when it
        // opens this sub page.
        product = (JSONObject) controller.getPageConfig().params.get("key");

        OnlineImageLoaderView imageView = (OnlineImageLoaderView) findViewById(ResourceIds.lblImage);
        imageView.setOnClickListener(imageClickListener);
        String imageId = ResourceUtils.optString(product, "id_default_image", "");
        String productId = ResourceUtils.optString(product, "id", "");
        String imageUrl = StoreBasket.getProductImageUrl(link, productId, imageId);
        imageView.setImageUrl(imageUrl);
        imageView.setTag(imageUrl);
        // Square image at 40% of the screen width, which is given in dp and converted to pixels;
        // if dpToPx gives 720 for 360, the image is 288 px on each side.
        int imageWidth = (int) (Converter.dpToPx(screenWidth, page) * 0.4);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = imageWidth;
        imgParams.height = imageWidth;
        imageView.setLayoutParams(imgParams);
        
        // Card width is 90% of the screen width in dp, converted to pixels on the next line.
        int cardWidth = (int) (screenWidth * 0.9);
        cardWidth = Converter.dpToPx(cardWidth, page);
        titleView = (TextView) findViewById(ResourceIds.lblTitle);
        titleView.setText(ResourceUtils.optString(product, "name", ""));
        titleView.setTypeface(ScreenUtils.getTypeface(page));
        TextView priceButton = (TextView) findViewById(ResourceIds.lblPrice);
        int cornerRadius = Converter.dpToPx(15, page);
        // One colour for normal, pressed and border, with 15 dp rounded corners.
        priceButton.setBackgroundDrawable(ViewStyle.createStateDrawable(-1052428, -1052428, cornerRadius, -1052428, 0));
        View priceBlock = findViewById(ResourceIds.llPrice);
        imgParams = (LinearLayout.LayoutParams) priceBlock.getLayoutParams();
        // The price block takes 38% of the screen width, converted from dp the same way.
        imgParams.width = Converter.dpToPx((int) (screenWidth * 0.38), page);
        priceBlock.setLayoutParams(imgParams);
        
        TextView discountButton = (TextView) findViewById(ResourceIds.lblDiscount);
        // The undiscounted price is shown struck through beside the reduced one.
        discountButton.setPaintFlags(discountButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The raw price string is passed through StoreBasket.trimToInteger before it is parsed or
        // formatted.
        String priceAttr = StoreBasket.trimToInteger(ResourceUtils.optString(product, "price", ""));
        String finalPrice = this.calculateDiscountedPrice(product, priceAttr);
        // The reduced price wins only if it is non-empty, not "false" and parses to a positive
        // integer. With no matching specific price, calculateDiscountedPrice returns null, so a
        // price of "50000" falls to the next branch and is shown alone; if neither price
        // qualifies, "-" is shown.
        if (finalPrice != null && finalPrice.length() > 0 && finalPrice.compareTo("false") != 0 && Converter.parseInt(finalPrice, 0) > 0) {
            String formattedPrice = Converter.formatThousands(finalPrice);
            priceButton.setText(StoreBasket.toPersianDigits(formattedPrice) + " " + page.getString(StringIds.tomans));
            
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
        // item with width cardWidth.
        setLayoutParams(new AbsListView.LayoutParams(cardWidth, LayoutParams.WRAP_CONTENT));
        buyButton = (TextView) findViewById(ResourceIds.btnBuy);
        LayoutParams buyParams = (LinearLayout.LayoutParams) buyButton.getLayoutParams();
        // Sizes the buy button from the "buy2" store style against the screen size passed in.
        controller.applyLayoutStyle(screenWidth, height, buyButton, buyButtonStyle, buyParams);
        this.setupCountSpinner();
        // Sets the font and base size on the whole layout; the label sizes set afterwards would be
        // overwritten if this ran later.
        ScreenUtils.applyFont(detailView, ScreenUtils.getTypeface(page), scale * ScreenUtils.baseTextSize);
        
        TextView countTitleLabel = (TextView) findViewById(ResourceIds.lblCountTitle);
        // Sizes are multiples of scale * baseTextSize: 1.4 for the count title, 1.3 for the price,
        // 0.85 for the price title and the struck-through price.
        countTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.baseTextSize * 1.4));
        TextView priceLabel = (TextView) findViewById(ResourceIds.lblPrice);
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.baseTextSize * 1.3));
        priceLabel = (TextView) findViewById(ResourceIds.lblPriceTitle);
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.baseTextSize * 0.85));
        discountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (scale * ScreenUtils.baseTextSize * 0.85));
        
        ViewStyle detailsBackground = StoreBasket.getStoreStyle("details_bg");
        // The "details_bg" style is optional: its background bitmap goes behind the top area and
        // its press bitmap behind the title.
        if (detailsBackground != null) {
            LinearLayout background = (LinearLayout) detailView.findViewById(ResourceIds.llstore_bg_up);
            background.setBackgroundDrawable(new BitmapDrawable(detailsBackground.loadBackgroundBitmap(page)));
            titleView.setBackgroundDrawable(new BitmapDrawable(detailsBackground.loadPressBitmap(page)));
        }
        // Runs last so the callback sees a fully built card.
        ProductOptionsLoader.getInstance(page).load(new ProductAttributesCallback(this), link, attributes);
    }

    // Plain fill normally; when selected, a fill with a red border.
    static Drawable createSelectableDrawable(int normalColor, int selectedColor, int strokeWidth) {
        // StateListDrawable uses the first state set that matches, so the selected state is added
        // before the empty catch-all set.
        StateListDrawable drawable = new StateListDrawable();
        // Three equal gradient colours give a solid fill.
        GradientDrawable selected = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{selectedColor, selectedColor, selectedColor});
        selected.setCornerRadius(0.0F);
        selected.setStroke(strokeWidth, Color.RED);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{normalColor, normalColor, normalColor});
        drawable.addState(new int[0], normal);
        return drawable;
    }

    // Applies the product's specific price reduction, if one is listed for it.
    private String calculateDiscountedPrice(JSONObject product, String priceAttr) {
        // Reductions come from the SpecificPricesLoader singleton; with none loaded the method
        // returns null.
        JSONArray specificPrices = SpecificPricesLoader.getInstance(page).getSpecificPrices();
        if (specificPrices != null) {
            String id = ResourceUtils.optString(product, "id", "");
            for (int i = 0; i < specificPrices.length(); i++) {
                try {
                    JSONObject specificPrice = specificPrices.getJSONObject(i);
                    String prodId = ResourceUtils.optString(specificPrice, "id_product", "");
                    // Only the first entry whose id_product equals the product id is used; an
                    // entry that is not a JSON object is skipped.
                    if (prodId.compareTo(id) == 0) {
                        String price = StoreBasket.trimToInteger(ResourceUtils.optString(specificPrice, "price", ""));
                        int priceInt = Converter.parseInt(price, 0);
                        String reduction = ResourceUtils.optString(specificPrice, "reduction", "");
                        float reductionRate = Converter.parseFloat(reduction, 0);
                        int originalPrice = Converter.parseInt(priceAttr, 0);
                        // Example: reduction "0.1", price "1", original 50000 gives 0.1 * (1 *
                        // 50000) + 50000 = 55000. A missing or zero price or reduction leaves the
                        // original price unchanged.
                        int finalPrice = (int) (reductionRate * (priceInt * originalPrice)) + originalPrice;
                        return String.valueOf(finalPrice);
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    /**
     * Configures the quantity picker through JSON, the same form FormSpinner.bind and ViewStyle
     * read elsewhere.
     */
    private void setupCountSpinner() {
        countSpinner = (FormSpinner) findViewById(ResourceIds.spCount);
        countField = (EditText) findViewById(ResourceIds.etCount);
        
        // In pay-at-place mode a free-entry count field replaces the spinner, though the spinner
        // is still configured below.
        if (paymentMode != null && paymentMode.indexOf("payAtPlace") >= 0) {
            countSpinner.setVisibility(View.GONE);
            countField.setVisibility(View.VISIBLE);
        }
        
        // The twenty choices are joined with commas; substring(1) on the next lines drops the
        // leading comma.
        String[] counts = { "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "۱۰",
                "۱۱", "۱۲", "۱۳", "۱۴", "۱۵", "۱۶", "۱۷", "۱۸", "۱۹", "۲۰" };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            sb.append("," + counts[i]);
        }
        JSONObject spinnerJson = new JSONObject();
        JSONObject style = new JSONObject();
        try {
            // Spinner images come from the "bu1" store style if present, otherwise from fixed file
            // names; the keys are spelled as the style reader expects.
            ViewStyle storeStyle = StoreBasket.getStoreStyle("bu1");
            if (storeStyle != null) {
                style.put("backgroungImage", storeStyle.backgroundImage);
                style.put("pressBackgroungImage", storeStyle.pressBackgroundImage);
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
            spinnerJson.put("style", style);
            
            JSONObject arrowStyle = new JSONObject();
            // The arrow uses the "down" store style the same way, with fixed fallbacks.
            storeStyle = StoreBasket.getStoreStyle("down");
            if (storeStyle != null) {
                arrowStyle.put("backgroungImage", storeStyle.backgroundImage);
                arrowStyle.put("pressBackgroungImage", storeStyle.pressBackgroundImage);
            } else {
                arrowStyle.put("backgroungImage", "down2.png");
                arrowStyle.put("pressBackgroungImage", "down1.png");
            }
            arrowStyle.put("align", "center");
            arrowStyle.put("vAlign", "center");
            arrowStyle.put("height", "45");
            arrowStyle.put("width", "95%");
            arrowStyle.put("fontFamily", "font/BTITRBD.TTF");
            spinnerJson.put("arrowStyle", arrowStyle);
            spinnerJson.put("text", sb.substring(1));
        } catch (JSONException e) {
        }
        countSpinner.bind(spinnerJson, controller, page);
        // The same style JSON becomes a ViewStyle for sizing; zero screen dimensions are passed
        // here.
        ViewStyle spinnerStyle = new ViewStyle(style, (byte) 0);
        controller.applyLayoutStyle(0, 0, countSpinner, spinnerStyle, 
                (LinearLayout.LayoutParams) countSpinner.getLayoutParams());
    }

    public static void noOp() {
    }
    
    /**
     * The product is added to the basket and the basket button refreshed before the dialog
     * appears, so the item stays in the basket whichever button is pressed.
     */
    public static void showBuyDialog(final FirstPage page, final LayoutBuilder controller, JSONObject product, int count, DialogCallback confirmListener, DialogCallback cancelListener) {
        StoreBasket.addToBasket(product, count, page);
        StoreBasketButton.update(page);
        
        // applyLayoutStyle takes screen sizes in dp, as in the constructor, so the pixel sizes are
        // converted first.
        int screenWidth = Converter.pxToDp(page.getScreenWidth(), page);
        int screenHeight = Converter.pxToDp(page.getScreenHeight(), page);
        ConfirmDialog dialog = new ConfirmDialog(page, page.getString(StringIds.msg_buy), "", confirmListener, cancelListener, LayoutIds.dialog_buy_confirm);
        ViewStyle buttonStyle = new ViewStyle();
        // The continue button uses the "btn_continue" store images if present, otherwise fixed
        // file names; the finalize button gets padding only.
        ViewStyle continueStyle = StoreBasket.getStoreStyle("btn_continue");
        if (continueStyle != null) {
            buttonStyle.backgroundImage = continueStyle.backgroundImage;
            buttonStyle.pressBackgroundImage = continueStyle.pressBackgroundImage;
        } else {
            buttonStyle.backgroundImage = "btn_continue1.png";
            buttonStyle.pressBackgroundImage = "btn_continue2.png";
        }
        buttonStyle.paddingBottom = "20";
        buttonStyle.paddingLeft = "30";
        buttonStyle.paddingTop = "20";
        buttonStyle.paddingRight = "30";
        buttonStyle.marginLeft = "10";
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.continueButton.getLayoutParams();
        controller.applyLayoutStyle(screenWidth, screenHeight, dialog.continueButton, buttonStyle, params);
        buttonStyle = new ViewStyle();
        buttonStyle.paddingBottom = "20";
        buttonStyle.paddingLeft = "10";
        buttonStyle.paddingTop = "20";
        buttonStyle.paddingRight = "10";
        params = (LinearLayout.LayoutParams) dialog.finalizeButton.getLayoutParams();
        controller.applyLayoutStyle(screenWidth, screenHeight, dialog.finalizeButton, buttonStyle, params);
        
        // Same text scale as the card's: density * baseTextSize * 0.8.
        float scale = (float) (ScreenUtils.getDensity(page) * ScreenUtils.baseTextSize * 0.8);
        ScreenUtils.applyTextSize(dialog.messageView, scale);
        
        String text = page.getString(StringIds.finalization_buy);
        dialog.finalizeButton.setText(text);
        
        text = page.getString(StringIds.continute);
        dialog.continueButton.setText(text);
        
        dialog.show();
    }

    /**
     * Posts DetailUpdateRunnable through the page, so the refresh runs on the UI thread whichever
     * thread calls this.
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
            // If no reduction applies, calculateDiscountedPrice returns null and JSONObject.put
            // with a null value removes "specific_prices".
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
        // Returns without loading if associations or either array is missing from the product.
        if (detail.product != null) {
            try {
                JSONObject associations = detail.product.getJSONObject("associations");
                detail.optionValues = associations.getJSONArray("product_option_values");
                detail.combinations = associations.getJSONArray("combinations");
            } catch (JSONException e) {
                return;
            }
            if (detail.optionValues != null) {
                // Option loading uses ProductColorsCallback here, where the constructor uses
                // ProductAttributesCallback.
                ProductOptionsLoader.getInstance(detail.page).load(new ProductColorsCallback(detail),
                        detail.link, detail.attributes);
            }
        }
    }
}
