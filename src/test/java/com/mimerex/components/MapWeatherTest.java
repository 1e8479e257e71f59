/*
 * Drives the map and weather pages through their etArea field and sbButton button. The checks
 * cover the map centre, the message dialog, and the places stored in the settings table under
 * MAP_CITY and WEATHER_CITY. A failed search must show the message and leave the last good place
 * both on screen and stored, and reopening a page must bring back the stored place. One test opens
 * a map sub page with place parameters to check the fallback to the second place.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.ResourceIds;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.builder.PageFragment;
import com.welrivo.utils.database.SettingsTable;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map with its city search and the weather panel, from page 0, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapWeatherTest {

    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * Settles first so that a search result has moved the map, then compares both coordinates
     * within 0.01 degrees.
     */
    private static void assertCentre(FirstPage app, double lat, double lng) {
        Ui.settle(app, 3);
        IGeoPoint centre = Ui.first(app, MapView.class).getMapCenter();
        assertEquals(lat, centre.getLatitude(), 0.01);
        assertEquals(lng, centre.getLongitude(), 0.01);
    }

    private static String message() {
        // Reads the text of the message view in the dialog on screen.
        return ((TextView) Screen.dialog().findViewById(ResourceIds.message)).getText().toString();
    }

    @Test
    public void mapOpensAtItsPlaceFindsATypedCityAndKeepsIt() {
        FirstPage app = Ui.open("Map");
        // The page opens centred on its own configured place.
        assertCentre(app, 35.6892, 51.3890);

        Screen.type(app, "etArea", "Mashhad");
        Screen.tap(app, "sbButton");
        assertCentre(app, 36.2605, 59.6168);
        assertEquals("Mashhad", new SettingsTable(app).getString("MAP_CITY"));

        // An unknown name shows the message dialog. After Back closes it, the map is still at
        // Mashhad.
        Screen.type(app, "etArea", "Atlantis");
        Screen.tap(app, "sbButton");
        Screen.idle();
        assertEquals("Nothing found by that name.", message());
        Screen.back(app);
        assertCentre(app, 36.2605, 59.6168);

        // Searching for the partial name Tabr, leaving and reopening Map must centre on the place
        // found for it, so that place was stored.
        Screen.type(app, "etArea", "Tabr");
        Screen.tap(app, "sbButton");
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Map");
        Screen.idle();
        assertCentre(app, 38.08, 46.2919);
    }

    @Test
    public void cityLookupPrefersTheExactNameAndFallsBackToThePagesSecondPlace() throws Exception {
        FirstPage app = Ui.open("Map");
        OsmMap map = Ui.first(app, OsmMap.class);
        // "تهران" also starts "فرودگاه تهران"'s search hit; the exact row wins.
        assertTrue(map.selectCity("تهران"));
        assertCentre(app, 35.6892, 51.3890);
        assertTrue(map.selectCity("هران"));
        assertTrue(!map.selectCity("O'Hara"));

        // A raw Hashtable carries the page parameters place and place2. The map must end up at
        // place2's point with MAP_CITY set to it, so a place that is not found gives way to
        // place2.
        Hashtable params = new Hashtable();
        params.put("place", "فرودگاه کربلا");
        params.put("place2", "مشهد");
        ((PageFragment) app.getTopFragment()).openSubPage(
                new JSONObject("{\"type\":\"osmMap\",\"attributs\":{\"style\":\"table\"}}"), params);
        Screen.idle();
        assertCentre(app, 36.2605, 59.6168);
        assertEquals("مشهد", new SettingsTable(app).getString("MAP_CITY"));
    }

    @Test
    public void weatherShowsAPlacesConditionAndForecastAndKeepsThePlace() {
        FirstPage app = Ui.open("Weather");
        Screen.type(app, "etArea", "Tehran");
        Screen.tap(app, "sbButton");
        Screen.waitFor(1500);
        View panel = Ui.first(app, YWeather.class);
        // Each panel field is read by its resource id. Values come from the server's reply for
        // Tehran, including three forecast days.
        assertEquals("Tehran", text(panel, ResourceIds.tvArea));
        assertEquals("نیمه ابری", text(panel, ResourceIds.tvWeather));
        assertEquals("18", text(panel, ResourceIds.tvGrade));
        assertEquals("Humidity: 30%", text(panel, ResourceIds.tvHumidity));
        assertEquals("Wind: 11 km/h", text(panel, ResourceIds.tvWind));
        assertEquals("Visibility: 9977m", text(panel, ResourceIds.tvRain));
        LinearLayout days = (LinearLayout) panel.findViewById(ResourceIds.weather_infos);
        assertEquals(3, days.getChildCount());
        assertEquals("Tehran", new SettingsTable(app).getString("WEATHER_CITY"));

        // An unknown place shows the message, hides the forecast row as INVISIBLE rather than
        // GONE, and leaves WEATHER_CITY at Tehran.
        Screen.type(app, "etArea", "Atlantis");
        Screen.tap(app, "sbButton");
        Screen.waitFor(1500);
        assertEquals("Nothing found by that name.", message());
        assertEquals(View.INVISIBLE, days.getVisibility());
        assertEquals("Tehran", new SettingsTable(app).getString("WEATHER_CITY"));

        // The first Back closes the message dialog and the second leaves the page. Reopening
        // Weather must show Tehran's temperature again from the stored place.
        Screen.back(app);
        Screen.back(app);
        Screen.idle();
        Screen.tap(app, "Weather");
        Screen.waitFor(1500);
        assertEquals("18", text(Ui.first(app, YWeather.class), ResourceIds.tvGrade));
    }

    private static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        // Fails with a clear assertion when the id is missing from the panel, instead of a
        // NullPointerException on the next line.
        assertNotNull(view);
        return view.getText().toString();
    }
}
