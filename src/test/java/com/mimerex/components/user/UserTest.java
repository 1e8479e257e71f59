/*
 * Exercises the account pages through Robolectric against a UserServer that handles the stub
 * server's /user/ requests. It covers sign-in (manual, automatic and offline), sign-up with its
 * mailed activation key, password reset, guest access, contact and password changes, and sign-out.
 * Results are read three ways: the page id of the top fragment, values saved in SettingsTable, and
 * the stub server's stored user or mail. Helpers find the shown LoginView in the window, type into
 * and click its fields by id, and wait after each click so the reply is handled. Tests that need
 * refusals swap the /user/ handler for one that always answers key false.
 */
package com.mimerex.components.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.ResourceIds;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.mimerex.stub.StubServer;
import com.mimerex.stub.UserServer;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The user account, on the Login (signIn.lib) and Profile (account.lib) pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserTest {
    /**
     * The account the UserServer knows from the start; signIn, saveCredentials and the mail checks
     * use it.
     */
    private static final String READER = "reader@mimerex.test";
    /**
     * A fresh server per test, so users created or changed by one test are not seen by the next.
     */
    private UserServer server;

    @Before
    public void reset() {
        TestApp.reset();
        server = new UserServer();
        // Registering after reset routes every /user/ request of this test to the new server.
        StubServer.start().handle("/user/", server);
    }

    @Test
    public void signInOpensTheKeyPageAndARefusalShowsItsText() {
        // The refused attempt shows the server's text in a dialog and leaves Login current; back
        // closes the dialog, and the same form, its email still filled, then signs in.
        FirstPage app = signIn("wrong");
        assertTrue(Screen.text(app).contains("Wrong email or password."));
        assertEquals("signIn", pageId(app));
        Screen.back(app);
        LoginView view = loginView(app);
        type(view.signInLayout, ResourceIds.etPassword, "secret");
        tap(view.signInLayout, ResourceIds.btnSignIn);
        assertEquals("account", pageId(app));
        // A successful sign-in stores the profile and the MD5 of the password, and the Profile
        // page shows the stored phone.
        assertEquals("Sara", setting("firstName"));
        assertEquals(Converter.md5("secret"), setting("password"));
        assertTrue(Screen.text(app), Screen.text(app).contains("\"989121234567\""));
    }

    @Test
    public void savedCredentialsSignInAutomatically() {
        // With credentials already saved, opening Login signs in by itself and stores the session
        // cookie from the server.
        saveCredentials(READER, "secret");
        FirstPage app = open("Login");
        assertEquals("account", pageId(app));
        assertTrue(setting("cookie").contains("session="));
    }

    @Test
    public void offlineSignInOnlyWithTheSavedCredentials() {
        saveCredentials(READER, "old"); // the server now refuses it
        // Although the server refuses the saved password, the Profile page opens; back returns to
        // Login, whose pages the failed automatic attempt made visible.
        FirstPage app = open("Login");
        assertEquals("account", pageId(app));
        Screen.back(app);
        Screen.idle();
        LoginView view = loginView(app);
        assertTrue(view.pager.isShown()); // the failed automatic sign-in showed the pages
        // A password that differs from the saved one is refused, while the saved one signs in
        // again.
        type(view.signInLayout, ResourceIds.etPassword, "other");
        tap(view.signInLayout, ResourceIds.btnSignIn);
        assertTrue(Screen.text(app).contains("Wrong email or password."));
        assertEquals("signIn", pageId(app));
        Screen.back(app);
        type(view.signInLayout, ResourceIds.etPassword, "old");
        tap(view.signInLayout, ResourceIds.btnSignIn);
        assertEquals("account", pageId(app));
    }

    @Test
    public void signUpCreatesTheAccountAndAsksForTheKey() throws IOException {
        FirstPage app = open("Login");
        // The form's phone 0170-1234567 with the chosen country reaches the server as
        // 491701234567: the dash is dropped and the leading 0 becomes 49.
        LoginView view = fillSignUp(app, "new@mimerex.test");
        tap(view.signUpLayout, ResourceIds.btnSignUp);
        org.json.JSONObject user = server.user("new@mimerex.test");
        assertNotNull(user);
        assertEquals("491701234567", user.optString("phone"));
        assertEquals("2/20/200", user.optString("countryId") + "/" + user.optString("stateId") + "/" + user.optString("cityId"));
        // The password is sent as MD5, the email is kept locally as the registration awaiting its
        // key, and the form turns into key entry.
        assertEquals(Converter.md5("pass1"), user.optString("password"));
        assertEquals("new@mimerex.test", setting("registerUserName"));
        assertNotNull(view.signUpLayout.findViewById(ResourceIds.etKey));
        assertTrue(mail("new@mimerex.test").startsWith("Your activation key is "));
    }

    @Test
    public void aRefusedSignUpSaysSo() {
        // Every /user/ request now gets key false, so sign-up is refused with the generic message.
        StubServer.start().handle("/user/", ex -> StubServer.reply(ex, "{\"key\":\"false\"}"));
        FirstPage app = open("Login");
        LoginView view = fillSignUp(app, "no@mimerex.test");
        tap(view.signUpLayout, ResourceIds.btnSignUp);
        assertTrue(Screen.text(app).contains("Something went wrong."));
    }

    @Test
    public void theMailedKeyActivatesAndSignsIn() throws IOException {
        FirstPage app = open("Login");
        LoginView view = fillSignUp(app, "key@mimerex.test");
        tap(view.signUpLayout, ResourceIds.btnSignUp);
        // A wrong key shows its own message. The right key is the mail text without its fixed
        // prefix; activating with it signs in and clears the pending registration.
        type(view.signUpLayout, ResourceIds.etKey, "000000x");
        tap(view.signUpLayout, ResourceIds.btnActive);
        assertTrue(Screen.text(app).contains("The activation key is wrong."));
        Screen.back(app);
        type(view.signUpLayout, ResourceIds.etKey, mail("key@mimerex.test").replace("Your activation key is ", ""));
        tap(view.signUpLayout, ResourceIds.btnActive);
        assertEquals("account", pageId(app));
        assertEquals("Omid", setting("firstName"));
        assertEquals("", setting("registerUserName"));
    }

    @Test
    public void forgottenPasswordShowsTheServersText() throws IOException {
        FirstPage app = open("Login");
        // The forgotten-password dialog takes the email; the server's reply text is shown, and a
        // mail with the new password is sent.
        tap(loginView(app).signInLayout, ResourceIds.btnForgetPassword);
        Screen.type(app, "etText", READER);
        Screen.tap(app, "btnOk");
        Screen.waitFor(1500);
        assertTrue(Screen.text(app).contains("A new password was sent to reader@mimerex.test."));
        assertTrue(mail(READER).startsWith("Your new password is "));
    }

    @Test
    public void guestGoesOnWithoutAnAccount() {
        FirstPage app = open("Login");
        // A guest reaches the Profile page without any password being stored.
        tap(loginView(app).signInLayout, ResourceIds.btnLoginGuest);
        assertEquals("account", pageId(app));
        assertEquals(null, setting("password"));
    }

    @Test
    public void theLicenceOpens() {
        FirstPage app = open("Login");
        LoginView view = loginView(app);
        // The second licence text on the sign-up form opens the licence through an ACTION_VIEW
        // intent, which the shadow records rather than starts.
        tap(view.signInLayout, ResourceIds.btnSignUp);
        view.signUpLayout.findViewById(ResourceIds.accept_msg2).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://account.mimerex.test/user/licence", intent.getDataString());
    }

    @Test
    public void contactIsSavedOnTheServer() {
        // The changed phone is stored both on the server and in the local settings.
        FirstPage app = signIn("secret");
        Screen.type(app, "etPhone", "989350000000");
        Screen.tap(app, "btnChangeSettings");
        Screen.waitFor(1500);
        assertTrue(Screen.text(app).contains("Saved."));
        assertEquals("989350000000", server.user(READER).optString("phone"));
        assertEquals("989350000000", setting("phone"));
    }

    @Test
    public void passwordChangeKeepsTheNewMd5() {
        FirstPage app = signIn("secret");
        // Both copies of the password change to the MD5 of the new one.
        changePassword(app, "secret", "fresh", "fresh");
        assertEquals(Converter.md5("fresh"), setting("password"));
        assertEquals(Converter.md5("fresh"), server.user(READER).optString("password"));
    }

    @Test
    public void passwordChecks() {
        FirstPage app = signIn("secret");
        // A mismatched or empty new password gives the differ message, an empty current one gives
        // the form prompt, and a wrong current one gives its own message; none of them changes the
        // stored MD5.
        changePassword(app, "secret", "fresh", "fresh2");
        assertTrue(Screen.text(app).contains("The new password and its retyped copy differ."));
        Screen.back(app);
        changePassword(app, "secret", "", "");
        assertTrue(Screen.text(app).contains("The new password and its retyped copy differ."));
        Screen.back(app);
        changePassword(app, "", "fresh", "fresh");
        assertTrue(Screen.text(app).contains("Please fill in the form"));
        Screen.back(app);
        changePassword(app, "bad", "fresh", "fresh");
        assertTrue(Screen.text(app).contains("The current password is wrong."));
        assertEquals(Converter.md5("secret"), setting("password"));
    }

    @Test
    public void aRefusedPasswordChangeOrContactSaveSaysSo() {
        FirstPage app = signIn("secret");
        // The handler is swapped after sign-in, so only the later change requests are refused.
        StubServer.start().handle("/user/", ex -> StubServer.reply(ex, "{\"key\":\"false\"}"));
        changePassword(app, "secret", "fresh", "fresh");
        assertTrue(Screen.text(app).contains("Something went wrong."));
        assertEquals(Converter.md5("secret"), setting("password"));
        Screen.back(app);
        Screen.type(app, "etPhone", "989350000000");
        Screen.tap(app, "btnChangeSettings");
        Screen.waitFor(1500);
        assertTrue(Screen.text(app).contains("Something went wrong."));
    }

    @Test
    public void signOutAsksClearsThePasswordAndCloses() {
        FirstPage app = signIn("secret");
        // Sign-out asks first; confirming empties the stored password and finishes the activity.
        Screen.tap(app, "btnExit");
        Screen.idle();
        assertTrue(Screen.text(app).contains("Sign out and close the app?"));
        Screen.tap(app, "btnConfirmOk");
        Screen.idle();
        assertEquals("", setting("password"));
        assertTrue(app.isFinishing());
    }

    @Test
    public void signedOutAccountActionsAskToSignIn() {
        // Without a sign-in, the Profile page refuses account actions with a prompt to sign in.
        FirstPage app = open("Profile");
        Screen.tap(app, "btnChangeSettings");
        Screen.idle();
        assertTrue(Screen.text(app).contains("Please sign in first."));
    }

    @Test
    public void signUpFieldChecks() {
        FirstPage app = open("Login");
        LoginView view = loginView(app);
        tap(view.signInLayout, ResourceIds.btnSignUp);
        // Sign-up stays disabled until the licence box is ticked, and the country spinner starts
        // on its placeholder row.
        assertFalse(view.signUpLayout.findViewById(ResourceIds.btnSignUp).isEnabled());
        TextView country = (TextView) ((Spinner) view.signUpLayout.findViewById(ResourceIds.spCountry)).getSelectedView();
        assertEquals("Country", country.getText().toString());
        assertEquals(0xff212121, country.getCurrentTextColor()); // the page's "spinner" style
        fillSignUp(app, "checks@mimerex.test");
        // The phone typed with a dash is kept in the field without it.
        assertEquals("01701234567", ((EditText) view.signUpLayout.findViewById(ResourceIds.etPhone)).getText().toString());
        // A too-short phone, and then a country reset to the placeholder, are each refused with
        // the form prompt, and no user is created.
        type(view.signUpLayout, ResourceIds.etPhone, "12345");
        tap(view.signUpLayout, ResourceIds.btnSignUp);
        assertTrue(Screen.text(app).contains("Please fill in the form"));
        Screen.back(app);
        type(view.signUpLayout, ResourceIds.etPhone, "01701234567");
        select(view.signUpLayout, ResourceIds.spCountry, 0);
        tap(view.signUpLayout, ResourceIds.btnSignUp);
        assertTrue(Screen.text(app).contains("Please fill in the form"));
        assertEquals(null, server.user("checks@mimerex.test"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static FirstPage open(String button) {
        FirstPage app = TestApp.start();
        Screen.tap(app, button);
        Screen.waitFor(1500);
        return app;
    }

    /**
     * Returns the pageId of the top fragment, or "0" when there is none.
     */
    private static String pageId(FirstPage app) {
        PageFragment page = (PageFragment) app.getTopFragment();
        return page == null ? "0" : page.pageId;
    }

    /**
     * Searches depth-first in child order and returns the first view of type that is shown.
     * isShown also needs every ancestor to be visible, so a view on a hidden layer is skipped.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown())
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static LoginView loginView(FirstPage app) {
        return find(app.getWindow().getDecorView(), LoginView.class);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Asserts the view is enabled before clicking, so a disabled button fails the test instead of
     * being clicked; the wait lets any resulting request be answered.
     */
    private static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("disabled", v.isEnabled());
        v.performClick();
        Screen.waitFor(1500);
    }

    /**
     * Opens a SettingsTable on the application for every read.
     */
    private static String setting(String key) {
        return new SettingsTable(org.robolectric.RuntimeEnvironment.getApplication()).getString(key);
    }

    /**
     * Stores the user name and the MD5 of the password, the same form a successful sign-in leaves,
     * before the app is started.
     */
    private static void saveCredentials(String user, String password) {
        SettingsTable settings = new SettingsTable(org.robolectric.RuntimeEnvironment.getApplication());
        settings.putString("userName", user);
        settings.putString("password", Converter.md5(password));
    }

    /** The last mail the account server sent to email, read as its owner reads it. */
    private static String mail(String email) throws IOException {
        // The email goes into the query as it stands, and the whole reply body is decoded as
        // UTF-8.
        try (InputStream in = new URL("http://account.mimerex.test/user/mail?email=" + email).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in on the Login page as the seeded reader; the Profile page opens. */
    private static FirstPage signIn(String password) {
        FirstPage app = open("Login");
        LoginView view = loginView(app);
        type(view.signInLayout, ResourceIds.etEmail, READER);
        type(view.signInLayout, ResourceIds.etPassword, password);
        tap(view.signInLayout, ResourceIds.btnSignIn);
        return app;
    }

    /** Fills the sign-up form, Germany / Bavaria / Munich, licence ticked. */
    private static LoginView fillSignUp(FirstPage app, String email) {
        // Switches the Login view to sign-up first; selections then run country, state, city, each
        // followed by an idle of the main looper.
        LoginView view = loginView(app);
        tap(view.signInLayout, ResourceIds.btnSignUp);
        View form = view.signUpLayout;
        type(form, ResourceIds.etFirstName, "Omid");
        type(form, ResourceIds.etLastName, "Writer");
        type(form, ResourceIds.etPhone, "0170-1234567");
        type(form, ResourceIds.etEmail, email);
        type(form, ResourceIds.etPassword, "pass1");
        select(form, ResourceIds.spCountry, 2);
        select(form, ResourceIds.spState, 1);
        select(form, ResourceIds.spCity, 1);
        tap(form, ResourceIds.accept_msg1);
        return view;
    }

    /**
     * Fills the three password fields and submits; the wait lets any request sent be answered.
     */
    private static void changePassword(FirstPage app, String old, String fresh, String again) {
        Screen.type(app, "etPasswordOld", old);
        Screen.type(app, "etPasswordNew", fresh);
        Screen.type(app, "etPasswordNew_retype", again);
        Screen.tap(app, "btnChangePassword");
        Screen.waitFor(1500);
    }

    private static void select(View root, int id, int position) {
        Spinner spinner = (Spinner) root.findViewById(id);
        // Idling after setSelection lets the work the selection posts to the main looper run
        // before the next step.
        spinner.setSelection(position);
        Screen.idle();
    }
}
