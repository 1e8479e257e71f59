/*
 * Robolectric tests that drive the shop's account pages with Screen taps and check both what the
 * app shows and what it saves in SettingsTable. signIn and pageId are shared helpers that
 * StoreCheckoutTest also calls, and shop reads the shop service directly to confirm what the app
 * sent. Every tap that reaches the shop is followed by a wait, so replies arrive before the
 * assertions run.
 */
package com.mimerex.components.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.welrivo.UI.widget.calendar.WheelPersianDatePicker;
import com.welrivo.utils.database.SettingsTable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** The shop, part 2: sign-in, sign-up, guest, forgotten password, terms and order follow-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreAccountTest {

    @Before
    public void reset() {
        // Each test expects a fresh app: the first sign-in check asserts that no userID is saved
        // yet.
        TestApp.reset();
    }

    /**
     * Reads the id of the PageFragment on top and returns "0" when there is none. Other tests use
     * "0" to tell that they are back on the first page.
     */
    static String pageId(FirstPage app) {
        PageFragment page = (PageFragment) app.getTopFragment();
        return page == null ? "0" : page.pageId;
    }

    /**
     * Opens the sign-in form from the first page, types both fields and waits 1.5 s for the shop's
     * answer. The app is returned wherever that answer left it: the orders page on success, or an
     * error dialog over the form on failure.
     */
    static FirstPage signIn(String email, String password) {
        FirstPage app = StoreTest.open("Shop sign-in");
        Screen.type(app, "etEmail", email);
        Screen.type(app, "etPassword", password);
        Screen.tap(app, "btnSignIn");
        Screen.waitFor(1500);
        return app;
    }

    /** A call of the shop service as the app makes it (for what the app itself does not read back). */
    static String shop(String path) throws Exception {
        // Basic authentication puts the shop key in the user name and leaves the password empty
        // after the colon.
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop.mimerex.test/shop/" + path).openConnection();
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                .encodeToString("SHOPKEY7F3A9C2E51:".getBytes("UTF-8")));
        // The "\A" delimiter makes the Scanner return the whole body as one token. An empty body
        // gives no token, so the method returns "".
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    @Test
    public void signInChecksThePasswordSavesTheCustomerAndSignsInBySavedCredentials() {
        // With a wrong password the app shows the error, stays on storeLogin and saves no
        // customer.
        FirstPage app = signIn("sara@example.com", "wrong");
        assertTrue(Screen.text(app).contains("\"Wrong email or password.\""));
        assertEquals("storeLogin", pageId(app));
        assertNull(new SettingsTable(app).getString("userID"));
        // Back closes the error dialog. The form keeps the typed email, so only the password is
        // retyped.
        Screen.back(app);

        Screen.type(app, "etPassword", "secret1");
        Screen.tap(app, "btnSignIn");
        Screen.waitFor(1500);
        assertEquals("storeOrders", pageId(app));
        SettingsTable settings = new SettingsTable(app);
        assertEquals("1", settings.getString("userID"));
        assertEquals("Sara", settings.getString("firstName"));
        // The password is saved encoded by StoreBasket.encodeWithKey, the same encoding the
        // sign-up test expects in the shop's passwd field.
        assertEquals(StoreBasket.encodeWithKey("secret1", app), settings.getString("password"));

        // Two backs reach the first page. Tapping sign-in again must skip the form and open the
        // orders page straight from the saved credentials.
        Screen.back(app);
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Shop sign-in");
        Screen.waitFor(1500);
        assertEquals("storeOrders", pageId(app));
    }

    @Test
    public void signUpNeedsTheTermsRefusesAUsedEmailThenPostsAndSignsIn() throws Exception {
        FirstPage app = StoreTest.open("Shop sign-in", "btnSignUp");
        // Sign-up stays disabled until the terms box is ticked.
        assertFalse(app.findViewById(com.mimerex.R.id.btnSignUp).isEnabled());
        Screen.tap(app, "cbxAcceptLicense");
        assertTrue(app.findViewById(com.mimerex.R.id.btnSignUp).isEnabled());
        Screen.type(app, "etFirstName", "Reza");
        Screen.type(app, "etLastName", "Ahmadi");
        // This email belongs to the customer the sign-in test uses, so the shop must refuse it.
        Screen.type(app, "etEmail", "sara@example.com");
        Screen.type(app, "etPassword", "pw2");
        Screen.tap(app, "btnSignUp");
        Screen.waitFor(1500);
        assertTrue(Screen.text(app).contains("\"An account with this email exists already.\""));
        Screen.back(app);

        // A nanoTime suffix makes the email unique, so a rerun against the same shop does not hit
        // the used-email refusal.
        String email = "reza" + System.nanoTime() + "@example.com";
        Screen.type(app, "etEmail", email);
        // The wheels are found in layout order as year, month and day, which the next assertion
        // confirms by reading 1369/01/01 back from the picker.
        List<NumberPicker> wheels = StoreTest.all(app.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(1369);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(1);
        assertEquals("1369/01/01", StoreTest.first(app, WheelPersianDatePicker.class).getText().toString());
        Screen.tap(app, "btnSignUp");
        Screen.waitFor(2500);
        assertEquals("storeOrders", pageId(app));
        JSONObject customer = new JSONObject(shop("api/customers?output_format=JSON&display=full&filter[email]=" + email))
                .getJSONArray("customers").getJSONObject(0);
        // The shop receives the Gregorian date: 1369/01/01 on the Persian calendar is 21 March
        // 1990.
        assertEquals("1990-03-21", customer.getString("birthday"));
        assertEquals("1", customer.getString("id_gender"));
        assertEquals(StoreBasket.encodeWithKey("pw2", app), customer.getString("passwd"));
        // The app saves the new customer's shop id as userID, so signing up also signs the
        // customer in.
        assertEquals(customer.getString("id"), new SettingsTable(app).getString("userID"));
    }

    @Test
    public void guestContinuesWithoutAnAccount() {
        // A guest reaches the orders page and no userID is saved.
        FirstPage app = StoreTest.open("Shop sign-in", "btnLoginGuest");
        assertEquals("storeOrders", pageId(app));
        assertNull(new SettingsTable(app).getString("userID"));
    }

    @Test
    public void forgottenPasswordOpensTheShopsPageAndTheTermsOpenInTheBrowser() {
        FirstPage app = StoreTest.open("Shop sign-in", "btnForgetPassword");
        // Password recovery loads inside a WebView in a dialog, so the dialog's view tree is
        // searched instead of the activity's.
        WebView web = StoreTest.all(Screen.dialog().getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
        assertEquals("http://shop.mimerex.test/shop/password-recovery", ((ShadowWebView) shadowOf(web)).getLastLoadedUrl());
        Screen.back(app);

        Screen.tap(app, "btnSignUp");
        Screen.idle();
        // The terms link leaves the app: it starts an ACTION_VIEW intent for the browser instead
        // of loading a page.
        Screen.tap(app, "accept_msg2");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.mimerex.test/shop/accept.html", browser.getDataString());
    }
}
