/*
 * Drives the add-city screen under Robolectric and checks both what it shows and the cityorder
 * rows it writes. Hot-city rows go into the provider, a shown city is tapped, and count polls
 * cityorder until that city appears as an added row. For searches, a local HttpServer stands in
 * for the weather server, reached through the dev.weather.test system properties. It either
 * decrypts the request with the application's SecurityKeyCipher or encrypts its own reply, and the
 * tests follow the chain manager, add page, preview, back to main with ManageCitiesTest helpers.
 * find and findType search the view tree for what the tests tap or type into.
 */
package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.CityOrderTable;
import com.sun.net.httpserver.HttpServer;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Job 5: the add-city page lists the provider's hot cities; tapping one stores it in cityorder as an added city.
 * Typed text goes to the online search, whose sealed parameters the local server opens with the device's key.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCityTest {

    @Test
    public void hotCityTapAddsTheCity() throws Exception {
        // The preference cache is static, so clearing it makes the consent written next go into
        // fresh preferences rather than ones left by an earlier test.
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        String[] abroad = {"Tokyo", "Seoul", "Paris", "London", "Sydney", "Dubai", "Rome", "Cairo"}; // more rows than columns
        for (int i = 0; i < abroad.length; i++) {
            ContentValues row = new ContentValues();
            // The area_id is "90" plus the index, e.g. "900" for Tokyo and "907" for Cairo, so
            // each row is distinct, and show_order keeps the array order.
            row.put("area_id", "90" + i);
            row.put("city", abroad[i]);
            row.put("city_en", abroad[i]);
            row.put("show_order", i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherUtils.overseasHotCityUri, row);
        }
        // Focus is given as on a device, then a second of looper time lets posted loads and
        // layouts run before the grids are counted.
        Activity add = Robolectric.buildActivity(WeatherCityAddActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.widget.GridView lower = add.findViewById(R.id.overseas_city_grid);
        assertEquals("rows of the lower grid laid out", abroad.length, lower.getChildCount()); // all inside the page's scroll view
        int[] at = new int[2];
        lower.getLocationInWindow(at);
        // at[1] is the grid's top in window coordinates; top plus height staying under the decor
        // view's height means the whole grid ends inside the window.
        assertTrue("lower grid below the first screen: " + at[1], at[1] + lower.getHeight() < add.getWindow().getDecorView().getHeight());
        Screens.save(add.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/cityadd.png"));
        android.widget.GridView grid = add.findViewById(R.id.cs_add_city_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) { // each name shows whole at a phone's width
            // The label lives in the VButton's inner TextView; an ellipsis count of 0 on its last
            // line means no characters were dropped.
            TextView name = ((com.torviria.widget.button.VButton) grid.getChildAt(i).findViewById(R.id.hot_city_btn)).getButtonTextView();
            assertEquals(name.getText() + " is cut", 0, name.getLayout().getEllipsisCount(name.getLayout().getLineCount() - 1));
        }
        View beijing = find(add.getWindow().getDecorView(), "Beijing");
        assertNotNull("hot city Beijing not shown", beijing);
        // find returns the label itself, which need not take clicks, so the walk climbs to the
        // first ancestor with a click listener and taps that.
        while (!beijing.hasOnClickListeners()) {
            beijing = (View) beijing.getParent();
        }
        Screens.tap(beijing);
        // The loop ends as soon as one matching row exists, or after 20 rounds of 100 ms sleep
        // plus 100 ms of looper time, about two seconds, before the final assert.
        for (int i = 0; i < 20 && count("101010100", "Beijing") == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, count("101010100", "Beijing"));
    }

    /** From main's button, the manager's search box: the found city is previewed, added, and main opens at its page. */
    @Test
    public void typedTextIsSearchedOnlineAndTheFoundCityAdded() throws Exception {
        // Holds each decrypted request body, in arrival order; the test later requires exactly
        // one, carrying the typed text.
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; any other path gets HttpServer's default not-found reply.
        server.createContext("/v6/locations/search", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is a URL-encoded form; "jvq_param=" is 10 characters, so the value starts
            // right after it and runs to the end of the body before URL decoding.
            String param = URLDecoder.decode(form.substring(form.indexOf("jvq_param=") + 10), "UTF-8");
            try {
                // A decryption failure is recorded as text instead of thrown, so it shows up as
                // the message of the later contains check rather than as a failed exchange.
                asked.add(new String(WeatherApplication.instance.getSecurityKeyCipher().aesDecryptString(param), StandardCharsets.UTF_8));
            } catch (Exception e) {
                asked.add("sealed badly: " + e);
            }
            // The single result is Nanjing with locationKey 101190101: its text "Nanjing, Jiangsu"
            // is what the test waits for on screen, and the key is the area_id later counted in
            // cityorder.
            byte[] body = ("{\"retcode\":0,\"data\":[{\"locationKey\":\"101190101\",\"name\":\"Nanjing\","
                    + "\"englishName\":\"Nanjing\",\"text\":\"Nanjing, Jiangsu\",\"highLight\":\"Nanjing\"}]}").getBytes(StandardCharsets.UTF_8);
            // Giving the exact length sends a fixed-length body; closing the stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            // Port 0 made the server bind a free port, which the host property passes to the app.
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            PreferenceUtils.mConfigPrefs = null;
            WeatherUtils.getInstance().markPolicyAgreed();
            // Two cities already hold pages 0 and 1, so the found city becomes page index 2, as
            // the final asserts expect.
            ManageCitiesTest.addCity("Hangzhou", "101210101", 1);
            ManageCitiesTest.addCity("Chengdu", "101270101", 2);
            WeatherCityManagerActivity manager = ManageCitiesTest.openFromMain();
            // A finger's first tap on the search box opens the add page.
            ManageCitiesTest.tap(manager.searchView.getSearchEdit());
            // The add page is built from the intent the manager actually started, so it gets the
            // same extras a real start carries.
            Activity add = Robolectric.buildActivity(WeatherCityAddActivity.class, ManageCitiesTest.started(manager, WeatherCityAddActivity.class))
                    .setup().windowFocusChanged(true).get();
            ((EditText) findType(add.getWindow().getDecorView(), EditText.class)).setText("Nanjing");
            View found = null;
            // The search runs after typing, off the tap, so the result row is polled for: up to
            // 100 rounds of 50 ms sleep and 100 ms of looper time.
            for (int i = 0; i < 100 && found == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                found = find(add.getWindow().getDecorView(), "Nanjing, Jiangsu");
            }
            Screens.save(add.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/cityadd-search.png"));
            assertEquals(1, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("text=Nanjing"));
            assertNotNull("search result not shown", found);
            ManageCitiesTest.tap(found);
            // The preview, too, is built from the intent the add page started for the tapped
            // result.
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, ManageCitiesTest.started(add, PreviewActivity.class))
                    .setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ManageCitiesTest.tap(preview.findViewById(R.id.btn_add));
            ManageCitiesTest.idleUntil(() -> count("101190101", "Nanjing") == 1);
            assertEquals(1, count("101190101", "Nanjing"));
            // Each screen's result goes back to the one that started it, as the system hands them on.
            ManageCitiesTest.returnResult(preview, add);
            ManageCitiesTest.returnResult(add, manager);
            WeatherMain main = ManageCitiesTest.backToMain(manager);
            // The pages are built after the jump, so the test waits until the map holds page 2
            // before reading its city name.
            ManageCitiesTest.idleUntil(() -> main.pagerAdapter.fragmentMap.get(2) != null);
            Screens.save(main.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/cityadd-search-main.png"));
            assertEquals(2, main.viewPager.getCurrentItem());
            assertEquals("Nanjing", main.pagerAdapter.fragmentMap.get(2).cityName);
            assertEquals("Nanjing", main.titleView.getTitleCityTextView().getText().toString()); // the title names the page built after the jump
        } finally {
            server.stop(0);
        }
    }

    /** Overseas (the variant's device property, read as the app loads): main's top-left, "Search cities worldwide", the /v4 search, preview, Add. */
    @Test
    public void overseasAddPageSearchesAndAdds() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v4/locations/search", exchange -> {
            byte[] body;
            try {
                SecurityKeyCipher cipher = WeatherApplication.instance.getSecurityKeyCipher(); // sealed as decryptResponse opens it
                // The JSON is AES-encrypted, encoded with the cipher's own base64 encoding, and
                // the encoded string's UTF-8 bytes form the body.
                body = cipher.vivoBase64Encode(cipher.aesEncrypt(("{\"retcode\":0,\"data\":[{\"key\":\"623\","
                        + "\"localizedName\":\"Paris\",\"englishName\":\"Paris\",\"country\":{\"localizedName\":\"France\"},"
                        + "\"timeZone\":{\"name\":\"Europe/Paris\"}}]}").getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // The handler may throw only IOException, so checked cipher errors are wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        WeatherUtils.overseas = true; // as the device property of the overseas variant sets it when the app loads
        // The flag is static; the finally block puts it back to false so later tests take the
        // domestic path.
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            PreferenceUtils.mConfigPrefs = null;
            WeatherUtils.getInstance().markPolicyAgreed();
            ManageCitiesTest.addCity("Hangzhou", "101210101", 1);
            WeatherCityManagerActivity manager = ManageCitiesTest.openFromMain();
            // The worldwide hint shows that the manager picked up the overseas flag before the
            // search box is tapped.
            assertEquals("Search cities worldwide", manager.searchView.getSearchEdit().getHint().toString());
            ManageCitiesTest.tap(manager.searchView.getSearchEdit());
            Activity add = Robolectric.buildActivity(WeatherCityAddActivity.class, ManageCitiesTest.started(manager, WeatherCityAddActivity.class))
                    .setup().windowFocusChanged(true).get();
            ((EditText) findType(add.getWindow().getDecorView(), EditText.class)).setText("Paris");
            // The row waited for, "Paris-France", carries the reply's city and country names.
            ManageCitiesTest.idleUntil(() -> find(add.getWindow().getDecorView(), "Paris-France") != null);
            Screens.save(add.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/cityadd-overseas.png"));
            ManageCitiesTest.tap(find(add.getWindow().getDecorView(), "Paris-France"));
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, ManageCitiesTest.started(add, PreviewActivity.class))
                    .setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ManageCitiesTest.tap(preview.findViewById(R.id.btn_add));
            // The reply's key 623 is the area_id the added row must carry.
            ManageCitiesTest.idleUntil(() -> count("623", "Paris") == 1);
            ManageCitiesTest.returnResult(preview, add);
            ManageCitiesTest.returnResult(add, manager);
            WeatherMain main = ManageCitiesTest.backToMain(manager);
            // With only Hangzhou added before, Paris becomes page index 1.
            ManageCitiesTest.idleUntil(() -> main.pagerAdapter.fragmentMap.get(1) != null);
            assertEquals(1, main.viewPager.getCurrentItem());
            assertEquals("Paris", main.pagerAdapter.fragmentMap.get(1).cityName);
        } finally {
            WeatherUtils.overseas = false;
            server.stop(0);
        }
    }

    /** In Taiwan, on a ROM below 13, the add page opens with the policy alert of the older dialog builder. */
    @Test
    public void olderRomInTaiwanOpensThePolicyAlert() throws Exception {
        // The field is static, so it is read and written through reflection with a null instance.
        java.lang.reflect.Field rom = com.torviria.core.utils.VRomVersionUtils.class.getDeclaredField("sRomVersion");
        rom.setAccessible(true);
        ShadowSystemProperties.override("ro.product.country.region", "TW");
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_12.0");
        // The same value is written before the activity is built and again in finally, so the
        // field holds it on both sides of this test.
        rom.setFloat(null, -1f);
        try {
            Robolectric.buildActivity(WeatherCityAddActivity.class).setup();
            // getLatestDialog returns the last dialog shown, and isShowing checks that setup left
            // it open.
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The region and ROM overrides are put back to fixed values so later tests do not run
            // as Taiwan on ROM 12.
            ShadowSystemProperties.override("ro.product.country.region", "N");
            ShadowSystemProperties.override("ro.vivo.rom.version", "");
            rom.setFloat(null, -1f);
        }
    }

    /**
     * Counts rows matching area_id, city and added=1; a duplicate insert would give 2 and fail the
     * callers' equality checks, and the cursor is closed by try-with-resources.
     */
    private static int count(String areaId, String city) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"_id"}, "area_id=? AND city=? AND added=1", new String[]{areaId, city}, null)) {
            return c.getCount();
        }
    }

    /**
     * Depth-first, parent before children; the first TextView whose whole text equals the string
     * wins, so "Nanjing" would not match "Nanjing, Jiangsu". Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same walk by class; isInstance also accepts subclasses, so the first EditText in tree
     * order is the add page's search box.
     */
    private static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
