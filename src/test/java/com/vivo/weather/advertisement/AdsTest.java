package com.vivo.weather.advertisement;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import ad.AdJsBridge;
import app.ui.CityOrderTable;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.HomeAdLayout;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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

/**
 * Job 12: the main page asks the weather server for its home ad and shows it; an ad page's JS bridge reports the ad
 * to its monitor and opens the dislike page with the ad's feedback form.
 */
@RunWith(AppTestRunner.class)
public class AdsTest {
    @Before
    public void agree() {
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
    }

    private Intent dislikeFromAdPage(String dislikePage) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("weather_url", "https://ad.vendor.example/landing.html")).setup().get();
        AdJsBridge bridge = (AdJsBridge) shadowOf(web.webView).getJavascriptInterface("weatherAdvertiseMent");
        bridge.reportDislikes("https://ad.vendor.example/feedback", "[\"boring\"]",
                "{\"webviewUrl\":\"" + dislikePage + "\",\"webviewTitle\":\"Not interested\"}");
        return shadowOf(web).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeAdIsFetchedAndShownOnTheCityPage() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/getHomeAd", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("{\"retcode\":0,\"data\":{\"homePageAdCache\":30,\"adInfo\":{\"adUuid\":\"ad7\",\"adStyle\":1,"
                    + "\"adType\":1,\"token\":\"t7\",\"appInfo\":{\"id\":7,\"appPackage\":\"com.example.tides\","
                    + "\"name\":\"Tide Tables\",\"promoteSlogan\":\"Tides for every beach\"},"
                    + "\"materials\":{\"uuid\":\"m7\",\"summary\":\"Tides\"}}}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            ContentValues city = new ContentValues();
            city.put("city", "Hangzhou");
            city.put("area_id", "101210101");
            city.put("added", 1);
            city.put("orderid", 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
            WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                    new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().get();
            View page = main.getWindow().getDecorView();
            for (int i = 0; i < 200 && !(page.findViewById(R.id.home_ad_layout) != null
                    && page.findViewById(R.id.home_ad_layout).getVisibility() == View.VISIBLE); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            Screens.save(page, new File(System.getProperty("java.io.tmpdir"), "weather-screens/home-ad.png"));
            assertEquals(1, asked.size());
            assertTrue(asked.get(0).startsWith("jvq_param=")); // the security SDK's sealed parameters
            HomeAdLayout ad = page.findViewById(R.id.home_ad_layout);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals("Tide Tables", ad.mAdTitle.getText().toString());
            assertEquals("Tides for every beach", ad.mAdDescription.getText().toString());
            assertEquals("Install", ad.mActionButton.getText().toString());

            // The app is not installed: the button opens its page in the app store, with download asked for.
            ad.mActionButton.performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals("market://details?id=com.example.tides", store.getDataString());
            assertEquals("true", ((Map<?, ?>) store.getSerializableExtra("param")).get("is_auto_down"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adImpressionIsReportedOnceToItsMonitor() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/imp", exchange -> {
            hits.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            WebActivity web = Robolectric.buildActivity(WebActivity.class,
                    new Intent().putExtra("weather_url", "https://ad.vendor.example/landing.html")).setup().get();
            AdJsBridge bridge = (AdJsBridge) shadowOf(web.webView).getJavascriptInterface("weatherAdvertiseMent");
            String ad = "{\"adUuid\":\"ad1\",\"token\":\"t1\",\"monitorUrls\":[{\"type\":1,\"level\":0,\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/imp?ts=__TS__\"}]}";
            bridge.reportAdEvent(ad, 1, "{}");
            for (int i = 0; i < 400 && hits.isEmpty(); i++) {
                Thread.sleep(25);
            }
            bridge.reportAdEvent(ad, 1, "{}");
            Thread.sleep(300);
            assertEquals(1, hits.size());
            assertTrue(hits.get(0).matches("ts=\\d+"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dislikeOpensTheAdsFeedbackPage() {
        Intent next = dislikeFromAdPage("https://h5.sample-vendor.example/dislike.html");
        assertEquals(DislikeActivity.class.getName(), next.getComponent().getClassName());
        DislikeActivity dislike = Robolectric.buildActivity(DislikeActivity.class, next).setup().get();
        assertEquals("https://h5.sample-vendor.example/dislike.html", shadowOf(dislike.webView).getLastLoadedUrl());
        assertEquals("Not interested", dislike.toolbar.getTitle().toString());
        assertEquals("https://ad.vendor.example/feedback", dislike.feedbackUrl);
    }

    @Test
    public void dislikePageOutsideTheAllowListIsNotLoaded() {
        DislikeActivity dislike = Robolectric.buildActivity(DislikeActivity.class,
                dislikeFromAdPage("https://other.example/dislike.html")).setup().get();
        assertNull(shadowOf(dislike.webView).getLastLoadedUrl());
    }
}
