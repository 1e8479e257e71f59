/*
 * Shows a paged vertical list of store products fetched from the shop's products API, either for a
 * category or for a name search. The constructor builds the request URL from the page config's
 * parameters and sets up a RecyclerView with ProductAdapter and ProductsScrollListener, plus a
 * progress bar pinned to the bottom. reload first loads price reductions through
 * SpecificPricesLoader with ProductsLoadCallback. loadProducts requests one page at the current
 * offset and hands the response to ProductsListCallback. Tapping a product opens a
 * storeProductDetail sub page carrying the product, with its reduced price attached, under "key".
 */
package com.mimerex.components.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductsList extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * Holds the most recently constructed list.
     */
    public static StoreProductsList instance ;
    FirstPage page;
    LayoutBuilder controller;
    ViewStyle itemStyle;
    int columns;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager ;
    ProductAdapter adapter;
    private String requestUrl;
    /**
     * Set back to true by clearProducts.
     */
    boolean hasMore = true;
    ProgressBar progressBar;
    /**
     * Start index of the next page; loadNextPage advances it by StoreBasket.defaultCount.
     */
    int offset = 0;
    protected JSONArray products;
    private int height;
    int pastVisibleItems;
    int visibleItemCount;
    int totalItemCount;
    private ResponseListener responseListener = new ProductsListCallback(this);
    View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
    private JSONObject attributes;
    ViewStyle buyStyle;
    ViewStyle favoriteStyle;
    ViewStyle pressedFavoriteStyle;
    ViewStyle productBackground;
    String link;
    Object categoryId;
    
    public StoreProductsList(FirstPage page, JSONObject attributes,
            ViewStyle style, LayoutBuilder controller, int columns, int height) {
        super(page);
        instance  = this ;
        itemStyle = style;
        this.controller = controller;
        this.columns = columns;
        this.height = height;
        this.page = page;
        this.attributes = attributes;
        buyStyle = StoreBasket.getStoreStyle("buyStyle");
        favoriteStyle = StoreBasket.getStoreStyle("favorite");
        // The pressed favourite style is a copy with its two images swapped, so it shows the press
        // image at rest.
        pressedFavoriteStyle = favoriteStyle.copy();
        productBackground = StoreBasket.getStoreStyle("product_bg");
        
        String image = pressedFavoriteStyle.backgroundImage;
        pressedFavoriteStyle.backgroundImage = pressedFavoriteStyle.pressBackgroundImage;
        pressedFavoriteStyle.pressBackgroundImage = image;
        link = ResourceUtils.optString(attributes, "link", "");
        Hashtable params = controller.getPageConfig().params;
        categoryId = params.get("key");
        // A category "key" takes precedence over a search "text"; with neither, requestUrl stays
        // null and reload does nothing.
        if (params != null && categoryId != null) {
            // Requests products of the default category as JSON, sorted by id descending, with
            // only the listed fields.
            requestUrl = link + "api/products?sort=[id_DESC]&output_format=JSON" +
                    "&display=[id,id_default_image,name,price,wholesale_price,unit_price_ratio]" +
                    "&filter[id_category_default]=" + categoryId.toString();
        } else if (params != null && params.get("text") != null) {
            buildSearchUrl(params.get("text").toString());
        }
        recyclerView = new RecyclerView(page);
        layoutManager = new LinearLayoutManager(page);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);
        
        progressBar = new ProgressBar(page);
        progressBar.setBackgroundColor(-3487030);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Converter.dpToPx(20, page));
        // A 20 dp strip at the bottom, hidden until a page load starts.
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        
        int padding = Converter.dpToPx(5, page);
        recyclerView.setPadding(0, padding, 0, padding);
        recyclerView.setAnimationCacheEnabled(false);
        adapter = new ProductAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ProductsScrollListener(this));
    }
    
    // Applies the product's specific price reduction, if one is listed for it.
    final String calculateDiscountedPrice(JSONObject product, String priceAttr) {
        // Same reduction lookup as in StoreProductDetail: the first entry matching the product id
        // gives reduction * (price * original) + original, and no match gives null.
        JSONArray specificPrices = SpecificPricesLoader.getInstance(page).getSpecificPrices();
        if (specificPrices != null) {
            String id = ResourceUtils.optString(product, "id", "");
            for (int i = 0; i < specificPrices.length(); i++) {
                try {
                    JSONObject specificPrice = specificPrices.getJSONObject(i);
                    String prodId = ResourceUtils.optString(specificPrice, "id_product", "");
                    if (prodId.compareTo(id) == 0) {
                        String price = StoreBasket.trimToInteger(ResourceUtils.optString(specificPrice, "price", ""));
                        int priceInt = Converter.parseInt(price, 0);
                        String reduction = ResourceUtils.optString(specificPrice, "reduction", "");
                        float reductionRate = Converter.parseFloat(reduction, 0);
                        int originalPrice = Converter.parseInt(priceAttr, 0);
                        int finalPrice = (int) (reductionRate * (priceInt * originalPrice)) + originalPrice;
                        return String.valueOf(finalPrice);
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }
    
    final void loadProducts() {
        page.runOnUiThread(new ShowProgressRunnable(this));
        // The limit is "offset,count"; with offset 20 and a defaultCount of 20 it reads
        // "&limit=20,20".
        String url = requestUrl + "&limit=" + offset + "," + StoreBasket.defaultCount ;
        ApiRequest request = new ApiRequest(url, page, responseListener);
        // The web-service key comes from the "ws_key" attribute.
        request.wsKey = ResourceUtils.optString(attributes, "ws_key", "");
        request.start();
    }
    
    final void buildSearchUrl(String term) {
        String text = ResourceUtils.urlEncode(term);
        // %25 is the URL-encoded percent sign, placed around the encoded term in the name filter.
        requestUrl = link + "api/products?output_format=JSON" +
                "&display=[id,id_default_image,name,price,wholesale_price,unit_price_ratio,description]" +
                "&filter[name]=%25[" + text + "]%25";
    }

    static void loadNextPage(StoreProductsList list) {
        list.progressBar.setVisibility(View.VISIBLE);
        // The offset grows before loading, so the first call after the initial page requests the
        // second page.
        list.offset += StoreBasket.defaultCount;
        list.loadProducts();
    }

    static void clearProducts(StoreProductsList list) {
        // Resets to the first page; products being null marks that nothing is loaded yet.
        list.products = null;
        list.offset = 0;
        list.hasMore = true;
    }
    static void resetOffset(StoreProductsList list) {
        list.offset = 0;
    }
    
    public final void reload() {
        if (requestUrl != null && requestUrl.length() > 0) {
            // Reductions are loaded before products so calculateDiscountedPrice has them when
            // items are shown.
            SpecificPricesLoader.getInstance(page).loadSpecificPrices(
                    new ProductsLoadCallback(this), link, attributes);
        }
    }
    
    public final void search(String term) {
        // Runs SearchRunnable on the UI thread with the new term.
        page.runOnUiThread(new SearchRunnable(this, term));
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        JSONObject item = new JSONObject();
        JSONObject style = new JSONObject();
        JSONObject detailAttributes = new JSONObject();
        try {
            style.put("width", "100%");
            detailAttributes.put("style", style);
            // A missing "playstyle" throws here, before item gets its "type" and "attributs".
            detailAttributes.put("playstyle", attributes.getString("playstyle"));
            detailAttributes.put("key", ResourceUtils.optString(attributes, "key", ""));
            detailAttributes.put("link", link);
            item.put("type", "storeProductDetail");
            item.put("attributs", attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        
        JSONObject product = null;
        try {
            // pos indexes the loaded products array.
            product = products.getJSONObject(pos);
            String discount = this.calculateDiscountedPrice(product, StoreBasket.trimToInteger(ResourceUtils.optString(product, "price", "")));
            // The reduced price is stored on the product, or the key removed when null, before it
            // is passed to the detail page.
            product.put("specific_prices", discount);
        } catch (JSONException e) {
        }
        Hashtable params = new Hashtable();
        params.put("key", product);
        // StoreProductDetail reads this product back from the sub page's "key" parameter.
        controller.getPageConfig().openSubPage(item, params);
    }
}
