package com.vivo.weather.advertisement;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import ad.AdJsBridge;
import com.vivo.weather.utils.WeatherUtils;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 12: an ad page's JS bridge reports the ad to its monitor and opens the dislike page with the ad's feedback form. */
@RunWith(AppTestRunner.class)
public class AdsTest {
    @Before
    public void agree() {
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
