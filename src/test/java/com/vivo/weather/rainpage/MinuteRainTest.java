/*
 * Tests the minute-rain page under Robolectric with native graphics on a 360x640dp xhdpi screen.
 * Local HttpServer instances serve the short-cast JSON at /v6/shortCast/getInfo and three
 * one-colour PNG radar frames. serve points the app at the JSON server by overriding the
 * dev.weather.test and dev.weather.test.host system properties. open builds the activity and polls
 * until the title text changes, frames registers the images and returns their cloudImages JSON,
 * and played samples one map pixel while advancing the main looper. Playback tests pause the
 * choreographer first so animations move with the looper clock.
 */
package com.vivo.weather.rainpage;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.CityOrderTable;
import com.sun.net.httpserver.HttpServer;
import com.vivo.security.SecurityHelper;
import com.vivo.weather.R;
import com.vivo.weather.TyphoonDialogJsBridge;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.WeatherWebFragment;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.WeatherUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: the minute-rain page asks the short-cast server about the city, shows its rain forecast and plays its radar. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinuteRainTest {

    @Test
    public void showsTheServersRainForecastAndPlaysItsRadar() throws Exception {
        // Port 0 lets the system pick a free port. frames reads that bound port to build the image
        // URLs before the server starts.
        HttpServer radar = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String frames = frames(radar);
        radar.start();
        // animations run as the clock moves, as on a phone (unpaused, Robolectric runs each through at once)
        ShadowChoreographer.setPaused(true);
        try {
            // open returns only after the title has changed or its polling runs out. The notice
            // text is what title() should then read.
            MinuteRainActivity rain = open("{\"retcode\":0,\"data\":{\"sourceTypeName\":\"Radar\",\"banner\":\"Rain soon\","
                    + "\"notice\":\"Light rain starts in 20 minutes\",\"percent\":[{\"percent\":0.0},{\"percent\":0.4},{\"percent\":0.7}],"
                    + "\"cloudImages\":[" + frames + "]}}", "32.06", "118.79", "minute-rain.png").get();
            assertEquals("Light rain starts in 20 minutes", title(rain));
            // the radar's time line starts at the first frame (the server gives seconds)
            ArrayList<View> found = new ArrayList<>();
            // The first frame's timestamp is 1700000000 seconds, so 1700000000000 ms formatted as
            // HH:mm must appear somewhere in the window.
            rain.getWindow().getDecorView().findViewsWithText(found,
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(1700000000000L)), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(!found.isEmpty());
            // the frames play: the map shows each in turn
            Set<Integer> shown = played(rain);
            // played stops at four distinct colours, so the set can hold one extra colour besides
            // the three frames.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)));
        } finally {
            radar.stop(0);
        }
    }

    @Test
    public void rainIconOpensThePageAtTheLocatedCity() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        Context app = RuntimeEnvironment.getApplication();
        // the data app's located city and its position (kept encrypted)
        SecurityHelper cipher = new SecurityHelper(app);
        ContentValues here = new ContentValues();
        // The position is stored through SecurityHelper.a. The intent checked at the end must
        // carry the plain strings "32.06" and "118.79".
        here.put("latitude", cipher.a("32.06"));
        here.put("longitude", cipher.a("118.79"));
        app.getContentResolver().update(Uri.parse("content://com.vivo.weather.provider/localweather"), here, "_id = ?", new String[] {"1"});
        ContentValues city = new ContentValues();
        city.put("city", "Nanjing");
        city.put("area_id", "101190101");
        city.put("local", "local");
        city.put("added", 1);
        city.put("orderid", 0);
        app.getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().windowFocusChanged(true).get();
        // Polls at most 100 rounds, each moving the looper 100 ms and sleeping 20 ms of real time,
        // until the fragment exists with a nonzero locateLat. If it never does, the loop simply
        // ends and the later asserts fail.
        for (int i = 0; i < 100 && (main.getCurrentFragment() == null || main.getCurrentFragment().locateLat == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        WeatherFragment page = main.getCurrentFragment();
        // Tapping the rain icon must start MinuteRainActivity with the city's area id and both
        // coordinates as strings.
        Screens.tap(page.lottieAnimationView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MinuteRainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101190101", next.getStringExtra(MinuteRainActivity.EXTRA_AREA_ID));
        assertEquals("32.06", next.getStringExtra(MinuteRainActivity.EXTRA_LATITUDE));
        assertEquals("118.79", next.getStringExtra(MinuteRainActivity.EXTRA_LONGITUDE));
    }

    @Test
    public void typhoonPageScriptFadesTheTitleWhileItsDialogShows() throws Exception {
        Intent intent = new Intent().putExtra(MinuteRainActivity.EXTRA_AREA_ID, "101190101")
                .putExtra(MinuteRainActivity.EXTRA_TYPHOON_URL, "https://typhoon.example/h5");
        MinuteRainActivity rain = Robolectric.buildActivity(MinuteRainActivity.class, intent).setup().windowFocusChanged(true).get();
        Screens.tap(rain.findViewById(R.id.minute_rain_tab_typhoon));
        WeatherWebFragment page = (WeatherWebFragment) rain.getSupportFragmentManager().findFragmentById(R.id.minute_rain_typhoon_container);
        // Calling the bridge as the page script would with true, then moving the looper 500 ms,
        // must fade the title layout to alpha 0 within 0.01.
        TyphoonDialogJsBridge bridge = (TyphoonDialogJsBridge) shadowOf(page.webView).getJavascriptInterface("vivoWeatherHistoryTyphoonJSInterface");
        bridge.isHistoryTyphoonDialogShowing(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0.0f, rain.findViewById(R.id.minute_rain_title_layout).getAlpha(), 0.01f);
    }

    @Test
    public void serverRefusalShowsTheNetworkErrorAndATapOnItPlaysTheRadarAtTheCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // another city than the located one: its page sends no position (WeatherFragment.openMinuteRainPage)
        ActivityController<MinuteRainActivity> page = open("{\"retcode\":1}", "0.0", "0.0", "minute-rain-error.png");
        MinuteRainActivity rain = page.get();
        assertEquals(context.getString(R.string.minute_rain_network_error), title(rain));
        // The radar server is created first only so frames can read its port. serve then replaces
        // the test host, so the retry after the tap reaches this second server.
        HttpServer radar = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the second answer names the city's position and its rain
        HttpServer server = serve("{\"retcode\":0,\"data\":{\"notice\":\"Light rain starts in 20 minutes\",\"percent\":[{\"percent\":0.0},{\"percent\":0.4}],"
                + "\"location\":{\"lat\":\"32.06\",\"lon\":\"118.79\"},\"cloudImages\":[" + frames(radar) + "]}}");
        radar.start();
        ShadowChoreographer.setPaused(true);
        try {
            Screens.tap(rain.findViewById(R.id.minute_rain_network_error));
            // the frames over the city play on the map, which shows them only when it is at the city
            Set<Integer> shown = played(rain);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)));
            // the curve's time labels show again
            assertTrue(rain.findViewById(R.id.minute_rain_bottom_now_text).isShown());
            // left and come back to: the player plays again, its frame listener once on its animator
            page.pause().stop().restart().resume();
            Object player = ReflectionHelpers.getField(rain.findViewById(R.id.radar_cloud_image_progress_indicator), "mCloudImageProgressValueAnimator");
            assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(player, "mUpdateListeners")).size());
            shown = played(rain);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)));
            // and after the return a finger's scrub on the time line, still showing Pause, plays on when it lifts
            View line = rain.findViewById(R.id.radar_cloud_image_progress_indicator);
            // Scrolls the time line fully into view so that touches placed at its window
            // coordinates land on it.
            line.requestRectangleOnScreen(new Rect(0, 0, line.getWidth(), line.getHeight()), true);
            ShadowLooper.idleMainLooper();
            int[] at = new int[2];
            line.getLocationInWindow(at);
            // The scrub runs at mid-height: down at 10% of the width, then move and up at 50%,
            // spaced 100 ms apart.
            float y = at[1] + line.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            line.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + line.getWidth() * 0.1f, y, 0));
            line.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, at[0] + line.getWidth() * 0.5f, y, 0));
            line.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + line.getWidth() * 0.5f, y, 0));
            shown = played(rain);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)));
        } finally {
            server.stop(0);
            radar.stop(0);
        }
    }

    /**
     * Reads minute_rain_fall_text, which holds either the server's notice or the network-error
     * string.
     */
    private static String title(MinuteRainActivity rain) {
        return ((TextView) rain.findViewById(R.id.minute_rain_fall_text)).getText().toString();
    }

    /** The radar's three frames over Nanjing, one colour each, served by radar: the answer's cloudImages. */
    private static String frames(HttpServer radar) {
        // Each frame is an 8x8 bitmap of one colour, compressed to PNG and served at /r0.png to
        // /r2.png. Timestamps step by 1800 s: 1700000000, 1700001800 and 1700003600. The bounds of
        // 31–33 latitude and 117.7–119.7 longitude enclose 32.06, 118.79.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        StringBuilder frames = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Each handler captures its own png stream and sends exactly png.size() bytes as a
            // fixed-length body.
            radar.createContext("/r" + i + ".png", exchange -> {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            });
            // Only the first entry has no leading comma, so the result fits directly inside a JSON
            // array.
            frames.append(i == 0 ? "" : ",").append("{\"image\":\"http://127.0.0.1:" + radar.getAddress().getPort() + "/r" + i
                    + ".png\",\"timestamp\":" + (1700000000 + i * 1800) + ",\"southWestLat\":\"31\",\"southWestLon\":\"117.7\","
                    + "\"northEastLat\":\"33\",\"northEastLon\":\"119.7\"}");
        }
        return frames.toString();
    }

    /** The colours that the map shows at a quarter of its size as the clock moves. */
    private static Set<Integer> played(MinuteRainActivity rain) throws Exception {
        View map = rain.findViewById(R.id.minute_rain_map_view);
        Set<Integer> shown = new HashSet<>();
        // Runs at most 60 rounds. Each round sleeps 40 ms of real time, moves the looper 300 ms,
        // draws the map into a bitmap and samples the pixel at one quarter of its width and
        // height.
        for (int i = 0; i < 60 && shown.size() < 4; i++) {
            Thread.sleep(40); // the player shows at most 30 frames a second
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // The map must already be laid out, since Bitmap.createBitmap throws when the width or
            // height is 0.
            Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(drawn));
            shown.add(drawn.getPixel(map.getWidth() / 4, map.getHeight() / 4));
        }
        return shown;
    }

    /** Answers the short-cast requests with json from a local server, reached through the app's test-host setting. */
    private static HttpServer serve(String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/shortCast/getInfo", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Each call overwrites the host property, so the most recently started server is the one
        // the app reaches.
        ShadowSystemProperties.override("dev.weather.test", "yes");
        ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Opens the page of Nanjing at the given position against a local short-cast server answering json. */
    private static ActivityController<MinuteRainActivity> open(String json, String latitude, String longitude, String png) throws Exception {
        HttpServer server = serve(json);
        try {
            // What the city page sends (WeatherFragment.openMinuteRainPage).
            Intent intent = new Intent().putExtra(MinuteRainActivity.EXTRA_AREA_ID, "101190101")
                    .putExtra(MinuteRainActivity.EXTRA_CITY_NAME, "Nanjing")
                    .putExtra(MinuteRainActivity.EXTRA_LATITUDE, latitude).putExtra(MinuteRainActivity.EXTRA_LONGITUDE, longitude);
            ActivityController<MinuteRainActivity> page = Robolectric.buildActivity(MinuteRainActivity.class, intent).setup();
            MinuteRainActivity rain = page.get();
            TextView title = rain.findViewById(R.id.minute_rain_fall_text);
            // Polls at most 100 times, 50 ms of sleep plus 50 ms of looper time each, until the
            // title text differs. The method returns the page even if the text never changes.
            CharSequence before = title.getText().toString();
            for (int i = 0; i < 100 && before.equals(title.getText().toString()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            // Saves a screenshot of the whole window under the temp directory's weather-screens
            // folder, named by png.
            Screens.save(rain.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/" + png));
            return page;
        } finally {
            // Only the JSON server is stopped here, after the answer has arrived. Radar servers
            // belong to the callers and stay up.
            server.stop(0);
        }
    }
}
