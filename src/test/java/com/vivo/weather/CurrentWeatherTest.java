package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import app.ui.CityOrderTable;
import app.ui.WeatherMessageTable;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: the main screen pages the cities of the provider's cityorder table. */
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

        WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().get();
        View page = main.getWindow().getDecorView();
        // The page's load task reads the provider on a background thread, then posts to the main looper.
        for (int i = 0; i < 100 && !shows(page, "Rain"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main.png"));
        assertEquals(1, main.pagerAdapter.getCount());
        for (String shown : new String[] {"Hangzhou", "21", "Cloudy", "Rain"}) {
            assertTrue(shown, shows(page, shown));
        }
    }

    private static boolean shows(View page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
