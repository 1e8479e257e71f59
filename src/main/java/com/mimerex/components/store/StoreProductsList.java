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
     * Always holds the most recently constructed list.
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
    boolean hasMore = true;
    ProgressBar progressBar;
    int offset = 0;
    protected JSONArray products;
    private int gridMode;
    int pastVisibleItems;
    int visibleItemCount;
    int totalItemCount;
    private ResponseListener responseListener = new ProductsListCallback(this);
    View.OnClickListener productClickListener = new FavoriteClickListener(this);
    private JSONObject attributes;
    ViewStyle buyStyle;
    ViewStyle favoriteStyle;
    ViewStyle pressedFavoriteStyle;
    ViewStyle productBackground;
    String link;
    Object categoryId;
    
    public StoreProductsList(FirstPage p, JSONObject att,
            ViewStyle style, LayoutBuilder c, int columns, int position) {
        super(p);
        instance  = this ;
        itemStyle = style;
        controller = c;
        this.columns = columns;
        this.gridMode = position;
        page = p;
        attributes = att;
        buyStyle = StoreBasket.getStoreStyle("buyStyle");
        favoriteStyle = StoreBasket.getStoreStyle("favorite");
        // Requires a "favorite" style, since copy() is called on it directly.
        pressedFavoriteStyle = favoriteStyle.copy();
        productBackground = StoreBasket.getStoreStyle("product_bg");
        
        // The copy swaps the normal and pressed images of the favorite style.
        String s = pressedFavoriteStyle.backgroundImage;
        pressedFavoriteStyle.backgroundImage = pressedFavoriteStyle.pressBackgroundImage;
        pressedFavoriteStyle.pressBackgroundImage = s;
        link = ResourceUtils.optString(attributes, "link", "");
        Hashtable hash = c.getPageConfig().params;
        categoryId = hash.get("key");
        // A category id gives a category listing, newest id first. Otherwise "text" gives a name
        // search. With neither, requestUrl stays null and reload() does nothing.
        if (hash != null && categoryId != null) {
            requestUrl = link + "api/products?sort=[id_DESC]&output_format=JSON" +
                    "&display=[id,id_default_image,name,price,wholesale_price,unit_price_ratio]" +
                    "&filter[id_category_default]=" + categoryId.toString();
        } else if (hash != null && hash.get("text") != null) {
            buildSearchUrl(hash.get("text").toString());
        }
        recyclerView = new RecyclerView(p);
        layoutManager = new LinearLayoutManager(p);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);
        
        progressBar = new ProgressBar(p);
        progressBar.setBackgroundColor(-3487030);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Converter.dpToPx(20, p));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        
        int pp = Converter.dpToPx(5, page);
        recyclerView.setPadding(0, pp, 0, pp);
        recyclerView.setAnimationCacheEnabled(false);
        adapter = new ProductAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ProductsScrollListener(this));
    }
    
    // Applies the product's specific price reduction, if one is listed for it.
    final String calculateDiscountedPrice(JSONObject product, String priceAttr) {
        JSONArray products = SpecificPricesLoader.getInstance(page).getProducts();
        if (products != null) {
            String id = ResourceUtils.optString(product, "id", "");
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
                        int fina = (int) (red * (priceInt * orig)) + orig;
                        return new StringBuilder(String.valueOf(fina)).toString();
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }
    
    final void loadProducts() {
        page.runOnUiThread(new ShowViewRunnable(this));
        // The limit is "offset,count". With offset 40 and a defaultCount of 20 it reads
        // "&limit=40,20".
        String u = requestUrl + "&limit=" + offset + "," + StoreBasket.defaultCount ;
        ApiRequest r = new ApiRequest(u, page, responseListener);
        r.wsKey = ResourceUtils.optString(attributes, "ws_key", "");
        r.start();
    }
    
    final void buildSearchUrl(String s) {
        // The term is URL-encoded, then wrapped in "%25", an encoded percent sign. The search also
        // requests "description".
        String text = ResourceUtils.urlEncode(s);
        requestUrl = link + "api/products?output_format=JSON" +
                "&display=[id,id_default_image,name,price,wholesale_price,unit_price_ratio,description]" +
                "&filter[name]=%25[" + text + "]%25";
    }

    static void loadNextPage(StoreProductsList list) {
        list.progressBar.setVisibility(View.VISIBLE);
        // The offset must advance before loadProducts builds the URL, or the same page is fetched
        // again.
        list.offset += StoreBasket.defaultCount;
        list.loadProducts();
    }

    static void clearProducts(StoreProductsList list) {
        list.products = null;
        list.offset = 0;
        list.hasMore = true;
    }
    static void resetOffset(StoreProductsList list) {
        list.offset = 0;
    }
    
    public final void reload() {
        if (requestUrl != null && requestUrl.length() > 0) {
            // Specific prices are requested first through ProductsLoadCallback. Nothing is
            // requested without a URL.
            SpecificPricesLoader.getInstance(page).loadSpecificPrices(
                    new ProductsLoadCallback(this), link, attributes);
        }
    }
    
    public final void showError(String msg) {
        page.runOnUiThread(new ShowMessageRunnable(this, msg));
    }
    
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int pos, long id) {
        JSONObject c = new JSONObject();
        JSONObject style = new JSONObject();
        JSONObject style2 = new JSONObject();
        try {
            style.put("width", "100%");
            style2.put("style", style);
            // A missing "playstyle" throws here, before c gets its "type" and "attributs".
            style2.put("playstyle", attributes.getString("playstyle"));
            style2.put("key", ResourceUtils.optString(attributes, "key", ""));
            style2.put("link", link);
            c.put("type", "storeProductDetail");
            c.put("attributs", attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        
        JSONObject o = null;
        try {
            o = products.getJSONObject(pos);
            String discount = this.calculateDiscountedPrice(o, StoreBasket.trimToInteger(ResourceUtils.optString(o, "price", "")));
            // This writes into the shared products entry itself. A null discount removes the key
            // under org.json rules.
            o.put("specific_prices", discount);
        } catch (JSONException e) {
        }
        Hashtable hash = new Hashtable();
        hash.put("key", o);
        controller.getPageConfig().openSubPage(c, hash);
    }
}
