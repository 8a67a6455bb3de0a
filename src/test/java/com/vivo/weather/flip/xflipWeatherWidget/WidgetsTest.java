package com.vivo.weather.flip.xflipWeatherWidget;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.CityItemHolder;
import com.vivo.weather.R;
import com.vivo.weather.SelectWeatherActivity;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.flip.FlipActivity;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.WeatherUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 18: the cover-screen widget asks for a city, then shows the first city of the city list once it is shown
 * again, and a tap opens the cover-screen pager on that city (behind the policy screen until consent).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsTest {
    @Test
    public void widgetShowsTheFirstCityAndOpensTheCoverScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.resetPolicyState();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(XflipWeatherWidgetProvider.class, R.layout.xflip_weather_widget);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.xflip_widget_no_city), text(view, R.id.xflip_widget_city));
        assertEquals("--", text(view, R.id.xflip_widget_temp));

        ContentValues row = new ContentValues();
        row.put("city", "Shenzhen");
        row.put("area_id", "101280601");
        row.put("temp", "21");
        row.put("low", "17");
        row.put("high", "25");
        row.put("condition_real", "Cloudy");
        row.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), row);
        // The launcher reports the widget shown (status 10): the provider asks for fresh weather and redraws it.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, XflipWeatherWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}).putExtra("WIDGET_STATUS_CHANGE", 10));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.vivo.weather.update.ALARM_ALERT".equals(i.getAction())));
        view = widgets.getViewFor(id);
        Screens.save(view, new File("target/screens/widget.png"));
        assertEquals("Shenzhen", text(view, R.id.xflip_widget_city));
        assertEquals("21°", text(view, R.id.xflip_widget_temp));
        assertEquals("17° / 25°", text(view, R.id.xflip_widget_range));

        // A tap opens the cover screen; before consent it shows the policy, and its agree button lets the pager in.
        // The launcher hosts the widget: a touch on it fires the PendingIntent the root carries, as RemoteViews hands it over.
        ((PendingIntent) view.findViewById(R.id.xflip_widget_root).getTag(Resources.getSystem().getIdentifier("pending_intent_tag", "id", "android"))).send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(FlipActivity.class.getName(), tap.getComponent().getClassName());
        FlipActivity flip = Robolectric.buildActivity(FlipActivity.class, tap).setup().windowFocusChanged(true).get();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, flip.policyLayout.getVisibility());
        Screens.tap(flip.findViewById(R.id.agree_button));
        View page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            page = flip.findViewById(R.id.flip_page_city);
        }
        Screens.save(flip.getWindow().getDecorView(), new File("target/screens/cover-screen.png"));
        assertEquals("Shenzhen", ((TextView) page).getText().toString());
    }

    @Test
    public void widgetAppPicksTheWidgetCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] c : new String[][] {{"Shenzhen", "101280601"}, {"Beijing", "101010100"}}) {
            ContentValues row = new ContentValues();
            row.put("city", c[0]);
            row.put("area_id", c[1]);
            row.put("added", 1);
            app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), row);
        }
        Intent pick = new Intent(app, SelectWeatherActivity.class).putExtra("value", "{\"widgetid\":42,\"type\":\"4x2\"}");
        ActivityController<SelectWeatherActivity> controller = Robolectric.buildActivity(SelectWeatherActivity.class, pick).setup().windowFocusChanged(true);
        SelectWeatherActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.city_list);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Screens.save(activity.getWindow().getDecorView(), new File("target/screens/select-weather.png"));
        // "Add city", then Back without tapping a city: no cityorder row is stored, and the add page opens again.
        for (int round = 1; round <= 2; round++) {
            ArrayList<View> addItem = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(addItem, "Add city", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Screens.tap(addItem.get(0));
            Robolectric.buildActivity(WeatherCityAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().windowFocusChanged(true).get().onBackPressed();
            for (int i = 0; i < 100 && addCityBroadcasts(app) < round; i++) {
                Thread.sleep(50); // the add task runs off the main thread and ends with this broadcast
            }
            try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.vivo.weather.provider/cityorder"), null, null, null, null)) {
                assertEquals(2, c.getCount());
            }
        }
        Screens.tap(((CityItemHolder) list.findViewHolderForAdapterPosition(1)).cityName); // a finger on the city's row
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        controller.pause();
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.vivo.weather.provider/weather_widget"),
                new String[] {"widget_id", "city_name", "city_id"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(42, c.getInt(0));
            assertEquals("Beijing", c.getString(1));
            assertEquals("101010100", c.getString(2));
        }
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.vivo.weather.city.change".equals(i.getAction())
                && "Beijing".equals(i.getStringExtra("city"))));
    }

    /** The add task sends its broadcast from another thread, so a count that meets it counts again. */
    private static long addCityBroadcasts(Application app) {
        while (true) {
            try {
                return shadowOf(app).getBroadcastIntents().stream().filter(b -> "com.vivo.weather.ACTION_ADDCITY".equals(b.getAction())).count();
            } catch (ConcurrentModificationException e) {
                // the list grew while it was counted
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
