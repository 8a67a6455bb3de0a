package com.vivo.weather;

import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.BannerTable;
import app.ui.CityAqiTable;
import app.ui.CityOrderTable;
import app.ui.HourDataTable;
import app.ui.WeatherMessageTable;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 2: the main screen pages the cities of the provider's cityorder table: now, hourly, daily, AQI, alert, banners. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CurrentWeatherTest {

    @Before
    public void freshPrefs() {
        // A new process has no cached preferences; the static cache would carry the last test's consent.
        PreferenceUtils.mConfigPrefs = null;
    }

    @Test
    public void mainShowsTheProviderCity() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues city = new ContentValues();
        city.put("city", "Hangzhou");
        city.put("area_id", "101210101");
        city.put("local", "");
        city.put("added", 1);
        city.put("orderid", 0);
        city.put("temp", "21");
        city.put("low", "15");
        city.put("high", "24");
        city.put("condition_real", "Cloudy");
        city.put("condition_real_code", "1");
        // Valid data (invalid 0) updated a minute ago: the page counts its hours from the next full hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        city.put("invalid", 0);
        city.put("updatetime", format.format(new Date(now - 60000)));
        city.put("currentdate", format.format(new Date(now - 60000)));
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        String[][] days = {{"Sunny", "12", "26"}, {"Rain", "11", "18"}, {"Snow", "-3", "2"}};
        for (String[] day : days) {
            ContentValues row = new ContentValues();
            row.put("area_id", "101210101");
            row.put("city", "Hangzhou");
            row.put("condition", day[0]);
            row.put("low", day[1]);
            row.put("high", day[2]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherMessageTable.CONTENT_URI, row);
        }

        // The provider's next three hours, then its AQI, alert and banner rows.
        SimpleDateFormat fullHour = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.ENGLISH);
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put("area_id", "101210101");
            row.put("city", "Hangzhou");
            row.put("time", fullHour.format(new Date(now + i * 3600000L)));
            row.put("temp", String.valueOf(30 + i));
            row.put("new_pic", "1");
            RuntimeEnvironment.getApplication().getContentResolver().insert(HourDataTable.CONTENT_URI, row);
        }
        ContentValues aqi = new ContentValues();
        aqi.put("area_id", "101210101");
        aqi.put("city", "Hangzhou");
        aqi.put("aqi", "57");
        aqi.put("level", "Moderate");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityAqiTable.CONTENT_URI, aqi);
        ContentValues alert = new ContentValues();
        alert.put("area_id", "101210101");
        alert.put("city", "Hangzhou");
        alert.put("type", "Rainstorm");
        alert.put("level", "Blue");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/alert"), alert);
        ContentValues banner = new ContentValues();
        banner.put("area_id", "101210101");
        banner.put("updatetime", format.format(new Date(now)));
        banner.put("banner_text", "Take an umbrella");
        banner.put("type", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(BannerTable.CONTENT_URI, banner);

        // The page's requests to the weather server go, through the app's test-host setting, to a local
        // server that answers none of them.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                    new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().get();
            View page = main.getWindow().getDecorView();
            // The page's load task reads the provider on a background thread, then posts to the main looper.
            for (int i = 0; i < 100 && !(shows(page, "Rain") && shows(page, "33")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main.png"));
            assertEquals(1, main.pagerAdapter.getCount());
            for (String shown : new String[] {"Hangzhou", "21", "Cloudy", "Rain", "31", "33", "AQI 57", "Rainstorm Blue",
                    "Take an umbrella"}) {
                assertTrue(shown, shows(page, shown));
            }
        } finally {
            server.stop(0);
        }
    }

    private static boolean shows(View page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
