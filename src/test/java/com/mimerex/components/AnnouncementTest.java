/*
 * Drives the announcement pages through the real UI: browsing categories, ad details, favourites,
 * sign-in, sign-up, posting with photos, the user's own ads and the profile. Replies come from the
 * stub server, whose ad routes some tests override for a path and set back to a 404 reply at the
 * end. Cached page files written with Ui.cachePage choose which server address a page uses. The
 * camera, gallery and crop screens are answered through Robolectric's record of started
 * activities, with MediaStoreProvider standing in for the media store. Each test starts from
 * TestApp.reset and reads results from the screen dump, SettingsTable, AnnouncementStore or the
 * server itself.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.components.announcement.AnnouncementStore;
import com.mimerex.components.store.StoreBasket;
import com.mimerex.stub.StubServer;
import com.soundcloud.android.crop.CropImageActivity;
import com.welrivo.utils.database.SettingsTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** Announcements (announcement, annFavorite, annPost, annMy, annProfile) against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnnouncementTest {
    /**
     * The stub ad server's base address. get queries it directly, and the licence page is expected
     * under it.
     */
    private static final String LINK = "http://ads.mimerex.test/ann/";

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the page from the Announcements menu, then waits a second so the server replies are
     * shown before any check.
     */
    private static FirstPage open(String page) {
        FirstPage app = Ui.open("Announcements", page);
        Screen.waitFor(1000);
        return app;
    }

    /**
     * Taps each named view in order, waiting half a second after each so dialogs and replies
     * settle before the next tap.
     */
    private static void step(FirstPage app, String... taps) {
        for (String tap : taps) {
            Screen.tap(app, tap);
            Screen.waitFor(500);
        }
    }

    /**
     * Plain substring test on the screen dump, so quoted names and view ids can both be matched.
     */
    private static boolean shows(FirstPage app, String text) {
        return Screen.text(app).contains(text);
    }

    /**
     * Writes ann_userId as a successful sign-in does, so the post and my-ads pages open past their
     * sign-in forms.
     */
    private static void signedIn(String userId) {
        SettingsTable.getInstance(context()).putString("ann_userId", userId);
    }

    /**
     * Counts the adapter's items, not the rows on screen, so rows scrolled out of view still
     * count.
     */
    private static int rowCount(FirstPage app) {
        return Ui.first(app, RecyclerView.class).getAdapter().getItemCount();
    }

    /**
     * Reads the server's answer to a query directly, to see what the app stored there; the body is
     * decoded as UTF-8.
     */
    private static String get(String query) throws IOException {
        try (InputStream in = new URL(LINK + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Answers a result to the activity that the app started last. */
    private static void answer(FirstPage app, Intent data) {
        // Takes the most recent started-for-result intent off the record, so each call answers the
        // next pending screen exactly once, then idles the screen.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(started, Activity.RESULT_OK, data);
        Screen.idle();
    }

    /**
     * Writes a solid 40 by 40 pixel JPEG at quality 90; the colour only makes each written file
     * differ from the one before.
     */
    private static void jpeg(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store, as far as the photo pick needs it: the file of a picked image, the scan of a camera file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Path returned for every query; a test sets it before answering a gallery pick.
         */
        static String picked;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri and selection and always returns one row, so any picked content uri
         * resolves to the picked path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { picked });
            return cursor;
        }
        /**
         * Answers any call with a file uri built from arg under EXTRA_STREAM, which is how the
         * camera file's scan is served.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The remaining operations do nothing; the photo pick never inserts, deletes or updates.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void browsesTheTreeAndPagesTheAdsAndShowsTheCachedCopyOffline() {
        FirstPage app = open("Browse ads");
        assertTrue(shows(app, "\"Vehicles\"") && shows(app, "\"Home\"") && shows(app, "\"Jobs\""));
        step(app, "Vehicles");
        assertTrue(shows(app, "\"Cars\"") && shows(app, "\"Motorbikes\"") && !shows(app, "\"Jobs\""));
        step(app, "Cars");
        // The first page of a category holds 20 rows.
        assertEquals(20, rowCount(app));
        assertTrue(shows(app, "Car 25: Van"));
        // Scrolling far past the end asks for the next page; the count then rising to 25 shows
        // that page held 5 rows.
        Ui.first(app, RecyclerView.class).scrollBy(0, 20000);
        Screen.waitFor(1000);
        assertEquals(25, rowCount(app));

        // the server out of reach: the copy saved from the last reply
        Ui.cachePage("annBrowse.lib", "{\"style\":\"page\",\"content\":{\"items\":[{\"type\":\"announcement\","
                + "\"attributs\":{\"style\":\"text\",\"link\":\"http://ads.mimerex.test/gone/\"}}]}}");
        app = open("Browse ads");
        // The last reply saved was the five-row page, so that is what the offline list shows.
        assertEquals(5, rowCount(app));
    }

    @Test
    public void detailShowsImagesCategoryTitleDescriptionPhone_andCallsOrTexts() {
        FirstPage app = open("Browse ads");
        step(app, "Vehicles", "Cars", "Car 25: Van, 140000 km");
        String screen = Screen.text(app);
        // The dump names each label view, so this checks that each field lands in its own view,
        // not just that the text appears.
        assertTrue(screen, screen.contains("lblCatTitle \"Cars\"") && screen.contains("lblTitle \"Car 25: Van, 140000 km\"")
                && screen.contains("lblDescription \"A van in good order") && screen.contains("lblPhone \"5550001\""));
        View dialog = Screen.dialog().getWindow().getDecorView();
        // Both the image pager and the llAnnBottom row must report two children, one count per
        // image of this ad.
        assertEquals(2, ((ViewPager) dialog.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.llAnnBottom)).getChildCount());

        // Call and text both dial the ad's phone: a tel data uri for ACTION_CALL and smsto for
        // ACTION_SENDTO.
        step(app, "btnSendCall");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550001", call.getDataString());
        step(app, "btnSendSms");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550001", sms.getDataString());
    }

    @Test
    public void aDetailWithoutImagesShowsItsText() {
        // This handler answers the detail query with no image field, and any other query with one
        // row whose image id g is empty.
        StubServer.start().handle("/annfake/", ex -> StubServer.reply(ex, ex.getRequestURI().getQuery().contains("getLastDetails")
                ? "{\"data\":[{\"CatTitle\":\"Cars\",\"Title\":\"Old van\",\"Description\":\"No photos\",\"Phone\":\"5550009\"}]}"
                : "[{\"i\":\"9\",\"t\":\"Old van\",\"g\":\"\",\"c\":\"No photos\"}]"));
        // The cached browse page points at the overridden path, so the list comes from the handler
        // above.
        Ui.cachePage("annBrowse.lib", "{\"style\":\"page\",\"content\":{\"items\":[{\"type\":\"announcement\","
                + "\"attributs\":{\"style\":\"text\",\"link\":\"http://ads.mimerex.test/annfake/\"}}]}}");
        FirstPage app = open("Browse ads");
        step(app, "Old van");
        assertTrue(shows(app, "lblPhone \"5550009\""));
        // Puts the path back to a 404 reply for any test that reaches it later.
        StubServer.start().handle("/annfake/", ex -> StubServer.reply(ex, 404, "text/plain", new byte[0]));
    }

    @Test
    public void anUnansweredNextPageAddsNoRows() {
        // Only the first page's query, marked by limit=0, gets 20 rows; every later page gets a
        // 404.
        StubServer.start().handle("/annfake/", ex -> {
            StringBuilder rows = new StringBuilder("[");
            for (int i = 1; i <= 20; i++)
                rows.append(i > 1 ? "," : "").append("{\"i\":\"" + i + "\",\"t\":\"Ad " + i + "\",\"g\":\"\",\"c\":\"x\"}");
            if (ex.getRequestURI().getQuery().contains("limit=0,"))
                StubServer.reply(ex, rows.append("]").toString());
            else
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
        });
        Ui.cachePage("annBrowse.lib", "{\"style\":\"page\",\"content\":{\"items\":[{\"type\":\"announcement\","
                + "\"attributs\":{\"style\":\"text\",\"link\":\"http://ads.mimerex.test/annfake/\"}}]}}");
        FirstPage app = open("Browse ads");
        assertEquals(20, rowCount(app));
        // Two scrolls ask for the next page twice; the count must stay 20 both times.
        for (int i = 0; i < 2; i++) {
            Ui.first(app, RecyclerView.class).scrollBy(0, 20000);
            Screen.waitFor(1000);
        }
        assertEquals(20, rowCount(app));
        StubServer.start().handle("/annfake/", ex -> StubServer.reply(ex, 404, "text/plain", new byte[0]));
    }

    @Test
    public void favouriteTogglesWithItsMessageAndIcon_andTheListOpensAndDeletes() {
        FirstPage app = open("Browse ads");
        step(app, "Vehicles", "Cars", "Car 25: Van, 140000 km");
        View star = Screen.dialog().findViewById(R.id.btnFavorite);
        // Samples the star's colour at pixel (5, 5), so the icon change can be compared across
        // toggles.
        int off = Ui.background(star, 5, 5);
        step(app, "btnFavorite");
        // The first toggle adds the ad: the success message is shown, the icon colour changes and
        // the store holds one favourite.
        assertTrue(shows(app, context().getString(R.string.add_to_favorite_success)));
        assertNotEquals(off, Ui.background(star, 5, 5));
        assertEquals(1, AnnouncementStore.getFavorites(context()).size());
        // button_accept closes the message dialog; the second toggle removes the favourite and
        // brings back the first colour.
        step(app, "button_accept", "btnFavorite");
        assertTrue(shows(app, context().getString(R.string.delete_favorite_success)));
        assertEquals(off, Ui.background(star, 5, 5));
        // A third toggle adds the ad again, so the favourites list opened next has a row.
        step(app, "button_accept", "btnFavorite", "button_accept");

        app = open("Favourite ads");
        assertTrue(shows(app, "tvTitle \"Car 25: Van, 140000 km\""));
        step(app, "Car 25: Van, 140000 km");
        assertTrue(shows(app, "lblPhone \"5550001\""));
        Screen.dialog().dismiss();
        // A long press on the first row asks for confirmation; confirming must empty the store and
        // remove the row.
        Ui.first(app, ListView.class).getChildAt(0).performLongClick();
        Screen.idle();
        step(app, "btnConfirmOk");
        assertEquals(0, AnnouncementStore.getFavorites(context()).size());
        assertFalse(shows(app, "tvTitle \"Car 25"));

        // Reopening with no favourites left shows the empty-list message instead of a list.
        app = open("Favourite ads");
        assertTrue(shows(app, context().getString(R.string.msg_empty_store_favorite)));
    }

    @Test
    public void favouritesAreMatchedOnTheAdId() throws Exception {
        JSONObject a = new JSONObject().put("i", "7").put("t", "A"), b = new JSONObject().put("i", "8").put("t", "B");
        // toggleFavorite returns true when it adds and false when it removes. Toggling a twice
        // removes only a, matched on i.
        assertTrue(AnnouncementStore.toggleFavorite(a, context()));
        assertTrue(AnnouncementStore.toggleFavorite(b, context()));
        assertFalse(AnnouncementStore.toggleFavorite(a, context()));
        // getFavoriteById returns the matching favourites: none for the removed ad, one for the ad
        // that stayed.
        assertEquals(0, AnnouncementStore.getFavoriteById(context(), "7").size());
        assertEquals(1, AnnouncementStore.getFavoriteById(context(), "8").size());
    }

    @Test
    public void adsAndShopKeepTheirOwnFavourites() throws Exception {
        // Shop items carry id and ads carry i. Each store holding exactly one item shows they keep
        // separate lists.
        StoreBasket.toggleFavorite(new JSONObject().put("id", "3").put("name", "Shirt"), context());
        AnnouncementStore.toggleFavorite(new JSONObject().put("i", "7").put("t", "A"), context());
        assertEquals(1, AnnouncementStore.getFavorites(context()).size());
        assertEquals(1, StoreBasket.getFavoriteItems(context()).size());
    }

    @Test
    public void signInSavesTheAccountAndShowsTheForm_aRefusalShowsTheServersText() {
        FirstPage app = open("Post an ad");
        Screen.type(app, "etUserName", "5550001");
        Screen.type(app, "etPassword", "wrong");
        step(app, "btnSignIn");
        // A refused sign-in shows the server's own text and stores no ann_userId.
        assertTrue(shows(app, "Wrong phone number or password."));
        assertNull(SettingsTable.getInstance(context()).getString("ann_userId"));
        // Only the password is retyped after the dialog closes; the phone typed before must still
        // be in its field.
        step(app, "button_accept");
        Screen.type(app, "etPassword", "secret1");
        step(app, "btnSignIn");
        // A success stores the account fields, and the page swaps the sign-in form for the ad
        // form.
        assertEquals("1", SettingsTable.getInstance(context()).getString("ann_userId"));
        assertEquals("Dana Reed", SettingsTable.getInstance(context()).getString("ann_fullName"));
        assertTrue(shows(app, "btnSend \"Send\"") && !shows(app, "btnSignIn"));
    }

    @Test
    public void signInTakesOnlyAReplyThatEchoesTheHashSent_andAnEmptyReplyIsANetworkError() throws Exception {
        // The reply echoes the hash of a different password, so the app must refuse it even though
        // a CustomerId is present.
        StubServer.start().handle("/annfake/", ex -> StubServer.reply(ex,
                "{\"CustomerId\":\"9\",\"Password\":\"" + AnnouncementStore.encodeStoreKey("other") + "\"}"));
        // The overridden path gives a mismatched echo and should show the invalid-login message.
        // The unreachable host gives no reply and should show the network error.
        for (String link : new String[] { "http://ads.mimerex.test/annfake/", "http://ads.mimerex.test/gone/" }) {
            Ui.cachePage("annPost.lib", "{\"style\":\"page\",\"content\":{\"items\":[{\"type\":\"annPost\","
                    + "\"attributs\":{\"style\":\"text\",\"link\":\"" + link + "\"}}]}}");
            FirstPage app = open("Post an ad");
            Screen.type(app, "etUserName", "5550001");
            Screen.type(app, "etPassword", "secret1");
            step(app, "btnSignIn");
            assertTrue(shows(app, context().getString(link.contains("fake") ? R.string.msg_invalid_login : R.string.internet_error)));
            assertNull(SettingsTable.getInstance(context()).getString("ann_userId"));
        }
        StubServer.start().handle("/annfake/", ex -> StubServer.reply(ex, 404, "text/plain", new byte[0]));
    }

    @Test
    public void signUpNeedsTheLicenceBox_opensTheLicence_cancelsBack_andSignsIn() {
        FirstPage app = open("Post an ad");
        step(app, "btnSignUp");
        // Sign-up stays disabled until the licence box is ticked.
        assertFalse(app.getWindow().getDecorView().findViewById(R.id.btnSignUp).isEnabled());
        step(app, "accept_msg2");
        // accept_msg2 opens the licence page, accept.html under LINK, in another activity.
        assertEquals(LINK + "accept.html", shadowOf(app).getNextStartedActivity().getDataString());
        // Cancel returns to the sign-in form; a second btnSignUp tap opens the form again for the
        // real sign-up.
        step(app, "btnCancel");
        assertTrue(shows(app, "btnSignIn"));
        step(app, "btnSignUp");
        Screen.type(app, "etPhone", "5550077");
        Screen.type(app, "etFullName", "New User");
        Screen.type(app, "etAddress", "1 Main Street");
        Screen.type(app, "etPassword", "pw77");
        step(app, "cbxAcceptLicense", "btnSignUp");
        // Any non-empty user id counts: the test only proves that the sign-up stored an account
        // and moved on to the ad form.
        assertFalse(SettingsTable.getInstance(context()).getString("ann_userId").isEmpty());
        assertTrue(shows(app, "btnSend \"Send\""));
    }

    @Test
    public void forgottenPasswordShowsTheServersText() {
        FirstPage app = open("Post an ad");
        step(app, "btnForgetPassword");
        Screen.type(app, "etText", "omid@mimerex.test");
        step(app, "btnOk");
        assertTrue(shows(app, "A link to set a new password has been sent to omid@mimerex.test."));
    }

    @Test
    public void postsAnAdWithACategoryAndACroppedPhoto() throws Exception {
        // A mounted card is needed for the camera and crop files under the external storage dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signedIn("1");
        FirstPage app = open("Post an ad");
        Screen.type(app, "etTitle", "Blue scooter");
        Screen.type(app, "etDescription", "Hardly used.");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The crop screen's result is read from this file, so each crop is answered by writing it
        // first.
        File crop = new File(Environment.getExternalStorageDirectory(), "croped.jpg");
        step(app, "btnAddImage", "btnCamera");
        // Peeks without taking the intent, so answer can still take it off the record.
        Intent camera = shadowOf(app).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the photo where the camera intent asked, as a real camera would, before the
        // result arrives.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xff1e88e5);
        answer(app, new Intent());
        // A camera result must lead straight to the crop activity.
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(app).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        jpeg(crop, 0xff43a047);
        answer(app, new Intent());
        step(app, "btnAddImage", "btnGallery");
        assertEquals(Intent.ACTION_PICK, shadowOf(app).peekNextStartedActivityForResult().intent.getAction());
        // The gallery pick resolves through the provider's query to this path, so the file is
        // written there first.
        MediaStoreProvider.picked = new File(Environment.getExternalStorageDirectory(), "pick.jpg").getPath();
        jpeg(new File(MediaStoreProvider.picked), 0xffe53935);
        answer(app, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        jpeg(crop, 0xfffdd835);
        answer(app, new Intent());
        LinearLayout photos = app.getWindow().getDecorView().findViewById(R.id.llAddImages);
        // One photo from the camera and one from the gallery; the first one's btn removes it.
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.btn).performClick();
        assertEquals(1, photos.getChildCount());

        step(app, "btnSend");
        // Sending without a category is refused with the fill-form message; the category is then
        // picked through the tree.
        assertTrue(shows(app, context().getString(R.string.fill_form_please)));
        step(app, "button_accept", "btnChangeCategory", "Vehicles", "Motorbikes");
        assertTrue(shows(app, "btnChangeCategory \"Motorbikes\""));
        step(app, "btnSend");
        Screen.waitFor(1000);
        assertTrue(Screen.text(app), shows(app, "Your ad has been saved"));
        // Reads back the stored ads for that category id and takes the first row to check what the
        // app sent.
        JSONObject row = new org.json.JSONArray(get("action=mobileAnnouncement&module=Announcement&CategoryId=4")).getJSONObject(0);
        assertEquals("Blue scooter", row.getString("t"));
        // The posted photo's image id g must fetch more than 100 characters, which shows image
        // content was stored.
        assertTrue(get("module=ContentManager&action=getImageContent&cid=" + row.getString("g")).length() > 100);
    }

    @Test
    public void aPickedPhotoIsKeptAfterItsCrop() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signedIn("1");
        FirstPage app = open("Post an ad");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File pick = new File(Environment.getExternalStorageDirectory(), "pick.jpg");
        MediaStoreProvider.picked = pick.getPath();
        jpeg(pick, 0xffe53935);
        step(app, "btnAddImage", "btnGallery");
        // Here the picked uri carries the file's path under the provider authority, not a media
        // id.
        answer(app, new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + pick.getPath())));
        jpeg(new File(Environment.getExternalStorageDirectory(), "croped.jpg"), 0xfffdd835);
        answer(app, new Intent());
        assertEquals(1, ((LinearLayout) app.getWindow().getDecorView().findViewById(R.id.llAddImages)).getChildCount());
        // The picked file must still exist after its crop has been answered.
        assertTrue(pick.exists());
    }

    @Test
    public void aPickWithoutExternalStorageShowsAnError() {
        // With the card unmounted the pick cannot be copied for cropping, so the generic error
        // message must show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        signedIn("1");
        FirstPage app = open("Post an ad");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.picked = "/sdcard/pick.jpg";
        step(app, "btnAddImage", "btnGallery");
        answer(app, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        assertTrue(shows(app, context().getString(R.string.an_error)));
    }

    @Test
    public void myAdsListsTheUsersAds_andALongPressDeletesOnTheServer() {
        // Signed in as user 2, whose stub account holds three ads.
        signedIn("2");
        FirstPage app = open("My ads");
        assertEquals(3, rowCount(app));
        assertTrue(shows(app, "\"Driver wanted\"") && shows(app, "\"Scooter 125\""));
        View row = Ui.text(app.getWindow().getDecorView(), "Driver wanted");
        ((View) row.getParent()).performLongClick();
        Screen.idle();
        assertTrue(shows(app, "btnConfirmOk"));
        step(app, "btnConfirmOk");
        assertTrue(shows(app, "The ad has been deleted."));
        // After the server confirms, the row leaves the list and the count drops by one.
        assertEquals(2, rowCount(app));
        assertFalse(shows(app, "\"Driver wanted\""));
    }

    @Test
    public void profileIsFilledFromTheSettings_andSaveSendsItAndKeepsTheReply() {
        // Signing in fills the settings that the profile page then reads into its fields.
        FirstPage app = open("Post an ad");
        Screen.type(app, "etUserName", "5550002");
        Screen.type(app, "etPassword", "secret2");
        step(app, "btnSignIn");
        app = open("My profile");
        assertTrue(shows(app, "etPhone \"5550002\"") && shows(app, "etFullName \"Omid Karimi\""));
        Screen.type(app, "etAddress", "9 New Road");
        // On the profile page, btnSignUp saves; the reply's address is stored and the password is
        // kept as its encodeStoreKey hash.
        step(app, "btnSignUp");
        assertTrue(shows(app, context().getString(R.string.save_success)));
        assertEquals("9 New Road", SettingsTable.getInstance(context()).getString("ann_address"));
        assertEquals(AnnouncementStore.encodeStoreKey("secret2"), SettingsTable.getInstance(context()).getString("ann_userPassword"));
    }
}
