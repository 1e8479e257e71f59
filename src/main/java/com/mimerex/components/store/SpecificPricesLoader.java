package com.mimerex.components.store;

import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton holding the specific-prices list once it has been set.
 */
public final class SpecificPricesLoader {
    private static SpecificPricesLoader instance;
    JSONArray specificPrices;
    FirstPage page;

    private SpecificPricesLoader(FirstPage page) {
        this.page = page;
    }

    /**
     * Requests go through the page of the last call, the one shown.
     */
    public static SpecificPricesLoader getInstance(FirstPage page) {
        if (instance == null) {
            instance = new SpecificPricesLoader(page);
        }
        instance.page = page;
        return instance;
    }

    public final JSONArray getSpecificPrices() {
        return this.specificPrices;
    }

    public final void loadSpecificPrices(ActionCallback callback, String baseUrl, JSONObject config) {
        // Every call makes a new request while specificPrices is null. Once it is set, the callback
        // runs at once on the calling thread with no request.
        if (this.specificPrices == null) {
            ApiRequest request = new ApiRequest(
                    baseUrl + "api/specific_prices/?display=[id_product,price,reduction]&output_format=JSON",
                    this.page,
                    new PriceLoadCallback(this, callback)
            );
            // The ws_key from config is sent as the API key, or "" when it is absent.
            request.apiKey = ResourceUtils.optString(config, "ws_key", "");
            request.showDialog();
            request.start();
        } else {
            callback.onLoaded();
        }
    }
}
