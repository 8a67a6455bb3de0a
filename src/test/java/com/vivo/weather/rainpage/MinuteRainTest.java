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
import android.net.Uri;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 3: the minute-rain page asks the short-cast server about the city, shows its rain forecast and plays its radar. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinuteRainTest {

    @Test
    public void showsTheServersRainForecastAndPlaysItsRadar() throws Exception {
        // the radar's three frames over Nanjing, one colour each, from the radar's server
        HttpServer radar = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        StringBuilder frames = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.PNG, 100, png);
            radar.createContext("/r" + i + ".png", exchange -> {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            });
            frames.append(i == 0 ? "" : ",").append("{\"image\":\"http://127.0.0.1:" + radar.getAddress().getPort() + "/r" + i
                    + ".png\",\"timestamp\":" + (1700000000 + i * 1800) + ",\"southWestLat\":\"31\",\"southWestLon\":\"117.7\","
                    + "\"northEastLat\":\"33\",\"northEastLon\":\"119.7\"}");
        }
        radar.start();
        // animations run as the clock moves, as on a phone (unpaused, Robolectric runs each through at once)
        ShadowChoreographer.setPaused(true);
        try {
            MinuteRainActivity rain = open("{\"retcode\":0,\"data\":{\"sourceTypeName\":\"Radar\",\"banner\":\"Rain soon\","
                    + "\"notice\":\"Light rain starts in 20 minutes\",\"percent\":[{\"percent\":0.0},{\"percent\":0.4},{\"percent\":0.7}],"
                    + "\"cloudImages\":[" + frames + "]}}", "minute-rain.png");
            assertEquals("Light rain starts in 20 minutes", title(rain));
            // the radar's time line starts at the first frame (the server gives seconds)
            ArrayList<View> found = new ArrayList<>();
            rain.getWindow().getDecorView().findViewsWithText(found,
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(1700000000000L)), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(!found.isEmpty());
            // the frames play: the map shows each in turn
            View map = rain.findViewById(R.id.minute_rain_map_view);
            Set<Integer> shown = new HashSet<>();
            for (int i = 0; i < 40 && shown.size() < 4; i++) {
                Thread.sleep(40); // the player shows at most 30 frames a second
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
                map.draw(new Canvas(drawn));
                shown.add(drawn.getPixel(map.getWidth() / 4, map.getHeight() / 4));
            }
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
        for (int i = 0; i < 100 && (main.getCurrentFragment() == null || main.getCurrentFragment().locateLat == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        WeatherFragment page = main.getCurrentFragment();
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
        TyphoonDialogJsBridge bridge = (TyphoonDialogJsBridge) shadowOf(page.webView).getJavascriptInterface("vivoWeatherHistoryTyphoonJSInterface");
        bridge.isHistoryTyphoonDialogShowing(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0.0f, rain.findViewById(R.id.minute_rain_title_layout).getAlpha(), 0.01f);
    }

    @Test
    public void serverRefusalShowsTheNetworkError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.minute_rain_network_error), title(open("{\"retcode\":1}", "minute-rain-error.png")));
    }

    private static String title(MinuteRainActivity rain) {
        return ((TextView) rain.findViewById(R.id.minute_rain_fall_text)).getText().toString();
    }

    /** Opens the page of Nanjing against a local short-cast server answering json. */
    private static MinuteRainActivity open(String json, String png) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/shortCast/getInfo", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            // What the city page sends (WeatherFragment.startMinuteRain).
            Intent intent = new Intent().putExtra(MinuteRainActivity.EXTRA_AREA_ID, "101190101")
                    .putExtra(MinuteRainActivity.EXTRA_CITY_NAME, "Nanjing")
                    .putExtra(MinuteRainActivity.EXTRA_LATITUDE, "32.06").putExtra(MinuteRainActivity.EXTRA_LONGITUDE, "118.79");
            MinuteRainActivity rain = Robolectric.buildActivity(MinuteRainActivity.class, intent).setup().get();
            TextView title = rain.findViewById(R.id.minute_rain_fall_text);
            CharSequence before = title.getText().toString();
            for (int i = 0; i < 100 && before.equals(title.getText().toString()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            Screens.save(rain.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/" + png));
            return rain;
        } finally {
            server.stop(0);
        }
    }
}
