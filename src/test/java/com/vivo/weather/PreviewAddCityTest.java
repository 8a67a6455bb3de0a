package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.ui.CityOrderTable;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the preview page of a searched city; its add button makes the preview row (added=2) one of the user's cities, unless the list is full. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreviewAddCityTest {

    @Test
    public void addButtonAddsThePreviewedCityAndMainOpensAtItsPage() throws Exception {
        ManageCitiesTest.addCity("Hangzhou", "101210101", 1);
        PreviewActivity preview = addFromPreview("Nanjing", "101190101", 1, "preview.png");
        assertEquals(1, added("101190101"));
        // The first preview shows the add-city bubble: Add closes it, then opens main at the previewed position.
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class, ManageCitiesTest.started(preview, WeatherMain.class))
                .setup().windowFocusChanged(true).get();
        ManageCitiesTest.idleUntil(() -> main.pagerAdapter.fragmentMap.get(1) != null);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Nanjing", main.pagerAdapter.fragmentMap.get(1).cityName);
        assertEquals("Nanjing", main.titleView.getTitleCityTextView().getText().toString()); // the resumed main keeps the page it opened at
        // A city added after it (a hot city's tap on the add page, placed at rows + 1) comes after it.
        View add = Robolectric.buildActivity(WeatherCityAddActivity.class).setup().windowFocusChanged(true).get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<View> beijing = new ArrayList<>();
        add.findViewsWithText(beijing, "Beijing", View.FIND_VIEWS_WITH_TEXT);
        Screens.tap(beijing.get(0));
        ManageCitiesTest.idleUntil(() -> WeatherUtils.isCityAdded("Beijing", "101010100"));
        assertEquals(2, WeatherUtils.getCityPosition("101010100")); // Hangzhou, Nanjing, Beijing
    }

    @Test
    public void fullCityListAddsNothing() throws Exception {
        // 15 cities are the most the list holds: the button only says so.
        addFromPreview("Wuhan", "101200101", 15, "preview-full.png");
        assertEquals(2, added("101200101"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_city_over_limit), ShadowToast.getTextOfLatestToast());
    }

    /** Manager's search box, the add page, the network off, a popular city: its preview shows the no-network view. */
    @Test
    public void offlinePreviewRetriesOnATapOnceTheNetworkIsBack() throws Exception {
        ManageCitiesTest.addCity("Hangzhou", "101210101", 1);
        WeatherCityManagerActivity manager = ManageCitiesTest.openFromMain();
        ManageCitiesTest.tap(manager.searchView.getSearchEdit());
        Activity add = Robolectric.buildActivity(WeatherCityAddActivity.class, ManageCitiesTest.started(manager, WeatherCityAddActivity.class))
                .setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = add.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        Screens.tap(ManageCitiesTest.find(add.getWindow().getDecorView(), "Nanjing"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, ManageCitiesTest.started(add, PreviewActivity.class))
                .setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.save(preview.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/preview-offline.png"));
        BooleanSupplier asked = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream() // the city's weather asked for
                .anyMatch(i -> "com.vivo.weather.update.ALARM_ALERT".equals(i.getAction()) && "Nanjing".equals(i.getStringExtra("city")));
        assertTrue("no-network view shown, no weather asked for", preview.errorLayout.isShown() && !asked.getAsBoolean());
        network.setActiveNetworkInfo(wifi);
        Screens.tap(preview.blankView); // with the network back, a tap on the view retries
        ManageCitiesTest.idleUntil(asked);
        assertEquals(View.GONE, preview.errorLayout.getVisibility());
        assertTrue("Nanjing's weather asked for", asked.getAsBoolean());
    }

    /** Opens the preview of a city (a preview row as the app writes it: added=2, last) at list position pos, with window focus, and taps Add. */
    private static PreviewActivity addFromPreview(String city, String areaId, int pos, String png) throws Exception {
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues row = new ContentValues();
        row.put("city", city);
        row.put("area_id", areaId);
        row.put("added", 2);
        row.put("orderid", Integer.MAX_VALUE);
        row.put("temp", "18");
        row.put("condition_real", "Sunny");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, row);

        Intent intent = new Intent().putExtra("preview_city", city).putExtra("preview_area_id", areaId)
                .putExtra("to_preview", true).putExtra("pos", pos);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().windowFocusChanged(true).get();
        // The page loads the city's weather on a background thread; then the loading view goes.
        ManageCitiesTest.idleUntil(() -> preview.loadingLayout.getVisibility() != View.VISIBLE);
        Screens.save(preview.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/" + png));
        // the page's content ends above the Add button, which covers none of its words
        assertTrue(preview.findViewById(R.id.fragment_container).getBottom() <= preview.findViewById(R.id.btn_add_bg).getTop());
        Screens.tap(preview.findViewById(R.id.btn_add));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return preview;
    }

    private static int added(String areaId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"added"}, "area_id=?", new String[]{areaId}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
