/*
 * Robolectric tests for the charter flight board and the screens it leads to, with data from a
 * stub server. board opens the board and waits for the load. Row helpers build a fresh row view
 * from the list adapter and read a text or colour from it, so rows off screen can be checked too.
 * The tests go from the board to a flight's detail, then to the airport map or the destination
 * weather. They also check the header button that opens and closes the right-hand drawer on each
 * of these screens.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.ResourceIds;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.components.charter123.Charter123;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.misc.BitmapLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The charter flight board, its flight detail, airport map and destination weather, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CharterTest {

    @Before
    public void reset() {
        // Clears app state so each test opens the board from a fresh start.
        TestApp.reset();
    }

    private static FirstPage board() {
        FirstPage app = Ui.open("Flight board");
        // Gives the stub server's response time to arrive before the list is read; a shorter wait
        // can find an empty adapter.
        Screen.waitFor(1500);
        return app;
    }

    private static ListView list(FirstPage app) {
        // Looks the list up inside the first Charter123 view rather than anywhere in the activity.
        return (ListView) Ui.first(app, Charter123.class).findViewById(ResourceIds.list);
    }

    private static String cell(FirstPage app, int row, int id) {
        ListView list = list(app);
        // Passing null as the recycled view makes the adapter inflate a new row, so any position
        // can be read whether or not it is laid out.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Reads the message text of the dialog currently shown.
        return shown(Screen.dialog().getWindow().getDecorView(), ResourceIds.message);
    }

    @Test
    public void boardShowsDeparturesFirstTogglesToArrivalsSearchesAndReloads() {
        FirstPage app = board();
        // The full departures list counts two rows more than its five flights; the arrivals list
        // below follows the same pattern with 2 + 2.
        assertEquals(5 + 2, list(app).getAdapter().getCount());
        assertEquals("ایران ایر", cell(app, 0, ResourceIds.lblAirline));
        assertEquals("TK 879", cell(app, 5, ResourceIds.lblAircraft));

        Screen.tap(app, "btnEnter");
        Screen.idle();
        assertEquals(2 + 2, list(app).getAdapter().getCount());
        assertEquals("قشم ایر", cell(app, 0, ResourceIds.lblAirline));

        Screen.tap(app, "btnSearch");
        ((EditText) Screen.dialog().findViewById(ResourceIds.etText)).setText("دبی");
        Screen.tap(app, "btnOk");
        Screen.idle();
        // A search result counts exactly its two matches, without the two extra rows the full
        // lists have.
        assertEquals(2, list(app).getAdapter().getCount());
        assertEquals("امارات", cell(app, 0, ResourceIds.lblAirline));
        assertEquals("فلای دبی", cell(app, 1, ResourceIds.lblAirline));

        Screen.tap(app, "btnSearch");
        ((EditText) Screen.dialog().findViewById(ResourceIds.etText)).setText("Atlantis");
        Screen.tap(app, "btnOk");
        Screen.idle();
        // A query matching no flight gives this message rather than an empty list.
        assertEquals("Nothing found by that name.", message());
        // Dismisses the message dialog before the refresh.
        Screen.back(app);

        Screen.tap(app, "btnRefresh");
        Screen.waitFor(1500);
        // Refresh loads the departures again and restores the full count, so the search filter
        // does not carry over.
        assertEquals(5 + 2, list(app).getAdapter().getCount());
    }

    private static int statusColour(FirstPage app, int row) {
        ListView list = list(app);
        // Like cell, builds the row fresh and reads the colour of its status text.
        TextView status = (TextView) list.getAdapter().getView(row, null, list).findViewById(ResourceIds.lblStatus);
        return status.getCurrentTextColor();
    }

    @Test
    public void rowsAreColouredByStatusAndShowTheirAirlinesLogo() {
        FirstPage app = board();
        // Each row's status text colour is checked against a fixed colour; row 5 is not checked.
        assertEquals(Color.GREEN, statusColour(app, 0));
        assertEquals(0xff3dc1d1, statusColour(app, 1));
        assertEquals(0xffff6600, statusColour(app, 2));
        assertEquals(Color.GRAY, statusColour(app, 3));
        assertEquals(0xffff0000, statusColour(app, 4));
        assertEquals(0xffff6600, statusColour(app, 6));
        Screen.tap(app, "btnEnter");
        Screen.idle();
        assertEquals(0xff2e5b72, statusColour(app, 0));

        // "کیش" in Persian letters finds the logo filed under its Arabic spelling.
        Screen.tap(app, "btnExit");
        // Several settle passes let the logo images load before a pixel is sampled.
        Ui.settle(app, 20);
        View logo = list(app).getChildAt(2).findViewById(ResourceIds.ivImage);
        // The expected colour comes from the asset itself, sampled at (24, 24), and is compared
        // with the centre pixel of the shown logo.
        int expected = BitmapLoader.loadAsset("charter123/fr-2.png", app).getPixel(24, 24);
        assertEquals(expected, Ui.pixel(logo, logo.getWidth() / 2, logo.getHeight() / 2));
    }

    @Test
    public void flightDetailShowsTheFlightAndItsJalaliDateAndOpensTheAirportMap() {
        FirstPage app = board();
        Screen.tap(app, "ایران ایر");
        Screen.idle();
        // Tapping an airline's row opens the detail as the new top fragment, whose view holds the
        // fields below.
        View detail = app.getTopFragment().getView();
        assertEquals("ایران ایر", shown(detail, ResourceIds.lblAirline));
        assertEquals("آماده پرواز", shown(detail, ResourceIds.lblStatus));
        String screen = Screen.text(app);
        for (String text : new String[] { "IR 451", "مشهد", "A300", "Terminal", "\"2\"" })
            assertTrue(text, screen.contains(text));
        // Formats the date five minutes from now, so a run just before midnight checks the next
        // day's date. The US locale keeps ASCII digits, which Integer.parseInt needs.
        String[] today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(System.currentTimeMillis() + 5 * 60000)).split("/");
        // Converts that Gregorian date to Jalali; the detail must show it as a quoted value in the
        // screen dump.
        String jalali = DateUtils.toJalali(new SimpleDate(Integer.parseInt(today[0]), Integer.parseInt(today[1]),
                Integer.parseInt(today[2]))).toString();
        assertTrue(jalali, screen.contains("\"" + jalali + "\""));

        Screen.tap(app, "Airport on the map");
        Screen.idle();
        // Lets the map settle so its centre reflects the airport position.
        Ui.settle(app, 3);
        IGeoPoint centre = Ui.first(app, MapView.class).getMapCenter();
        // The map must be centred within 0.01 degrees of these coordinates.
        assertEquals(36.2352, centre.getLatitude(), 0.01);
        assertEquals(59.6410, centre.getLongitude(), 0.01);
    }

    @Test
    public void destinationWeatherShowsThreeDaysAndSearchesAPlace() {
        FirstPage app = board();
        Screen.tap(app, "ایران ایر");
        Screen.idle();
        Screen.tap(app, "Destination weather");
        Screen.waitFor(1500);
        View weather = app.getTopFragment().getView();
        assertEquals("Weather مشهد", shown(weather, ResourceIds.lblHeader));
        assertEquals("Today", shown(weather, ResourceIds.lblW1Title));
        assertEquals("Tomorrow", shown(weather, ResourceIds.lblW2Title));
        assertEquals("ابری", shown(weather, ResourceIds.lblW1State));
        assertEquals("4º", shown(weather, ResourceIds.lblW1Min));
        assertEquals("13º", shown(weather, ResourceIds.lblW1Max));
        assertEquals("برفی", shown(weather, ResourceIds.lblW3State));

        // Opens the weather screen as a page of its own, separate from the one reached through a
        // flight.
        FirstPage embedded = Ui.open("Destination weather");
        Screen.waitFor(1500);
        // On this page the weather fields sit inside the page's Charter123 view, so lookups go
        // through that view.
        assertEquals("ابری", shown(Ui.first(embedded, Charter123.class), ResourceIds.lblW1State));
        Screen.type(embedded, "etArea", "دبی");
        Screen.tap(embedded, "sbButton");
        Screen.waitFor(1500);
        assertEquals("آفتابی", shown(Ui.first(embedded, Charter123.class), ResourceIds.lblW1State));
        Screen.type(embedded, "etArea", "Atlantis");
        Screen.tap(embedded, "sbButton");
        Screen.waitFor(1500);
        // A place the stub cannot answer shows the connection-failed dialog, not an empty
        // forecast.
        assertEquals("Connection failed. Check the network and try again.", message());
    }

    @Test
    public void headerMenuButtonsToggleThePagesDrawer() {
        FirstPage app = board();
        DrawerLayout drawer = (DrawerLayout) app.findViewById(R.id.drawer_layout);
        Screen.tap(app, "btnSlideShow");
        Ui.settle(app);
        // The first tap opens the drawer on the right edge and the second closes it.
        assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));
        Screen.tap(app, "btnSlideShow");
        Ui.settle(app);
        assertFalse(drawer.isDrawerVisible(Gravity.RIGHT));

        Screen.tap(app, "ایران ایر");
        Screen.idle();
        // Each pushed fragment has its own btnSlideShow, so the button is found in the top
        // fragment's view, not in the activity.
        app.getTopFragment().getView().findViewById(ResourceIds.btnSlideShow).performClick();
        Ui.settle(app);
        assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));
        // Closes the drawer again before moving on, so the weather screen's button is shown to
        // open it on its own.
        app.getTopFragment().getView().findViewById(ResourceIds.btnSlideShow).performClick();
        Screen.tap(app, "Destination weather");
        Screen.waitFor(1500);
        app.getTopFragment().getView().findViewById(ResourceIds.btnSlideShow).performClick();
        Ui.settle(app);
        assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));
    }
}
