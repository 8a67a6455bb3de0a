package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import app.font.VivoFontUtils;
import app.ui.CityOrderTable;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: the city manager lists the user's cities of the provider's cityorder table; edit mode deletes the chosen one. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageCitiesTest {

    @Test
    public void listsAndDeletesCities() throws Exception {
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        // Robolectric's Os.readlink answers null where a device throws: what a device without the font link computes.
        VivoFontUtils.bbkFontCache = false;
        addCity("Hangzhou", "101210101", 0);
        addCity("Chengdu", "101270101", 1);

        WeatherCityManagerActivity manager = Robolectric.buildActivity(WeatherCityManagerActivity.class).setup().get();
        for (int i = 0; i < 40 && manager.adapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        Screens.save(manager.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/city-manager.png"));
        assertEquals(2, manager.adapter.getItemCount());

        // Long press Chengdu: edit mode with it chosen; then the menu's delete button (item 1).
        View chengdu = find(manager.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        chengdu.performLongClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        if (manager.selectList == null || manager.selectList.isEmpty()) {
            chengdu.performClick();
        }
        manager.menuView.listener.onItemClick(1);
        for (int i = 0; i < 40 && count("101270101") > 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, count("101270101"));
        assertEquals(1, count("101210101"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.vivo.weather.ACTION_DELCITY".equals(intent.getAction())));
    }

    private static View find(View v) {
        if (v instanceof CityItem) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int count(String areaId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"_id"}, "area_id=?", new String[]{areaId}, null)) {
            return c.getCount();
        }
    }

    private static void addCity(String city, String areaId, int order) {
        ContentValues row = new ContentValues();
        row.put("city", city);
        row.put("area_id", areaId);
        row.put("added", 1);
        row.put("orderid", order);
        row.put("temp", "20");
        row.put("low", "14");
        row.put("high", "23");
        row.put("condition_real", "Cloudy");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, row);
    }
}
