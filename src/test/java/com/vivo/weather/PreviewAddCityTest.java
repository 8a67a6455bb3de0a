package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import app.ui.CityOrderTable;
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
import org.robolectric.shadows.ShadowToast;

/** Job 4: the preview page of a searched city; its add button makes the preview row (added=2) one of the user's cities, unless the list is full. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreviewAddCityTest {

    @Test
    public void addButtonAddsThePreviewedCity() throws Exception {
        assertEquals(1, addFromPreview("Nanjing", "101190101", 0, "preview.png"));
    }

    @Test
    public void fullCityListAddsNothing() throws Exception {
        // 15 cities are the most the list holds: the button only says so.
        assertEquals(2, addFromPreview("Wuhan", "101200101", 15, "preview-full.png"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_city_over_limit), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the preview of a city (a preview row, added=2) at list position pos, taps Add; the row's added flag after. */
    private static int addFromPreview(String city, String areaId, int pos, String png) throws Exception {
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues row = new ContentValues();
        row.put("city", city);
        row.put("area_id", areaId);
        row.put("added", 2);
        row.put("temp", "18");
        row.put("condition_real", "Sunny");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, row);

        Intent intent = new Intent().putExtra("preview_city", city).putExtra("preview_area_id", areaId)
                .putExtra("to_preview", true).putExtra("pos", pos);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.save(preview.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/" + png));
        preview.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"added"}, "area_id=?", new String[]{areaId}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
