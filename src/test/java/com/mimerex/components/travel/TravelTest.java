/*
 * Drives the travel agency component through Robolectric as a user would: each test starts the app
 * from its first page, taps into the agency, and checks screen text, dialogs, started intents and
 * the stub server's records. The helpers build on one another. agency opens the home, and dateGrid
 * clicks a destination row to get its TravelDateDialog. flightList clicks the first grid cell of a
 * weekday and builds the FlightListPage from the intent that click started, and column reads one
 * field across that page's flights. The fixed waits give the stub server's replies time to arrive
 * before anything is read.
 */
package com.mimerex.components.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mimerex.FirstPage;
import com.mimerex.ResourceIds;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.components.travel.citypick.CityListDialog;
import com.mimerex.components.travel.citypick.PassengerInfo;
import com.mimerex.components.travel.citypick.TravelSearchDialog;
import com.mimerex.json.ResourceUtils;
import com.mimerex.stub.TravelAgencyServer;
import com.welrivo.utils.date.SimpleDate;

import java.io.FileWriter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The travel agency (type travelAgency), from page 0 as a user reaches it, against the agency's stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * Starts the app and opens the agency home; the wait lets the origins and destinations load
     * before a test reads the screen.
     */
    private static FirstPage agency() {
        FirstPage app = TestApp.start();
        Screen.tap(app, "Travel agency");
        Screen.waitFor(1500);
        return app;
    }

    /** Taps the shown view named key, then lets the request it sends come back. */
    private static void tap(Activity activity, String key) {
        Screen.tap(activity, key);
        Screen.waitFor(1500);
    }

    /** The date grid of the destination row at position. */
    private static TravelDateDialog dateGrid(FirstPage app, int position) {
        // position indexes the rows the list has laid out through getChildAt; the item click opens
        // the date dialog, which Screen.dialog then returns.
        ListView paths = (ListView) app.findViewById(ResourceIds.cityPathList);
        paths.performItemClick(paths.getChildAt(position), position, position);
        Screen.waitFor(1500);
        return (TravelDateDialog) Screen.dialog();
    }

    /** The flight list that the first day of the grid on weekday opens. */
    private static FlightListPage flights(FirstPage app, int to, String weekday) throws Exception {
        return flightList(app, to, weekday).get();
    }

    private static ActivityController<FlightListPage> flightList(FirstPage app, int to, String weekday) throws Exception {
        TravelDateDialog grid = dateGrid(app, to);
        // Scans the grid's cells for the first whose week field equals weekday; if no day matches,
        // getJSONObject throws once day passes the end, failing the test.
        int day = 0;
        while (!grid.flights.getJSONObject(day).getString("week").equals(weekday))
            day++;
        GridView cells = (GridView) grid.findViewById(ResourceIds.lstTravel);
        // The click needs only the position, not a view; the activity it starts is recorded by
        // Robolectric rather than launched.
        cells.performItemClick(null, day, day);
        Screen.waitFor(3000);
        // The page is built by hand from the recorded intent; setup runs create, start and resume,
        // and the further wait lets its flight request return.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<FlightListPage> page = Robolectric.buildActivity(FlightListPage.class, intent).setup();
        Screen.waitFor(2000);
        return page;
    }

    /**
     * Joins key's value of each flight in the page's current order with single spaces, e.g. times
     * 08:30, 14:05 and 06:40 give "08:30 14:05 06:40".
     */
    private static String column(FlightListPage page, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object flight : page.flightList)
            sb.append(((JSONObject) flight).getString(key)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void homeListsTheAgencysOriginsAndTheDestinationsOfTheChosenOne() {
        FirstPage app = agency();
        String screen = Screen.text(app);
        // The Persian labels are city names as the stub server sends them; the first origin is
        // selected on arrival, so its destinations and their prices show.
        assertTrue(screen, screen.contains("Button city1 \"تهران\"\n") && screen.contains("Button city3 \"شیراز\"\n"));
        assertTrue(screen, screen.contains("TextView city \"استانبول\"\n") && screen.contains("TextView price \"9,800,000\"\n"));
        assertFalse("unused origin buttons are hidden", screen.contains("city4"));

        // Choosing the second origin reloads the destinations: the first origin's destinations
        // leave the screen and the selected state moves from city1 to city2.
        tap(app, "city2");
        screen = Screen.text(app);
        assertTrue(screen, screen.contains("TextView cityFromName \"مشهد\"\n") && screen.contains("TextView city \"دبی\"\n"));
        assertFalse(screen, screen.contains("استانبول"));
        assertTrue(app.findViewById(ResourceIds.city2).isSelected());
        assertFalse(app.findViewById(ResourceIds.city1).isSelected());

        // Row 1 of this origin's destinations opens a grid of 30 days; going back closes it before
        // search opens the TravelSearchDialog.
        TravelDateDialog grid = dateGrid(app, 1);
        assertEquals(30, grid.flights.length());
        Screen.back(app);
        tap(app, "search");
        assertTrue(Screen.dialog() instanceof TravelSearchDialog);
    }

    @Test
    public void anAgencyThatTheServerRefusesShowsTheInternetError() throws Exception {
        // The page definition is written to the cache before the agency is opened, so the agency
        // is requested with a key the stub server refuses; the failure leaves the connection
        // message on screen and no origin buttons.
        try (FileWriter out = new FileWriter(ResourceUtils.getCacheDir(RuntimeEnvironment.getApplication()) + "travel.lib")) {
            out.write("{\"content\":{\"items\":[{\"type\":\"travelAgency\",\"attributs\":{\"style\":\"text\","
                    + "\"url\":\"http://charter724.ir/travel/agency.html?id=724&key=wrong\",\"id\":\"724\",\"key\":\"wrong\"}}]}}");
        }
        String screen = Screen.text(agency());
        assertTrue(screen, screen.contains("\"Connection failed. Check the network and try again.\""));
        assertFalse(screen, screen.contains("city1"));
    }

    @Test
    public void citySearchPicksAnOriginAndItsDestinationsThenOpensTheDateGrid() {
        FirstPage app = agency();
        tap(app, "search");
        // An empty origin makes the search show the form prompt; back closes that message before
        // the pickers are tried.
        Screen.type(app, "etAreaFrom", "");
        tap(app, "btnSearch");
        assertTrue(Screen.text(app).contains("Please fill in the form"));
        Screen.back(app);

        tap(app, "sbButtonFrom");
        CityListDialog origins = (CityListDialog) Screen.dialog();
        String screen = Screen.text(app);
        // The origin picker lists countries as well as cities, so both kinds of name are checked.
        assertTrue(screen, screen.contains("\"ایران\"") && screen.contains("\"ترکیه\"") && screen.contains("\"تبریز\""));
        // Picking a city closes the picker; the destination picker then offers only that origin's
        // destinations.
        tap(app, "مشهد");
        assertFalse(origins.isShowing());
        tap(app, "sbButtonTo");
        screen = Screen.text(app);
        // Only the text after the dialog marker is checked, since the home screen behind the
        // dialog also shows city names; without the marker, substring(-1) would throw.
        screen = screen.substring(screen.indexOf("dialog:"));
        assertTrue(screen, screen.contains("\"تهران\"") && screen.contains("\"دبی\""));
        assertFalse("only the destinations of Mashhad", screen.contains("\"شیراز\""));
        Screen.back(app);
        // Typing the destination and searching opens the date grid directly, carrying the airport
        // codes of the chosen pair.
        Screen.type(app, "etAreaTo", "دبی");
        tap(app, "btnSearch");
        TravelDateDialog grid = (TravelDateDialog) Screen.dialog();
        assertEquals("MHD", grid.fromCity);
        assertEquals("DXB", grid.toCity);

        // After the grid is closed and the agency left, reopening it must show the searched origin
        // as the selected button.
        grid.dismiss();
        Screen.back(app);
        Screen.back(app);
        tap(app, "Travel agency");
        assertTrue("the searched origin is remembered", app.findViewById(ResourceIds.city2).isSelected());
    }

    @Test
    public void dateGridOpensTheFlightsOfADayAndIgnoresAnUnavailableDay() throws Exception {
        FirstPage app = agency();
        TravelDateDialog grid = dateGrid(app, 1); // Shiraz: Tuesdays, Thursdays and Saturdays only
        GridView cells = (GridView) grid.findViewById(ResourceIds.lstTravel);
        for (int day = 0; day < 3; day++) { // both kinds among any 3 days
            JSONObject cell = grid.flights.getJSONObject(day);
            cells.performItemClick(null, day, day);
            Screen.waitFor(2000);
            Intent shown = shadowOf(app).getNextStartedActivity();
            // A cell whose price shows the unavailable image must start nothing. Any other cell
            // starts FlightListPage with the cell's link as an extra. Each pass reads the next
            // started intent afresh, so one day's intent is never checked against another.
            if (cell.getString("price").contains("ignor.png")) {
                assertNull(cell.toString(), shown);
            } else {
                assertEquals(FlightListPage.class.getName(), shown.getComponent().getClassName());
                assertEquals(cell.getString("link"), shown.getStringExtra("link"));
            }
        }
    }

    @Test
    public void flightListShowsEachFlightAndSortsByPriceSeatsOrTime() throws Exception {
        // Monday on the first destination of the default origin yields three flights, listed in
        // the server's order until a sort is tapped.
        FlightListPage page = flights(agency(), 0, "دوشنبه");
        ListView list = (ListView) page.findViewById(ResourceIds.flight_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("08:30 14:05 06:40", column(page, "time"));
        // Seat counts stay text as sent, so "9+" is shown unchanged; the sorts below must still
        // place it after 3 and 7.
        assertEquals("9+ 3 7", column(page, "user"));
        String screen = Screen.text(page);
        assertTrue(screen, screen.contains("TextView price \"1,450,000\"\n"));
        // Once built, the page holds the charter and system icons, and the first row shows both
        // its airline logo and its class icon.
        assertNotNull("charter icon", page.charterIcon);
        assertNotNull("system icon", page.systemIcon);
        assertNotNull("airline logo", ((ImageView) list.getChildAt(0).findViewById(ResourceIds.flightImg)).getDrawable());
        assertNotNull("class icon", ((ImageView) list.getChildAt(0).findViewById(ResourceIds.flightClass)).getDrawable());

        // Each sort reorders page.flightList in place, so column reads the new order: by price
        // 1,250,000 < 1,450,000 < 1,890,000, by seats 3 < 7 < 9+, by time 06:40 < 08:30 < 14:05.
        Screen.tap(page, "asPrice");
        assertEquals("1,250,000 1,450,000 1,890,000", column(page, "price"));
        Screen.tap(page, "asUsers");
        assertEquals("3 7 9+", column(page, "user"));
        Screen.tap(page, "asTime");
        assertEquals("06:40 08:30 14:05", column(page, "time"));
    }

    @Test
    public void flightsOfTheSamePriceSeatsAndTimeKeepTheirOrderWhenSorted() throws Exception {
        FirstPage app = agency();
        tap(app, "city2");
        FlightListPage page = flights(app, 0, "دوشنبه"); // Mashhad to Tehran: two flights alike but for their number
        // Both flights tie on every key, so each sort must leave IR453 before W5062, which holds
        // only if the sorts are stable.
        for (String sort : new String[] { "asPrice", "asUsers", "asTime" }) {
            Screen.tap(page, sort);
            assertEquals(sort, "IR453 W5062", column(page, "number"));
        }
    }

    @Test
    public void recreatingThePageAfterAReserveShowsItsFlightsAgain() throws Exception {
        ActivityController<FlightListPage> list = flightList(agency(), 0, "دوشنبه");
        // reserve adds a fragment first. recreate then destroys and rebuilds the activity, and
        // after the wait the rebuilt page must list the same three flights in server order.
        tap(list.get(), "reserve");
        FlightListPage page = list.recreate().get();
        Screen.waitFor(2000);
        assertEquals("08:30 14:05 06:40", column(page, "time"));
    }

    @Test
    public void aServiceErrorOffersARetryThatAsksAgain() throws Exception {
        FirstPage app = agency();
        // Setting TravelAgencyServer.down() to 1 makes the flight request fail, so the page opens
        // with no flights and a retry dialog. Its OK button requests again, and the two Tuesday
        // flights arrive.
        TravelAgencyServer.down().set(1);
        FlightListPage page = flights(app, 0, "سه‌شنبه");
        Dialog retry = Screen.dialog();
        assertNotNull(retry);
        assertEquals(0, page.flightList.size());
        Screen.tap(page, "btnConfirmOk");
        Screen.waitFor(2000);
        assertFalse(retry.isShowing());
        assertEquals("08:30 14:05", column(page, "time"));
    }

    @Test
    public void reservePassengersAndPay() throws Exception {
        FlightListPage page = flights(agency(), 0, "دوشنبه");
        // reserve pushes the passenger list fragment onto the page's back stack; it arrives with
        // this session's captcha image already loaded.
        tap(page, "reserve");
        PassengerListFragment passengers = (PassengerListFragment) page.backStack.peek();
        assertNotNull("the session's captcha", passengers.captchaBitmap);
        assertEquals(84, passengers.captchaBitmap.getWidth());

        // The national code must have ten digits and the first name at least three letters; each
        // refused confirm shows the form prompt and leaves the form open for correction.
        Screen.tap(page, "addPassengers");
        Screen.type(page, "nameED", "Ali");
        Screen.type(page, "familyED", "Rezaei");
        Screen.type(page, "nameED_pesian", "علی");
        Screen.type(page, "familyED_persian", "رضایی");
        Screen.type(page, "codeED", "001234567");
        Screen.tap(page, "confirm");
        assertTrue("a 9-digit code is refused", Screen.text(page).contains("toast: \"Please fill in the form\""));
        Screen.type(page, "codeED", "0012345678");
        Screen.type(page, "nameED", "Al");
        Screen.tap(page, "confirm");
        assertTrue("a 2-letter name is refused", Screen.text(page).contains("toast: \"Please fill in the form\""));
        Screen.type(page, "nameED", "Ali");
        Screen.tap(page, "confirm");
        Screen.tap(page, "addPassengers");
        Screen.type(page, "nameED", "Sara");
        Screen.type(page, "familyED", "Ahmadi");
        Screen.type(page, "nameED_pesian", "سارا");
        Screen.type(page, "familyED_persian", "احمدی");
        Screen.type(page, "codeED", "0098765432");
        // The second passenger is entered as a woman and a child, which the server later records
        // as gender 2 and type 2.
        Screen.tap(page, "womanRB");
        Screen.tap(page, "childRB");
        Screen.tap(page, "confirm");
        Screen.idle();
        String screen = Screen.text(page);
        assertTrue(screen, screen.contains("\"مسافر شماره 2\""));
        assertEquals(2, passengers.passengers.size());

        // edit and delete act on the first passenger, and delete asks before removing; afterwards
        // the remaining passenger moves to index 0.
        Screen.tap(page, "edit");
        Screen.type(page, "familyED", "Karimi");
        Screen.tap(page, "confirm");
        assertEquals("Karimi", ((PassengerInfo) passengers.passengers.get(0)).familyName);
        Screen.tap(page, "delete");
        Screen.tap(page, "btnConfirmOk");
        assertEquals(1, passengers.passengers.size());
        assertEquals("Sara", ((PassengerInfo) passengers.passengers.get(0)).firstName);

        // The session id is queryString past its first two characters, and it must not appear in
        // any log message written so far.
        String sid = page.queryString.substring(2);
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse("the session stays out of the log", item.msg.contains(sid));
        int before = TravelAgencyServer.bookings().size();
        // The reserve button is clicked through the fragment's own view. A wrong captcha is sent,
        // and back returns to the list with its passengers intact.
        passengers.getView().findViewById(ResourceIds.reserve).performClick();
        Screen.type(page, "captchaValue", "wrong");
        tap(page, "confirm");
        page.onBackPressed();
        Screen.waitFor(1500);
        assertTrue("the passengers as entered", Screen.text(page).contains("\"مسافر شماره 1\""));
        // The second attempt uses the captcha the stub server holds for this session, plus mobile
        // and email, and leads to the payment fragment.
        passengers.getView().findViewById(ResourceIds.reserve).performClick();
        Screen.type(page, "captchaValue", TravelAgencyServer.captchas().get(sid));
        Screen.type(page, "mobile", "09121234567");
        Screen.type(page, "email", "sara@example.com");
        tap(page, "confirm");
        PaymentFragment payment = (PaymentFragment) page.backStack.peek();
        // The payment WebView is loaded from HTML data, so its text is read from the shadow's last
        // loadDataWithBaseURL call.
        String bank = shadowOf((WebView) payment.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(bank, bank.contains("Bank payment page (stand-in)") && bank.contains("amount 1450000 Rial") && bank.contains("Not paid."));
        // Bookings are keyed by their running count as a string, so the new booking sits at before
        // + 1; its only passenger is the second one entered.
        assertEquals(before + 1, TravelAgencyServer.bookings().size());
        JSONObject booking = TravelAgencyServer.bookings().get(String.valueOf(before + 1));
        assertEquals("0098765432", booking.getJSONArray("passengers").getJSONObject(0).getString("code"));
        assertEquals(2, booking.getJSONArray("passengers").getJSONObject(0).getInt("gender"));
        assertEquals(2, booking.getJSONArray("passengers").getJSONObject(0).getInt("type"));
        // Two backs pop the payment and passenger list fragments, leaving the container empty
        // while the activity stays open.
        page.onBackPressed();
        Screen.idle();
        page.onBackPressed();
        Screen.idle();
        assertNull(page.getSupportFragmentManager().findFragmentById(ResourceIds.container));
        assertFalse(page.isFinishing());
    }

    /**
     * Builds a flight object holding only the one field a comparator reads.
     */
    private static JSONObject flight(String key, String value) throws Exception {
        return new JSONObject().put(key, value);
    }

    @Test
    public void flightsCompareByTheNumbersOfTheirPriceSeatsAndTime() throws Exception {
        // Comparators must compare by number, not text: as strings "950,000" sorts after
        // "1,250,000" and "9:30" after "10:15". "9+" must count as 9, so it falls below 12 and
        // above 3.
        assertTrue(new PriceComparator(null).compare(flight("price", "950,000"), flight("price", "1,250,000")) < 0);
        assertTrue(new PriceComparator(null).compare(flight("price", "1,250,000"), flight("price", "950,000")) > 0);
        assertTrue("9+ counts as 9", new UsersComparator(null).compare(flight("user", "9+"), flight("user", "12")) < 0);
        assertTrue(new UsersComparator(null).compare(flight("user", "9+"), flight("user", "3")) > 0);
        assertTrue(new TimeComparator(null).compare(flight("time", "9:30"), flight("time", "10:15")) < 0);
    }

    @Test
    public void aGridDayIsInThisJalaliYearOrTheNextOnceItsMonthHasPassed() {
        // 9/25, in the reference month, stays in the reference's Jalali year, while 1/1, whose
        // month has passed, falls in the next one; both come back converted to Gregorian.
        SimpleDate azar = new SimpleDate(1405, 9, 20);
        SimpleDate same = FlightItemClickListener.gregorianDate("9/25", azar);
        assertEquals("2026/12/16", same.year + "/" + same.month + "/" + same.day);
        SimpleDate next = FlightItemClickListener.gregorianDate("1/1", azar);
        assertEquals("after the year turns", "2027/3/21", next.year + "/" + next.month + "/" + next.day);
    }
}
