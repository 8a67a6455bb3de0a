/*
 * Robolectric tests of the home ad card and of the JS bridge that ad pages get. startAdServer runs
 * a loopback HTTP server that answers the ad request and records every hit on its show, click and
 * dislike paths into lists, then points the app's test-host system properties at it. openCityPage
 * must run after it, because it inserts a city, starts the main activity and waits for the ad
 * card. The webAd flag is read at each ad request and switches the served ad from an app ad to a
 * link ad. dislikeFromAdPage drives the bridge's dislike call on a WebActivity and returns the
 * activity that call started.
 */
package com.vivo.weather.advertisement;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import ad.AdJsBridge;
import app.ui.CityOrderTable;
import com.vivo.weather.R;
import com.torviria.widget.button.VButton;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.HomeAdLayout;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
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
        // PreferenceUtils keeps this cache in a static field that outlives a test's Application,
        // so it is cleared before each test to make it bind again to the current one.
        PreferenceUtils.mConfigPrefs = null;
        // Every test here starts with the privacy policy already agreed, so the ad request and the
        // pages are not held back by the consent gate.
        WeatherUtils.getInstance().markPolicyAgreed();
    }

    /**
     * Opens a WebActivity on an ad landing page and fetches the bridge object its WebView
     * registered under the name weatherAdvertiseMent. It then calls reportDislikes with a feedback
     * URL, one reason and a JSON config whose webviewUrl is dislikePage. It returns the next
     * activity that the page started, or null if it started none.
     */
    private Intent dislikeFromAdPage(String dislikePage) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("weather_url", "https://ad.vendor.example/landing.html")).setup().get();
        // If no interface is registered under that name, the shadow returns null and the next call
        // throws NullPointerException. The cast fails if a different type is registered.
        AdJsBridge bridge = (AdJsBridge) shadowOf(web.webView).getJavascriptInterface("weatherAdvertiseMent");
        // dislikePage is spliced into the JSON text as it is, so it must not contain quotes or
        // backslashes.
        bridge.reportDislikes("https://ad.vendor.example/feedback", "[\"boring\"]",
                "{\"webviewUrl\":\"" + dislikePage + "\",\"webviewTitle\":\"Not interested\"}");
        return shadowOf(web).getNextStartedActivity();
    }

    /**
     * Holds the request body of each /v6/getHomeAd call, one entry per ad request. Copy-on-write
     * lists are used because the server's handler thread adds entries while the test thread polls
     * them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Holds the raw query of each /dislike hit, still percent-encoded.
     */
    private final List<String> disliked = new CopyOnWriteArrayList<>();
    /**
     * Holds the decoded query of each /click hit.
     */
    private final List<String> clicked = new CopyOnWriteArrayList<>();
    /**
     * Holds the decoded query of each /show hit.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * The handler reads this at every request, so it has to be set before openCityPage triggers
     * the request. Its default of false serves the app ad.
     */
    private boolean webAd; // a web page's ad: a link, no app

    /** The weather server's home ad (the app's own HomeAdEntry format) and the ad's dislike address, on this machine. */
    private HttpServer startAdServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // base is built from the port that was actually bound, so the icon, link and monitor URLs
        // in the ad all point back at this server.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Records the request body, then answers with one fixed ad. The ad has uuid ad7, one
        // dislike reason (id 3, level 1) and a dislike URL with __TS__ and __DISLIKE__
        // placeholders. It also has a type 3 monitor on /click and a type 2 monitor on /show, each
        // with a __TS__ placeholder.
        server.createContext("/v6/getHomeAd", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // webAd picks between a linkUrl on this server and an appInfo block. The first test
            // asserts on that block's name and slogan, and on the icon that the block points to.
            byte[] body = ("{\"retcode\":0,\"data\":{\"homePageAdCache\":30,\"adInfo\":{\"adUuid\":\"ad7\",\"adStyle\":1,"
                    + "\"adType\":1,\"token\":\"t7\"," + (webAd ? "\"linkUrl\":\"" + base + "/tides.html\"," : "\"appInfo\":{\"id\":7,"
                    + "\"appPackage\":\"com.example.tides\",\"name\":\"Tide Tables\",\"promoteSlogan\":\"Tides for every beach\","
                    + "\"iconUrl\":\"" + base + "/icon.png\"},")
                    + "\"materials\":{\"uuid\":\"m7\",\"summary\":\"Tides\"},\"dislikes\":[{\"id\":\"3\",\"level\":1,"
                    + "\"name\":\"Seen it\"}],\"dislikeUrl\":\"" + base + "/dislike?ts=__TS__&reason=__DISLIKE__\","
                    + "\"monitorUrls\":[{\"type\":3,\"level\":0,\"url\":\"" + base + "/click?ts=__TS__\"},"
                    + "{\"type\":2,\"level\":0,\"url\":\"" + base + "/show?ts=__TS__\"}]}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent, so the response goes out with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        // A 48x48 solid bitmap is encoded to PNG once, and every /icon.png request is answered
        // with those same bytes.
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF2E7D9A);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png.toByteArray());
            }
        });
        // A response length of -1 means no body. The exchange is closed at once because no stream
        // is written.
        server.createContext("/show", exchange -> {
            shown.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/click", exchange -> {
            clicked.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // getRawQuery keeps the percent-encoding. The first test decodes it itself before it
        // deciphers the report.
        server.createContext("/dislike", exchange -> {
            disliked.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // From here on, the app sends its server requests to base, because it reads these two
        // system properties to find its host.
        server.start();
        ShadowSystemProperties.override("dev.weather.test", "yes");
        ShadowSystemProperties.override("dev.weather.test.host", base);
        return server;
    }

    /** The main screen with one city, as the launcher opens it; its page loads, then asks for its home ad. */
    private static HomeAdLayout openCityPage() throws Exception {
        // One added city with order 0, inserted through the content provider so that the main
        // screen has a city page to show.
        ContentValues city = new ContentValues();
        city.put("city", "Hangzhou");
        city.put("area_id", "101210101");
        city.put("added", 1);
        city.put("orderid", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // The intent carries the launcher's extras. windowFocusChanged(true) gives the activity
        // window focus, as a window on screen has.
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().windowFocusChanged(true).get();
        View page = main.getWindow().getDecorView();
        // Polls at most 80 rounds. Each round advances the main looper's clock by 100 ms and
        // sleeps 25 ms of real time so the server threads can answer. It stops early once the card
        // is visible. The card is returned whether it became visible or not, so tests that expect
        // GONE use all 80 rounds, which is about 2 s of sleep.
        for (int i = 0; i < 80 && page.findViewById(R.id.home_ad_layout).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        return page.findViewById(R.id.home_ad_layout);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeAdIsFetchedAndShownOnTheCityPage() throws Exception {
        // The server has to be running before the city page opens, because the page asks for its
        // ad while it loads.
        HttpServer server = startAdServer();
        try {
            HomeAdLayout ad = openCityPage();
            // Twenty more rounds of 100 ms looper time and 25 ms of sleep let the icon download
            // and bind before the screenshot is taken.
            for (int i = 0; i < 20; i++) { // the icon, through Glide
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            // The screenshot is written under the system temp directory as a record; nothing
            // asserts on it.
            Screens.save(ad.getRootView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/home-ad.png"));
            // Opening the page made exactly one ad request. Its body must start with the sealed
            // parameter field rather than plain form fields.
            assertEquals(1, asked.size());
            assertTrue(asked.get(0).startsWith("jvq_param=")); // the security SDK's sealed parameters
            assertEquals(View.VISIBLE, ad.getVisibility());
            // The card's title, description and button come from the appInfo block. The button
            // says Install because the app is not installed.
            assertEquals("Tide Tables", ad.mAdTitle.getText().toString());
            assertEquals("Tides for every beach", ad.mAdDescription.getText().toString());
            assertEquals("Install", ad.mActionButton.getText().toString());
            // The card on screen goes once to the ad's show monitor (the page's exposure pass).
            for (int i = 0; i < 200 && shown.isEmpty(); i++) {
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            // The loop above waits up to 200 rounds of 25 ms looper time plus 25 ms of sleep. The
            // single query must be ts followed only by digits, which shows the __TS__ placeholder
            // was replaced with a number.
            assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).matches("ts=\\d+"));

            // The app is not installed: the button opens its page in the app store, with download asked for,
            // and the click goes to the ad's click monitor.
            Screens.tap(ad.mActionButton);
            // The store launch is read from the Application's shadow, not from an activity's, so
            // it is started through the application context.
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.example.tides", store.getDataString());
            // The param extra is a serializable Map whose is_auto_down value is the string "true",
            // not a Boolean.
            assertEquals("true", ((Map<?, ?>) store.getSerializableExtra("param")).get("is_auto_down"));
            // This wait does not run the main looper. The click report is therefore expected to go
            // out without it, within 200 × 25 ms = 5 s of real time.
            for (int i = 0; i < 200 && clicked.isEmpty(); i++) {
                Thread.sleep(25);
            }
            assertTrue(clicked.toString(), clicked.size() == 1 && clicked.get(0).matches("ts=\\d+"));

            // The close button lists the ad's dislike reasons; a reason hides the card and goes to the ad's dislike URL.
            Screens.tap(ad.mCloseButton);
            // The popup's container holds the reason buttons built from the ad's dislikes. The
            // served ad has one reason, so a single VButton is expected.
            ViewGroup reasons = ad.mDislikePopup.getContentView().findViewById(R.id.cl_dialog_container);
            Screens.focus(reasons); // the focusable popup takes the focus
            // Every VButton child is tapped, in order.
            for (int i = 0; i < reasons.getChildCount(); i++) {
                if (reasons.getChildAt(i) instanceof VButton) {
                    Screens.tap(reasons.getChildAt(i));
                }
            }
            // Waits up to 100 rounds until both conditions hold: the dislike hit has arrived and
            // the card is GONE.
            for (int i = 0; i < 100 && (disliked.isEmpty() || ad.getVisibility() != View.GONE); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            assertEquals(View.GONE, ad.getVisibility());
            // Drops the first four characters of the raw query, URL-decodes the rest and deciphers
            // it with the app's security cipher. The plain report must carry the replaced
            // timestamp, the chosen reason written as id1:3, and a non-empty s parameter. The
            // reason is the served one with level 1 and id 3.
            String report = WeatherApplication.instance.getSecurityCipher().decodeString(Uri.decode(disliked.get(0).substring(4)));
            assertTrue(report, report.matches("ts=\\d+&reason=id1:3&s=.+"));
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges that are still
            // open.
            server.stop(0);
        }
    }

    /** The card serves ads with an app only: a web ad (no app info) shows no empty card. */
    @Test
    public void webAdShowsNoCard() throws Exception {
        // Set before the server starts, so the one ad request gets the linkUrl variant.
        webAd = true;
        HttpServer server = startAdServer();
        try {
            HomeAdLayout ad = openCityPage();
            // The request is still made. Only the card stays hidden, because the ad carries no
            // app.
            assertEquals(1, asked.size());
            assertEquals(View.GONE, ad.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noHomeAdIsAskedForWhenTheUserTurnedContentPromotionOff() throws Exception {
        // The content-promotion preference is switched off before the page loads, so no ad request
        // is sent at all.
        PreferenceUtils.putBoolean2("home_page_ad_show_enable", false);
        HttpServer server = startAdServer();
        try {
            HomeAdLayout ad = openCityPage();
            assertTrue(asked.isEmpty());
            assertEquals(View.GONE, ad.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adImpressionIsReportedOnceToItsMonitor() throws Exception {
        // Uses its own server for the monitor only. The monitor URL inside the ad JSON is
        // absolute, so no test-host override is needed.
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
            // A minimal ad with one type 1 monitor at /imp, built on this server's port, with a
            // __TS__ placeholder.
            String ad = "{\"adUuid\":\"ad1\",\"token\":\"t1\",\"monitorUrls\":[{\"type\":1,\"level\":0,\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/imp?ts=__TS__\"}]}";
            bridge.reportAdEvent(ad, 1, "{}");
            // Waits up to 400 × 25 ms = 10 s of real time for the first hit.
            for (int i = 0; i < 400 && hits.isEmpty(); i++) {
                Thread.sleep(25);
            }
            // Reports the same ad and event again, then waits 300 ms. A count that stays at 1
            // shows the second report sent no request.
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
        // The feedback page's host is on the allow list, so the dislike page is expected to load
        // it.
        Intent next = dislikeFromAdPage("https://h5.sample-vendor.example/dislike.html");
        assertEquals(DislikeActivity.class.getName(), next.getComponent().getClassName());
        DislikeActivity dislike = Robolectric.buildActivity(DislikeActivity.class, next).setup().get();
        // The loaded URL comes from the config's webviewUrl, and the toolbar title from its
        // webviewTitle. feedbackUrl is reportDislikes' first argument, carried along in the
        // intent.
        assertEquals("https://h5.sample-vendor.example/dislike.html", shadowOf(dislike.webView).getLastLoadedUrl());
        assertEquals("Not interested", dislike.toolbar.getTitle().toString());
        assertEquals("https://ad.vendor.example/feedback", dislike.feedbackUrl);
    }

    @Test
    public void dislikePageOutsideTheAllowListIsNotLoaded() {
        // The host is not on the allow list. The activity still starts, but its WebView loads
        // nothing, so getLastLoadedUrl returns null.
        DislikeActivity dislike = Robolectric.buildActivity(DislikeActivity.class,
                dislikeFromAdPage("https://other.example/dislike.html")).setup().get();
        assertNull(shadowOf(dislike.webView).getLastLoadedUrl());
    }
}
