/*
 * Robolectric tests of the shop's checkout: the address form and its checks, the carrier step, the
 * preview, sending the order and the order follow-up. newCustomerWithBasket and saraAtPreview set
 * up a signed-in customer with a filled basket, and the tests continue from there through taps.
 * Results are checked on screen and also in the shop's own records, read through
 * StoreAccountTest.shop. The order id is taken from the confirmation message, and
 * ShopServer.markPaid changes that order on the server so the follow-up page shows a different
 * state.
 */
package com.mimerex.components.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.stub.ShopServer;
import com.welrivo.UI.widget.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The shop's checkout (address, carrier, preview, order) and the order follow-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreCheckoutTest {

    @Before
    public void reset() {
        TestApp.reset();
        // Both loaders keep a static instance. Clearing it makes every test load prices and
        // options again.
        ReflectionHelpers.setStaticField(SpecificPricesLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(ProductOptionsLoader.class, "instance", null);
    }

    /** Signs in as a new customer with no address, and puts two Mint shirts in the basket. */
    static FirstPage newCustomerWithBasket() throws Exception {
        // Sign-up fills only the required fields, so the new customer has no saved address and
        // checkout must show the address form.
        FirstPage app = StoreTest.open("Shop sign-in", "btnSignUp");
        Screen.tap(app, "cbxAcceptLicense");
        Screen.type(app, "etFirstName", "Mina");
        Screen.type(app, "etEmail", "mina" + System.nanoTime() + "@example.com");
        Screen.type(app, "etPassword", "pw");
        Screen.tap(app, "btnSignUp");
        Screen.waitFor(2500);
        // Two Mint shirts are added straight to the basket. specific_prices 168000 is the
        // discounted unit price, and attribute 124 reappears later in the order rows.
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"12\",\"name\":\"Mint shirt\",\"price\":\"210000\","
                + "\"specific_prices\":\"168000\",\"product_attribute_id\":\"124\",\"id_default_image\":\"32\"}"), 2, app);
        return app;
    }

    /** The address form's state spinner, once the shop's states are in. */
    static Spinner states(FirstPage app) {
        // Polls up to 50 times at 200 ms, about 10 s in all, until the state spinner exists and
        // holds at least three entries, because the shop's states load asynchronously.
        for (int i = 0; i < 50 && (app.findViewById(R.id.spId_state) == null
                || ((Spinner) app.findViewById(R.id.spId_state)).getCount() < 3); i++)
            Screen.waitFor(200);
        return (Spinner) app.findViewById(R.id.spId_state);
    }

    /**
     * Fills only the text fields. State and city are left to the caller, and postcode and mobile
     * are parameters so tests can hit the form's checks.
     */
    static void fill(FirstPage app, String postcode, String mobile) {
        Screen.type(app, "etAlias", "Work");
        Screen.type(app, "etAddress1", "7 Azadi Square");
        Screen.type(app, "etPostcode", postcode);
        Screen.type(app, "etPhone", "03112345678");
        Screen.type(app, "etPhone_mobile", mobile);
    }

    @Test
    public void checkoutAddsAnAddressPicksACarrierAndSendsAnUnpaidOrder() throws Exception {
        FirstPage app = newCustomerWithBasket();
        // Two backs return to the first page before the basket is opened.
        Screen.back(app);
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Shop basket");
        Screen.idle();
        Screen.tap(app, "Send order");
        Screen.waitFor(1500);
        // The customer is signed in, so Send order opens the payment page and not the sign-in.
        StorePayment payment = StoreTest.first(app, StorePayment.class);
        assertNotNull(payment);

        // no address yet: the form, whose checks refuse a short postcode
        Spinner state = states(app);
        assertEquals(3, state.getCount());
        // Choosing a state refills the city spinner, and idle lets that refill finish before the
        // cities are read.
        state.setSelection(2);
        Screen.idle();
        Spinner city = (Spinner) app.findViewById(R.id.spCity);
        assertEquals(3, city.getCount());
        assertEquals("Kashan", ((TextView) city.getAdapter().getView(2, null, city)).getText().toString());
        city.setSelection(2);
        // A five-digit postcode is refused. Retyping only the postcode with ten digits then passes
        // the check.
        fill(app, "12345", "09131234567");
        Screen.tap(app, "btnSave");
        Screen.idle();
        assertTrue(Screen.text(app).contains("\"Please fill in the form\""));
        // Back closes the message dialog; the form keeps its fields.
        Screen.back(app);
        Screen.type(app, "etPostcode", "8135712345");
        Screen.tap(app, "btnSave");
        Screen.waitFor(2000);

        // the carrier step shows the new address; a carrier's price is handling plus delivery
        assertTrue(((TextView) app.findViewById(R.id.lblDefaultAddress)).getText().toString().contains("Kashan"));
        Screen.tap(app, "btnSaveContinue");
        Screen.idle();
        // Continuing without a carrier is refused with this message.
        assertTrue(Screen.text(app).contains("\"Please choose how to send the order.\""));
        Screen.back(app);
        // The Post carrier shows 25,000 tomans, its handling and delivery charges added together.
        assertTrue(Screen.text(app).contains("\"25,000  tomans\""));
        Screen.tap(app, "Post");
        Screen.tap(app, "btnSaveContinue");
        Screen.idle();
        // The total is 2 × 168,000 + 25,000 = 361,000, shown in Persian digits.
        assertTrue(Screen.text(app).contains("\"Total : ۳۶۱,۰۰۰ tomans\""));

        Screen.tap(app, "Send order");
        Screen.waitFor(2500);
        String text = Screen.text(app);
        // (?s) lets ".*" cross the line breaks in Screen.text. The message carries the new order's
        // number.
        assertTrue(text, text.matches("(?s).*\"Your order \\d+ is registered\\. You pay on delivery\\.\".*"));
        // Sending the order empties the basket.
        assertEquals(0, StoreBasket.getBasketCount(app));
        // The order number is cut out of the message to look the order up on the shop.
        String id = text.replaceAll("(?s).*Your order (\\d+) is registered.*", "$1");
        JSONObject order = new JSONObject(StoreAccountTest.shop("api/orders/" + id + "?output_format=JSON")).getJSONObject("order");
        // The shop holds the order unpaid under the cash-on-delivery module, and total_paid
        // matches the 361,000 preview.
        assertEquals("1", order.getString("current_state"));
        assertEquals("cashondelivery", order.getString("module"));
        assertEquals("361000", order.getString("total_paid"));
        JSONArray rows = order.getJSONObject("associations").getJSONArray("order_rows");
        assertEquals("2", rows.getJSONObject(0).getString("product_quantity"));
        assertEquals("124", rows.getJSONObject(0).getString("product_attribute_id"));
        // The delivery address holds the city and the state chosen in the spinners; spinner
        // position 2 arrives as id_state "2".
        JSONObject address = new JSONObject(StoreAccountTest.shop("api/addresses/" + order.getString("id_address_delivery")
                + "?output_format=JSON")).getJSONObject("address");
        assertEquals("Kashan", address.getString("city"));
        assertEquals("2", address.getString("id_state"));

        // follow-up: the order's product, quantity and state; a test may mark it paid
        for (int i = 0; i < 4 && (Screen.dialog() != null || !"0".equals(StoreAccountTest.pageId(app))); i++) {
            Screen.back(app);
            Screen.idle();
        }
        Screen.tap(app, "Shop orders");
        Screen.waitFor(2000);
        text = Screen.text(app);
        assertTrue(text, text.contains("lblTitle \"Mint shirt\""));
        assertTrue(text.contains("lblCount \"۲\""));
        assertTrue(text.contains("btnState \"Awaiting cash on delivery\""));
        // After the order is marked paid on the stub server, reopening the orders page must show
        // the new state.
        ShopServer.markPaid(id);
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Shop orders");
        Screen.waitFor(2000);
        assertTrue(Screen.text(app).contains("btnState \"Payment accepted\""));
    }

    @Test
    public void addressFormNeedsElevenToThirteenDigitPhonesAndAState() throws Exception {
        FirstPage app = newCustomerWithBasket();
        Screen.back(app);
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Shop checkout");
        Screen.waitFor(1500);
        states(app);
        // Both numbers are in range here, so the refusal that follows comes only from the missing
        // state and city.
        fill(app, "8135712345", "0913123456789");
        Screen.tap(app, "btnSave");
        Screen.idle();
        assertTrue(Screen.text(app).contains("\"Please fill in the form\"")); // no state nor city
        Screen.back(app);
        ((Spinner) app.findViewById(R.id.spId_state)).setSelection(1);
        Screen.idle();
        ((Spinner) app.findViewById(R.id.spCity)).setSelection(1);
        Screen.type(app, "etPhone_mobile", "09131234567890");
        Screen.tap(app, "btnSave");
        Screen.idle();
        assertTrue(Screen.text(app).contains("\"Please fill in the form\""));
        Screen.back(app);
        Screen.type(app, "etPhone_mobile", "0913123456789");
        Screen.type(app, "etAddress1", "Flat 3 & 4, Elm Road"); // XML needs the & escaped
        Screen.tap(app, "btnSave");
        Screen.waitFor(2000);
        assertNotNull(app.findViewById(R.id.lblDefaultAddress));
        String address = ((TextView) app.findViewById(R.id.lblDefaultAddress)).getText().toString();
        // The saved address must come back with the "&" intact.
        assertTrue(address, address.contains("Tehran") && address.contains("Flat 3 & 4, Elm Road"));
    }

    @Test
    public void finishPurchaseThenSendOrderAsksForTheSignIn() {
        // buyMint ends on the basket without a sign-in, so Send order must open StoreLogin.
        FirstPage app = StoreTest.buyMint(1);
        Screen.tap(app, "Send order");
        Screen.idle();
        assertNotNull(StoreTest.first(app, StoreLogin.class));
    }

    /** Sara, signed in, at the checkout's preview of a basket of two products. */
    static FirstPage saraAtPreview() throws Exception {
        // Sara has a saved address, so the checkout shows a list to pick from instead of the form.
        FirstPage app = StoreAccountTest.signIn("sara@example.com", "secret1");
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"12\",\"name\":\"Mint shirt\",\"price\":\"168000\"}"), 1, app);
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"13\",\"name\":\"Silk scarf\",\"price\":\"80000\"}"), 1, app);
        // open starts a new app from the first page and opens the checkout, whose list now shows
        // Sara's addresses.
        app = StoreTest.open("Shop checkout");
        ((ViewGroup) app.findViewById(R.id.llList)).getChildAt(0).performClick();
        Screen.waitFor(1500);
        Screen.tap(app, "Post");
        Screen.tap(app, "btnSaveContinue");
        Screen.idle();
        return app;
    }

    @Test
    public void previewShowsEveryBasketRow() throws Exception {
        String text = Screen.text(saraAtPreview());
        assertTrue(text, text.contains("lblTitle \"Mint shirt\"") && text.contains("lblTitle \"Silk scarf\""));
    }

    @Test
    public void aCartTheShopDoesNotAnswerClosesTheWaitDialog() throws Exception {
        FirstPage app = saraAtPreview();
        // Setting the proxy port to 1 makes the order request fail; the finally block puts the old
        // value back for later tests.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Screen.tap(app, "Send order");
            Screen.waitFor(1500);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The failure is reported, and after the message is closed no LoadingDialog may remain.
        assertTrue(Screen.text(app).contains("Connection failed"));
        Screen.back(app);
        Screen.idle();
        assertFalse(Screen.dialog() instanceof LoadingDialog);
    }

    @Test
    public void followUpShowsTheOrderedProductsImages() throws Exception {
        Screen.tap(saraAtPreview(), "Send order");
        Screen.waitFor(2500);
        FirstPage app = StoreTest.open("Shop orders");
        // Polls up to 50 times at 100 ms until the product image has loaded as a bitmap.
        for (int i = 0; i < 50 && !(((ImageView) app.findViewById(R.id.lblImage)).getDrawable() instanceof BitmapDrawable); i++)
            Screen.waitFor(100);
        assertTrue(((ImageView) app.findViewById(R.id.lblImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void checkoutAsksForTheSignInFirstThenOpensThePayment() throws Exception {
        FirstPage app = StoreTest.open("Shop basket");
        // The basket is filled after the basket page has opened, before any sign-in.
        StoreBasket.addToBasket(new JSONObject("{\"id\":\"13\",\"price\":\"80000\"}"), 1, app);
        Screen.tap(app, "Send order");
        Screen.idle();
        assertNotNull(StoreTest.first(app, StoreLogin.class));
        Screen.type(app, "etEmail", "sara@example.com");
        Screen.type(app, "etPassword", "secret1");
        Screen.tap(app, "btnSignIn");
        Screen.waitFor(2000);
        // After the sign-in the app goes straight on to storePay, not the orders page, and shows
        // Sara's saved address.
        assertEquals("storePay", StoreAccountTest.pageId(app));
        assertNotNull(StoreTest.first(app, StorePayment.class));
        assertTrue(Screen.text(app).contains("12 Vali-e Asr Street"));
    }
}
