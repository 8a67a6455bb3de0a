package com.vivo.weather.rainpage;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.R;
import com.vivo.weather.start.Screens;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 3: the minute-rain page asks the short-cast server about the city and shows its rain forecast. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinuteRainTest {

    @Test
    public void showsTheServersRainForecast() throws Exception {
        assertEquals("Light rain starts in 20 minutes", open("{\"retcode\":0,\"data\":{\"sourceTypeName\":\"Radar\",\"banner\":\"Rain soon\","
                + "\"notice\":\"Light rain starts in 20 minutes\",\"percent\":[{\"percent\":0.0},{\"percent\":0.4},{\"percent\":0.7}]}}", "minute-rain.png"));
    }

    @Test
    public void serverRefusalShowsTheNetworkError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.minute_rain_network_error), open("{\"retcode\":1}", "minute-rain-error.png"));
    }

    /** Opens the page of Nanjing against a local short-cast server answering json; the rain title it shows. */
    private static String open(String json, String png) throws Exception {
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
            return title.getText().toString();
        } finally {
            server.stop(0);
        }
    }
}
