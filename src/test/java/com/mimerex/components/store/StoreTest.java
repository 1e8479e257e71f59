/*
 * Robolectric tests of shop browsing: the category tree, product lists with paging, search and
 * filter, product detail, the basket and favourites. The static helpers open, all, first, buyMint
 * and submit are shared with the other shop tests: open starts a fresh app and replays taps, all
 * and first search visible views, and buyMint leaves a product in the basket. Some tests break
 * things on purpose (a proxy port, a cache file, the network) and check that the shop still
 * answers from its cache or with a message.
 */
package com.mimerex.components.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.mimerex.components.FullScreenImageView;
import com.mimerex.data.BasketItem;
import com.mimerex.json.ResourceUtils;
import com.welrivo.UI.widget.dialog.QuantityDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The shop, part 1: categories, products, search and filter, detail, basket, favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreTest {

    @Before
    public void reset() {
        TestApp.reset();
        // the shop's lists, loaded once per process
        ReflectionHelpers.setStaticField(SpecificPricesLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(ProductOptionsLoader.class, "instance", null);
    }

    /**
     * Starts a fresh app and taps each label in turn, waiting 1.5 s after each so the next page
     * can load. With no labels it returns the app on its first page.
     */
    static FirstPage open(String... taps) {
        FirstPage app = TestApp.start();
        for (String tap : taps) {
            Screen.tap(app, tap);
            Screen.waitFor(1500);
        }
        return app;
    }

    /**
     * Walks the view tree depth first and collects matching views in layout order into found,
     * which is also returned. A view that is not VISIBLE is skipped together with all its
     * children.
     */
    static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        if (v.getVisibility() == View.VISIBLE) {
            if (type.isInstance(v))
                found.add(type.cast(v));
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    all(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Returns the first visible match in layout order, or null when there is none.
     */
    static <T extends View> T first(FirstPage app, Class<T> type) {
        List<T> found = all(app.getWindow().getDecorView(), type, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    static String screen(FirstPage app) {
        return Screen.text(app);
    }

    /**
     * StoreProductsList.instance is read after the Shirts list has opened, so tests can reach its
     * products, adapter and page.
     */
    static StoreProductsList shirts() {
        open("Shop", "Clothes", "Shirts");
        return StoreProductsList.instance;
    }

    /** Opens Mint shirt (20% off 210,000) and buys count of it; returns the app on the basket page. */
    static FirstPage buyMint(int count) {
        // Spinner positions start at 0, so count 1 selects position 0.
        FirstPage app = open("Shop", "Clothes", "Shirts", "Mint shirt");
        StoreProductDetail detail = first(app, StoreProductDetail.class);
        detail.countSpinner.setSelection(count - 1);
        Screen.tap(app, "btnBuy");
        Screen.idle();
        Screen.tap(app, "Finish purchase");
        Screen.waitFor(1000);
        return app;
    }

    @Test
    public void categoryTreeOpensSubcategoriesThenProductsAndShowsTheCacheOffline() {
        // The category tree shows Clothes and Books. Clothes opens subcategories in a
        // StoreParentList, while Books opens products directly.
        FirstPage app = open("Shop");
        assertTrue(screen(app).contains("tvTitle \"Clothes\""));
        assertTrue(screen(app).contains("tvTitle \"Books\""));
        Screen.tap(app, "Clothes");
        Screen.waitFor(1500);
        assertNotNull(first(app, StoreParentList.class));
        assertTrue(screen(app).contains("tvTitle \"Shirts\""));
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Books");
        Screen.waitFor(1500);
        assertNotNull(first(app, StoreProductsList.class));
        assertTrue(screen(app).contains("\"Garden book\""));

        // With the proxy port set to 1 the shop cannot be reached, yet reopening the shop must
        // still show the categories from the cache.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Screen.back(app);
            Screen.back(app);
            Screen.idle();
            Screen.tap(app, "Shop");
            Screen.waitFor(1500);
            assertTrue(screen(app).contains("tvTitle \"Books\""));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void basketPanelShowsCountAndSumAndSendOpensTheBasket() {
        // Four backs lead from the basket back to the Clothes list, which carries the basket
        // panel.
        FirstPage app = buyMint(2);
        Screen.back(app);
        Screen.back(app);
        Screen.back(app);
        Screen.back(app);
        Screen.idle();
        assertNotNull(first(app, StoreParentList.class));
        // Two shirts at 168,000 each give 336,000.
        assertEquals("۲", ((TextView) app.findViewById(com.mimerex.R.id.lblSumCount)).getText().toString());
        assertEquals("۳۳۶,۰۰۰", ((TextView) app.findViewById(com.mimerex.R.id.lblSumAmount)).getText().toString());
        Screen.tap(app, "Send");
        Screen.idle();
        assertNotNull(first(app, StoreBasketList.class));
    }

    @Test
    public void productListShowsPricesTenAtATimeAndLoadsMoreOnScrollUntilAnEmptyPage() {
        StoreProductsList list = shirts();
        FirstPage app = list.page;
        // The first page holds ten products. Mint shirt shows the discounted 168,000, with the old
        // 210,000 struck through.
        assertEquals(10, list.products.length());
        TextView discount = first(app, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.mimerex.R.id.lblDiscount);
        assertTrue(screen(app).contains("lblPrice \"۱۶۸,۰۰۰ tomans\""));
        assertEquals("۲۱۰,۰۰۰ tomans", discount.getText().toString());
        assertTrue((discount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        RecyclerView recycler = first(app, RecyclerView.class);
        // Scrolling to the end loads the next page, which brings two more products (12). hasMore
        // stays true until a page comes back empty, which the second scroll produces.
        recycler.scrollBy(0, 5000);
        Screen.waitFor(1500);
        assertEquals(12, list.products.length());
        assertTrue(list.hasMore);
        recycler.scrollBy(0, 5000);
        Screen.waitFor(1500);
        assertEquals(12, list.products.length());
        assertFalse(list.hasMore);

        Screen.tap(app, "White shirt");
        Screen.waitFor(1500);
        assertTrue(screen(app).contains("lblTitle \"White shirt\""));
    }

    @Test
    public void aRecycledRowOfAnUndiscountedProductShowsNoStruckPrice() {
        StoreProductsList list = shirts();
        // One holder is bound first to discounted Mint shirt and then to an undiscounted product.
        // The old price text must be cleared and not carried over from the earlier binding.
        RecyclerView.ViewHolder row = list.adapter.onCreateViewHolder(first(list.page, RecyclerView.class), 0);
        list.adapter.onBindViewHolder(row, 0); // Mint shirt, 20% off
        list.adapter.onBindViewHolder(row, 1);
        assertEquals("", ((ProductViewHolder) row).discountText.getText().toString());
    }

    @Test
    public void sendOpensTheBasketThoughThePageFileIsBroken() throws Exception {
        FirstPage app = open("Shop");
        // A single "{" is not valid JSON, so the shop's cached page file cannot be read. Send must
        // still open the basket.
        Files.write(Paths.get(ResourceUtils.getCacheDir(app) + "store.lib"), "{".getBytes());
        Screen.tap(app, "Send");
        Screen.idle();
        assertNotNull(first(app, StoreBasketList.class));
    }

    @Test
    public void searchOpensTheProductsThoughThePageFileIsBroken() throws Exception {
        FirstPage app = open("Shop");
        Files.write(Paths.get(ResourceUtils.getCacheDir(app) + "store.lib"), "{".getBytes());
        submit(app, "SHIRT");
        assertTrue(screen(app).contains("\"White shirt\""));
    }

    /**
     * The SearchView is expanded before setQuery, and true submits the query at once.
     */
    static void submit(FirstPage app, String text) {
        SearchView search = first(app, SearchView.class);
        search.setIconified(false);
        search.setQuery(text, true);
        Screen.waitFor(1500);
    }

    @Test
    public void searchOpensTheProductsNamedSoAndNoMatchLeavesTheListEmpty() {
        FirstPage app = open("Shop");
        // "SHIRT" finds "White shirt", so the search ignores case. The first page holds ten
        // products, and the scarf is not among them.
        submit(app, "SHIRT");
        StoreProductsList list = first(app, StoreProductsList.class);
        assertEquals(10, list.products.length());
        assertTrue(screen(app).contains("\"White shirt\""));
        assertFalse(screen(app).contains("Silk scarf"));

        Screen.back(app);
        Screen.idle();
        submit(app, "kettle");
        list = first(app, StoreProductsList.class);
        // A search with no match leaves the adapter with zero rows.
        assertEquals(0, list.adapter.getItemCount());
    }

    @Test
    public void filterReloadsTheShownListWithTheText() {
        FirstPage app = open("Shop");
        // A second search made while a list is shown reloads that same list inside the same page
        // instead of opening a new one.
        submit(app, "s");
        PageFragment page = (PageFragment) app.getTopFragment();
        StoreProductsList list = first(app, StoreProductsList.class);
        assertTrue(screen(app).contains("White shirt"));

        submit(app, "scarf");
        assertTrue(page == app.getTopFragment());
        assertTrue(list == first(app, StoreProductsList.class));
        assertEquals(1, list.products.length());
        assertTrue(screen(app).contains("\"Silk scarf\""));
    }

    @Test
    public void productDetailShowsItsPartsAndBuysAtTheDiscountedPrice() {
        FirstPage app = open("Shop", "Clothes", "Shirts", "Mint shirt");
        StoreProductDetail detail = first(app, StoreProductDetail.class);
        String text = screen(app);
        assertTrue(text.contains("lblPrice \"۱۶۸,۰۰۰ tomans\""));
        assertTrue(text.contains("lblDiscount \"۲۱۰,۰۰۰ tomans\""));
        // Mint shirt has two colour swatches, and Blue is chosen first.
        assertEquals(2, ((ViewGroup) detail.findViewById(com.mimerex.R.id.llColors)).getChildCount());
        assertEquals("Blue", detail.colorLabel.getText().toString());
        assertNotNull(first(app, WebView.class));

        // Tapping the image opens FullScreenImageView. The path is built from image id 32: each of
        // its digits becomes a folder (p/3/2), followed by 32-home_default.jpg.
        Screen.tap(app, "lblImage");
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenImageView.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("fileName").endsWith("/shop/img/p/3/2/32-home_default.jpg"));

        // Position 2 buys three shirts. The basket row keeps the discounted price and the colour's
        // attribute 124.
        detail.countSpinner.setSelection(2);
        Screen.tap(app, "btnBuy");
        Screen.idle();
        assertTrue(screen(app).contains("btnConfirmCancel \"Keep shopping\""));
        assertEquals(3, StoreBasket.getBasketCount(app));
        BasketItem row = (BasketItem) StoreBasket.getBasketItems(app).get(0);
        assertEquals("168000", row.data.optString("price"));
        assertEquals("124", row.data.optString("product_attribute_id"));
        Screen.tap(app, "Keep shopping");
        Screen.idle();
        assertNotNull(first(app, StoreProductsList.class));
    }

    @Test
    public void buyingAgainNamesTheColourOnce() {
        // The shirt is deleted and bought again. Its title must name the colour only once.
        FirstPage app = buyMint(1);
        Screen.tap(app, "btnDelete");
        Screen.idle();
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "btnBuy");
        Screen.idle();
        Screen.tap(app, "Finish purchase");
        Screen.waitFor(1000);
        assertTrue(screen(app).contains("lblTitle \"Mint shirt - رنگ : Blue\""));
    }

    @Test
    public void basketListChangesCountsDeletesAndChecksOutOnlyWithItems() {
        FirstPage app = buyMint(1);
        assertTrue(screen(app).contains("lblCount \"۱\""));
        // Tapping the count opens a QuantityDialog. Entering 4 closes it and sets the row and the
        // basket count to 4.
        Screen.tap(app, "lblCount");
        Screen.idle();
        QuantityDialog quantity = (QuantityDialog) Screen.dialog();
        Screen.type(app, "etText", "4");
        Screen.tap(app, "btnOk");
        Screen.idle();
        assertFalse(quantity.isShowing());
        assertTrue(screen(app).contains("lblCount \"۴\""));
        assertEquals(4, StoreBasket.getBasketCount(app));
        // With no active network, Send order shows the connection message and the basket list
        // stays open.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Screen.tap(app, "Send order");
        Screen.idle();
        assertTrue(screen(app).contains("\"Connection failed. Check the network and try again.\""));
        assertNotNull(first(app, StoreBasketList.class));
        Screen.back(app);

        // Deleting the only row empties the basket. Send order then reports that the basket is
        // empty.
        Screen.tap(app, "btnDelete");
        Screen.idle();
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        assertEquals(0, StoreBasket.getBasketCount(app));
        assertFalse(screen(app).contains("lblCount"));

        Screen.tap(app, "Send order");
        Screen.idle();
        assertTrue(screen(app).contains("\"Your basket is empty.\""));
    }

    @Test
    public void headerBadgeFollowsTheBasketAndOpensIt() {
        FirstPage app = open("Shop");
        StoreBasketButton button = first(app, StoreBasketButton.class);
        assertEquals(View.GONE, button.badge.getVisibility());
        // Adding to the basket does not refresh the badge by itself; StoreBasketButton.update does
        // that, and it must show 2.
        StoreBasket.addToBasket(new JSONObject(), 2, app);
        StoreBasketButton.update(app);
        assertEquals("۲", button.badge.getText().toString());
        assertEquals(View.VISIBLE, button.badge.getVisibility());
        Screen.tap(app, "Basket");
        Screen.idle();
        assertNotNull(first(app, StoreBasketList.class));
    }

    @Test
    public void favouriteToggleAddsAndRemovesAndTheListDeletesAfterAsking() throws Exception {
        StoreProductsList list = shirts();
        FirstPage app = list.page;
        // The first row's star is clicked three times: add, remove, add. That leaves exactly one
        // favourite, which the favourites page then deletes after asking.
        View star = first(app, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.mimerex.R.id.btnFavorite);
        star.performClick();
        Screen.idle();
        assertTrue(screen(app).contains("Added to bookmarks"));
        Screen.back(app);
        star.performClick();
        Screen.idle();
        assertTrue(screen(app).contains("Removed from bookmarks"));
        Screen.back(app);
        star.performClick();
        Screen.idle();
        Screen.back(app);
        assertEquals(1, StoreBasket.getFavoriteItems(app).size());

        app = open("Shop favourites");
        assertTrue(screen(app).contains("lblTitle \"Mint shirt\""));
        Screen.tap(app, "btnDelete");
        Screen.idle();
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        assertEquals(0, StoreBasket.getFavoriteItems(app).size());
        assertFalse(screen(app).contains("Mint shirt"));
    }

    @Test
    public void basketMergesRowsByProductAndTotalsCountTimesTheStoredPrice() throws Exception {
        FirstPage app = TestApp.start();
        // Rows merge by id: product 7 ends with count 5 at the price stored first. 1500.75 counts
        // as 1500, and the 9999 of the second add is ignored. Product 8 uses its specific_prices
        // of 800, so the basket holds 6 items and the total is 7,500 + 800.
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"7\",\"price\":\"1500.75\"}"), 2, app);
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"7\",\"price\":\"9999\"}"), 3, app);
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"8\",\"price\":\"900\",\"specific_prices\":\"800\"}"), 1, app);
        assertEquals(2, StoreBasket.getBasketItems(app).size());
        assertEquals(6, StoreBasket.getBasketCount(app));
        assertEquals(5 * 1500 + 800, StoreBasket.getTotalPrice(app));
    }
}
