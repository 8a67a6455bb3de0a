package com.vivo.weather;

import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.BannerTable;
import app.ui.CityAqiTable;
import app.ui.CityOrderTable;
import app.ui.HourDataTable;
import app.ui.WeatherMessageTable;
import androidx.recyclerview.widget.RecyclerView;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.hourlinechart.HourForecastLayout;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 2: the main screen pages the cities of the provider's cityorder table: now, hourly, daily, AQI, alert, banners. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CurrentWeatherTest {

    private static TimeZone zone;

    @BeforeClass
    public static void lateEvening() {
        // The page counts its hours from the next full hour, as many as the provider has: from 22:00 to 23:00 on the
        // phone the next midnight's hour is one of three. Set before the app starts: its formatters keep their zone.
        zone = Screens.zone(Screens.zoneWhereClockReads(22, 10));
    }

    @AfterClass
    public static void restoreZone() {
        Screens.zone(zone);
    }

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
        city.put("sourceurl", "https://weather.example/source");
        city.put("uvindex", "5");
        city.put("uvIndexLevel", "3");
        city.put("pressure", "1013");
        city.put("pm25Url", "https://weather.example/pm25");
        city.put("uvIndexUrl", "https://weather.example/uv");
        // Valid data (invalid 0) updated a minute ago: the page counts its hours from the next full hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        city.put("invalid", 0);
        city.put("updatetime", format.format(new Date(now - 60000)));
        city.put("currentdate", format.format(new Date(now - 60000)));
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // Today and the ten days after it, each with its page; today's row has the details of the cards.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        for (int d = 0; d < 11; d++) {
            ContentValues row = new ContentValues();
            if (d == 0) {
                row.put("feelslike", "19");
                row.put("humidity", "65%");
                row.put("wind_dir_code", "1");
                row.put("wind_power_code", "3");
                row.put("visibility", 10);
                row.put("humidityUrl", "https://weather.example/humidity");
            }
            row.put("date", ymd.format(new Date(now + d * 86400000L)));
            row.put("mobilelink", "https://weather.example/day?date=" + ymd.format(new Date(now + d * 86400000L)));
            row.put("area_id", "101210101");
            row.put("city", "Hangzhou");
            row.put("condition", "Sunny");
            row.put("low", String.valueOf(12 - d));
            row.put("high", String.valueOf(26 - d));
            if (d == 1) {  // tomorrow's sunrise, in the hour that ends at 06:00
                row.put("sunrise", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(now + 86400000L)) + " 05:42");
            }
            RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherMessageTable.CONTENT_URI, row);
        }
        ContentValues skip = new ContentValues();  // the links go with the rows
        skip.put("skipstatus", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.vivo.weather.provider/linkstatus"), skip, "_id=?", new String[] {"1"});

        // The provider's next 26 hours, each with its wind, AQI and UV, then its AQI, alert and banner rows.
        SimpleDateFormat fullHour = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.ENGLISH);
        // the second is the next midnight's hour, which shows its date instead of 00:00
        Date midnight = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(now + 86400000L)));
        for (int i = 1; i <= 26; i++) {
            long at = now + i * 3600000L;
            ContentValues row = new ContentValues();
            row.put("area_id", "101210101");
            row.put("city", "Hangzhou");
            row.put("time", fullHour.format(new Date(at)));
            row.put("temp", String.valueOf(30 + i));
            row.put("new_pic", "1");
            row.put("mobilelink", "https://weather.example/hour/" + i);
            row.put("wind_power_code", 3);
            row.put("aqi", 120);
            row.put("uv_index", 5);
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
        banner.put("url", "weather://umbrella");
        banner.put("url_type", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(BannerTable.CONTENT_URI, banner);

        // The page's requests to the weather server go, through the app's test-host setting, to a local
        // server: its life-index and special-area cards, and an empty answer for the red point.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = !exchange.getRequestURI().getPath().endsWith("/getSpecialArea") ? new byte[0]
                    : ("{\"retcode\":0,\"data\":{\"recommendIndexes\":[{\"name\":\"Umbrella index\",\"desc\":\"Take one\","
                    + "\"type\":3,\"clickAction\":0}],\"cards\":[{\"cardType\":2,\"cardInfo\":{\"title\":\"Pollen\","
                    + "\"description\":\"High today\",\"showCloseButton\":1}},{\"cardType\":2,\"adInfo\":{\"dislikes\":[{\"name\":"
                    + "\"Not interested\"}]},\"cardInfo\":{\"title\":\"Hay fever\",\"description\":\"Medium\",\"showCloseButton\":1}}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                    new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().windowFocusChanged(true).get();
            View page = main.getWindow().getDecorView();
            // The page's load task reads the provider on a background thread, then posts to the main looper.
            for (int i = 0; i < 100 && !(hourColumns(main) > 2 && shows(page, "Pollen")
                    && asked.contains("/v5/assistant/getEntrance")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main.png"));
            assertEquals(1, main.pagerAdapter.getCount());
            WeatherFragment fragment = main.getCurrentFragment();
            assertEquals("21", fragment.liveTempView.numberText);
            for (String shown : new String[] {"Hangzhou", "Cloudy", "AQI 57", "Rainstorm Blue", "Take an umbrella", "Umbrella index",
                    "Take one", "Pollen", "Northeast wind", "65", "Level 3", "10km", "1013"}) {
                assertTrue(shown, shows(page, shown));
            }
            assertTrue(!shows(page, "=="));  // the wind card shows the parts of the wind's text
            // The hourly chart: a column every two hours (the next midnight's hour shows its date); a finger on one opens its link.
            HourForecastLayout hours = fragment.hourForecastLayout;
            assertEquals("32", hours.timeList.get(1).mHourTemp);
            assertEquals(new SimpleDateFormat("MM/dd", Locale.ENGLISH).format(midnight), hours.timeList.get(1).mHourTime);
            fragment.nestedScrollView.scrollTo(0, fragment.forecastLayout.getTop());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-hours.png"));
            shadowOf(main).clearNextStartedActivities();  // the start's permission request
            int[] at = new int[2];
            hours.getLocationInWindow(at);
            touch(page, at[0] + hours.hitRectList.get(1).centerX(), at[1] + hours.getHeight() / 2f);
            assertTrue(started(main).getStringExtra("url").startsWith("https://weather.example/hour/2"));
            unfoldAndFold(fragment, "main-hours-unfolded.png");
            // A finger on the AQI card opens the city's PM2.5 page, on the UV item its UV page.
            Screens.tap(fragment.rootLayout);
            String link = started(main).getStringExtra("url");
            assertTrue(link, link.startsWith("https://weather.example/pm25?") && link.contains("jumpSource=10"));
            Screens.tap(fragment.uvLayout);
            link = started(main).getStringExtra("url");
            assertTrue(link, link.startsWith("https://weather.example/uv?") && link.contains("jumpSource=10"));
            // The detail cards; a finger on one opens its page.
            fragment.nestedScrollView.scrollTo(0, fragment.daysContainer.getTop());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-cards.png"));
            Screens.tap(((RecyclerView) fragment.daysContainer).getChildAt(2));
            assertTrue(started(main).getStringExtra("weather_url").startsWith("https://weather.example/humidity"));
            // A tap on the feels-like text opens the source page of the data.
            android.graphics.Rect feels = fragment.liveTempView.clickBounds;
            fragment.nestedScrollView.scrollTo(0, 0);
            fragment.liveTempView.getLocationInWindow(at);
            touch(page, at[0] + feels.centerX(), at[1] + feels.centerY());
            assertEquals("https://weather.example/source", shadowOf(main).getNextStartedActivity().getStringExtra("weather_url"));
            // The first load lays out the title bar (city) and the bottom bar: its right button opens the life page.
            assertEquals("Hangzhou", main.titleView.getTitleCityTextView().getText().toString());
            ViewGroup bar = main.indicatorLayout;
            View lifeButton = ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0);
            assertTrue(lifeButton.isShown() && lifeButton.getAlpha() > 0);
            Screens.tap(lifeButton);
            assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("indexType=18&come_from=10"));
            // A life-index card opens its index, the alert line the city's alerts, the banner its link.
            Screens.tap(fragment.recommendIndexRecyclerView.getChildAt(0));
            Intent index = shadowOf(main).getNextStartedActivity();
            assertEquals(WeatherNorbeLiaActivity.class.getName(), index.getComponent().getClassName());
            assertTrue(index.getDataString().contains("indexType=3&come_from=7"));
            Screens.tap(fragment.alertTextView);
            Intent alerts = shadowOf(main).getNextStartedActivity();
            assertEquals(CityAlertActivity.class.getName(), alerts.getComponent().getClassName());
            assertEquals(Arrays.asList("Rainstorm"), alerts.getStringArrayListExtra("type"));
            Screens.tap(((RecyclerView) fragment.bannerLayout).getChildAt(0));
            assertEquals("weather://umbrella", shadowOf(main).getNextStartedActivity().getDataString());
            // A finger pulling the page down past the header asks the data app once for this city; its answer
            // (new weather in the provider) shows on the page and closes the header.
            ContentValues fresh = new ContentValues();
            fresh.put("temp", "23");
            RuntimeEnvironment.getApplication().getContentResolver().update(CityOrderTable.CONTENT_URI, fresh, null, null);
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            int before = sent.size();
            fragment.nestedScrollView.scrollTo(0, 0);
            drag(fragment.nestedScrollView, 0.3f, 0.9f);
            List<Intent> updates = new ArrayList<>();
            for (Intent b : sent.subList(before, sent.size())) {
                if ("com.vivo.weather.update.ALARM_ALERT".equals(b.getAction())) {
                    updates.add(b);
                }
            }
            assertEquals(1, updates.size());
            assertEquals(WeatherUtils.weatherReceiver, updates.get(0).getComponent());
            assertEquals("Hangzhou", updates.get(0).getStringExtra("city"));
            assertEquals("101210101", updates.get(0).getStringExtra("cityId"));
            for (int i = 0; i < 50 && !"23".equals(fragment.liveTempView.numberText); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("23", fragment.liveTempView.numberText);
            assertEquals(RefreshState.None, fragment.refreshLayout.getState());
            assertEquals(0f, fragment.nestedScrollView.getTranslationY(), 0f);
            assertEquals(0f, main.layoutContainer.getTranslationY(), 0f);  // the background is back too
            // A finger's scroll leaves the page where the finger left it.
            drag(fragment.nestedScrollView, 0.8f, 0.4f);
            int scrolled = fragment.nestedScrollView.getScrollY();
            assertTrue(scrolled > 0);
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-scrolled.png"));  // a frame: a scroll would run
            assertEquals(scrolled, fragment.nestedScrollView.getScrollY());
            // A special-area card's close removes it: at once without dislike options, after the dialog's submit with them.
            RecyclerView cards = fragment.cpdRecyclerView;
            Screens.tap(cards.getChildAt(0).findViewById(R.id.cpd_card_icon_middle));
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            assertEquals(1, cards.getAdapter().getItemCount());
            assertTrue(!shows(page, "Pollen"));
            Screens.tap(cards.getChildAt(0).findViewById(R.id.cpd_card_icon_middle));
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.dislike_list);
            Screens.tap(options.getChildAt(options.getChildCount() - 1));
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            assertEquals(0, cards.getAdapter().getItemCount());
            fragment.nestedScrollView.scrollTo(0, 0);
            // A finger on a day opens its page: today, after yesterday, in the first list; unfolded, the ninth day after
            // yesterday, first of the second list.
            Screens.tap(fragment.dailyRecyclerView.getChildAt(1));
            assertTrue(started(main).getStringExtra("weather_url").contains("date=" + ymd.format(new Date(now))));
            assertEquals(View.GONE, fragment.dailyRecyclerView2.getVisibility());
            assertEquals("Expand", fragment.actionButton.getText().toString());
            Screens.tap(fragment.buttonContainer);
            assertEquals(View.VISIBLE, fragment.dailyRecyclerView2.getVisibility());
            assertEquals("Collapse", fragment.actionButton.getContentDescription().toString());
            Screens.tap(fragment.dailyRecyclerView2.getChildAt(0));
            assertTrue(started(main).getStringExtra("weather_url").contains("date=" + ymd.format(new Date(now + 8 * 86400000L))));

            // Fahrenheit and "Every hour" chosen in settings (the menu's last item) reach the page when settings return.
            Screens.tap(main.titleView.menuButton);
            Screens.tap(main.listPopup.getListView().getChildAt(1));
            Screens.tap(Robolectric.setupActivity(HourlySettingActivity.class).recyclerView.getChildAt(1));
            for (int i = 0; i < 200 && PreferenceUtils.getInt2("hourly_setting_interval", 0) != 1; i++) {
                Thread.sleep(50);
            }
            ContentValues unit = new ContentValues();
            unit.put("temperatureunit", 1);
            RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.vivo.weather.provider/localweather"), unit, null, null);
            shadowOf(main).receiveResult(new Intent(main, WeatherSettings.class), Activity.RESULT_OK, new Intent());
            for (int i = 0; i < 50 && !(main.getCurrentFragment().tempUnitType == 1 && "31".equals(
                    main.getCurrentFragment().hourForecastLayout.timeList.get(1).mHourTemp)); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("31", main.getCurrentFragment().hourForecastLayout.timeList.get(1).mHourTemp);  // every hour
            List<String> columns = new ArrayList<>();  // the sunrise stands between the hours around it
            main.getCurrentFragment().hourForecastLayout.timeList.forEach(column -> columns.add(column.mHourTime));
            assertEquals(Arrays.asList("05:00", "05:42", "06:00"), columns.subList(columns.indexOf("05:42") - 1, columns.indexOf("05:42") + 2));
            unfoldAndFold(main.getCurrentFragment(), "main-hours-unfolded-every-hour.png");
            View today = main.getCurrentFragment().dailyRecyclerView.getChildAt(1);  // the daily rows and the feels-like text too
            assertEquals("Today", ((TextView) today.findViewById(R.id.day_forecast_week)).getText().toString());
            assertEquals("79", ((TextView) today.findViewById(R.id.day_forecast_high)).getText().toString());
            assertEquals("54", ((TextView) today.findViewById(R.id.day_forecast_low)).getText().toString());
            assertEquals("66", main.getCurrentFragment().liveTempView.subText);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-fahrenheit.png"));

            // Curve, settings' display form row 1, turns the daily rows into the curve when settings return: after
            // yesterday's column, today's is named Today; scrolled down to it, a finger on the
            // title bar's empty part takes the page back to the top, and the curve follows.
            Screens.tap(Robolectric.setupActivity(com.vivo.weather.linechart.DisplayFormListActivity.class).recyclerView.getChildAt(1));
            shadowOf(main).receiveResult(new Intent(main, WeatherSettings.class), Activity.RESULT_OK, new Intent());
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            fragment = main.getCurrentFragment();
            assertTrue(fragment.dailyScrollView.isShown() && !fragment.dailyListLayout.isShown());
            fragment.nestedScrollView.scrollTo(0, fragment.forecastLayout.getTop());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-curve.png"));
            View todayColumn = fragment.dailyForecastPolyline.getChildAt(1);
            assertEquals("Today", ((TextView) todayColumn.findViewById(R.id.forecast_week)).getText().toString());
            assertEquals(new SimpleDateFormat("MM/dd", Locale.ENGLISH).format(new Date(now)),
                    ((TextView) todayColumn.findViewById(R.id.forecast_date)).getText().toString());
            View left = main.titleView.leftButton;
            left.getLocationInWindow(at);
            touch(page, at[0] + left.getWidth() + 4, at[1] + left.getHeight() / 2f);
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-top.png"));  // a frame: the scroll runs
            assertEquals(0, fragment.nestedScrollView.getScrollY());
            assertEquals(fragment.dailyForecastPolyline.maxHeight, fragment.dailyForecastPolyline.currentHeight);
            assertTrue(fragment.dailyForecastPolyline.pathPoints.size() > 0);
        } finally {
            server.stop(0);
        }
    }

    /** A finger swipes to the second city (title icons, dots), then opens the top-right menu over it. */
    @Test
    public void swipeToTheSecondCityThenOpenTheMenu() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        String[][] cities = {{"Hangzhou", "101210101"}, {"Chengdu", "101270101"}};
        for (int i = 0; i < cities.length; i++) {
            ContentValues city = new ContentValues();
            city.put("city", cities[i][0]);
            city.put("area_id", cities[i][1]);
            city.put("local", "");
            city.put("added", 1);
            city.put("orderid", i);
            city.put("new_bg", 6 - 3 * i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
            // At 22:10 Hangzhou is by day (sunset 23:59), Chengdu at night (sunset 16:07): main reads the first page's
            // sun from the forecast rows, a page its own from its weathermessage rows (two, the first of today's date).
            ContentValues sun = new ContentValues();
            sun.put("area_id", cities[i][1]);
            sun.put("city", cities[i][0]);
            sun.put("date", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
            sun.put("sunrise", new SimpleDateFormat("yyyy-MM-dd 06:00", Locale.ENGLISH).format(new Date()));
            sun.put("sunset", new SimpleDateFormat(i == 0 ? "yyyy-MM-dd 23:59" : "yyyy-MM-dd 16:07", Locale.ENGLISH).format(new Date()));
            for (String table : new String[] {"forecast", "weathermessage", "weathermessage"}) {
                RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/" + table), sun);
            }
        }
        ActivityController<WeatherMain> controller = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1)).setup().windowFocusChanged(true);
        WeatherMain main = controller.get();
        for (int i = 0; i < 100 && main.pagerAdapter.fragmentMap.get(0) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(main.isDay);
        // Right to left across the pager, as a finger does.
        View pager = main.viewPager;
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    pager.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
        pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(pager.getRootView().getWidth(), pager.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        for (int f = 0; f < 60; f++) {  // the phone's frames: drawing the window brings the pager to rest
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.getRootView().draw(frame);
        }
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Chengdu", main.titleView.getTitleCityTextView().getText().toString());
        assertEquals(3, main.background);  // Chengdu's background shows, at night, and Share sends it
        assertEquals(R.drawable.fog_night, shadowOf(main.backgroundView.getDrawable()).getCreatedFromResId());
        assertTrue(!main.isDay);
        assertTrue(main.titleView.leftButton.getDrawable() != null);
        assertEquals(4, main.indicatorLayout.getChildCount());  // a button, two city dots, a button
        // A city with no hourly rows shows no hourly card.
        WeatherFragment second = main.getCurrentFragment();
        for (int i = 0; i < 50 && second.fragmentInfo == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(second.fragmentInfo.getForecastEntry().getHourData().isEmpty() && !second.hourlyLayout.isShown());
        // A pull on a city whose update the data app refuses (no weather for it) closes the header too.
        drag(second.nestedScrollView, 0.3f, 0.9f);
        for (int i = 0; i < 20 && second.refreshLayout.getState() != RefreshState.None; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(RefreshState.None, second.refreshLayout.getState());
        assertTrue(second.refreshCompleted);

        Screens.tap(main.titleView.menuButton);
        ListView rows = main.listPopup.getListView();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        Screens.save(rows.getRootView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-menu.png"));
        assertEquals(Arrays.asList("Share", "Settings"), labels);

        // Turning the phone keeps the page on the second city.
        main.listPopup.dismiss();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(controller.get() == main);
        assertEquals("Chengdu", main.titleView.getTitleCityTextView().getText().toString());
    }

    /** The data app adds a fourth city behind main, then reports an update of all cities: main pages four. */
    @Test
    public void aCityAddedBehindMainBecomesAPage() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        String[][] cities = {{"Hangzhou", "101210101"}, {"Chengdu", "101270101"}, {"Xiamen", "101230201"}, {"Dalian", "101070201"}};
        ContentValues[] rows = new ContentValues[cities.length];
        for (int i = 0; i < cities.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("city", cities[i][0]);
            rows[i].put("area_id", cities[i][1]);
            rows[i].put("local", "");
            rows[i].put("added", 1);
            rows[i].put("orderid", i);
        }
        for (int i = 0; i < 3; i++) {
            RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, rows[i]);
        }
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", -1)).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 100 && main.pagerAdapter.fragmentMap.get(0) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(3, main.viewPager.getAdapter().getCount());
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, rows[3]);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.weather.ACTION_UPDATE_SUCCESS"));
        for (int i = 0; i < 20; i++) {  // the pager's query runs on its worker; the answer, then a layout, on the main looper
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(4, main.viewPager.getAdapter().getCount());
    }

    /** Back pressed while the page still reads its city: the read ends after main is gone, and nothing breaks. */
    @Test
    public void backWhileThePageLoads() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues city = new ContentValues();
        city.put("city", "Hangzhou");
        city.put("area_id", "101210101");
        city.put("local", "");
        city.put("added", 1);
        city.put("orderid", 0);
        city.put("uvIndexLevel", "3");
        city.put("uvIndexUrl", "https://weather.example/uv");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // The page's read (an AsyncTask) waits on a held worker until Back has been pressed.
        PausedExecutorService worker = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        try {
            ActivityController<WeatherMain> controller = Robolectric.buildActivity(WeatherMain.class,
                    new Intent().putExtra("launcher_from", -1)).setup().windowFocusChanged(true);
            WeatherMain main = controller.get();
            for (int i = 0; i < 100 && (main.getCurrentFragment() == null || main.getCurrentFragment().rootView == null); i++) {
                worker.runAll();
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
            controller.pause().stop().destroy();
            worker.runAll();
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /**
     * A finger on the hourly card's control unfolds the chart: each hour's wind, AQI and UV rows (the data app's) show, whole
     * above the time row; a second finger folds it again.
     */
    private static void unfoldAndFold(WeatherFragment fragment, String png) throws Exception {
        HourForecastLayout hours = fragment.hourForecastLayout;
        // first the refresh a page posts a second after its view's first layout (FragmentLayoutListener): the start's
        // update of all cities rebuilds the page
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        int folded = hours.getHeight();
        Screens.tap(fragment.hourFoldButton);
        fragment.nestedScrollView.scrollTo(0, fragment.forecastLayout.getTop());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.save(fragment.rootView.getRootView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/" + png));
        assertTrue(!hours.isFolded && fragment.offsetView.getTranslationY() == 0 && fragment.alphaView.getAlpha() == 0);
        assertEquals(Arrays.asList("Breeze", "Lightly polluted", "Strong"), Arrays.asList(hours.windList.get(1).text, hours.aqiList.get(1).text,
                hours.uvList.get(1).text));
        Paint.FontMetrics time = hours.timeTextPaint.getFontMetrics();
        assertTrue(hours.contentHeight + (time.descent - time.ascent) / 2 <= hours.getHeight());  // the rows, then the time row
        Thread.sleep(500);  // the control takes one tap in half a second
        Screens.tap(fragment.hourFoldButton);
        assertTrue(hours.isFolded && fragment.offsetView.getTranslationY() > 0 && fragment.alphaView.getAlpha() == 1);
        assertEquals(folded, hours.getHeight());
    }

    private static void touch(View page, float x, float y) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A slow finger drag over the view, from one share of its height to another, and the looper's second after. */
    private static void drag(View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y0 = at[1] + view.getHeight() * from, y1 = at[1] + view.getHeight() * to;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y1, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    private static Intent started(Activity activity) throws InterruptedException {
        Intent next = null;
        // the light web's loader hands the start to the main thread from its worker
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static int hourColumns(WeatherMain main) {
        return main.getCurrentFragment() == null ? 0 : main.getCurrentFragment().hourForecastLayout.timeList.size();
    }

    private static boolean shows(View page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
