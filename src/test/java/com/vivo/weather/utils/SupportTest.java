/*
 * Runs whole screens under Robolectric and checks their side effects: analytics events recorded by
 * the tracker, FFPM lines in the log, light-web switches saved in shared preferences, and holidays
 * stored in the festival preferences and shown in the daily list. Each network test starts an
 * HttpServer on a free loopback port and points the app at it through system-property overrides.
 * It then polls, sleeping in real time so background threads can finish and idling the main looper
 * so their posted callbacks run. The setup method clears static state so no test sees another's
 * tracker events, reporter or cached preferences.
 */
package com.vivo.weather.utils;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.CityOrderTable;
import com.sun.net.httpserver.HttpServer;
import com.vivo.security.SecurityCipher;

import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.BaseEvent;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.browser.lightweb.util.SharedPrefUtils;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.start.Screens;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 25: the main screen's entry report reaches the analytics SDK once the policy is agreed; a failed request is
 * reported to FFPM (the fault monitor); a light-web load fetches the light web's config; holidays reach the daily list. */
@RunWith(AppTestRunner.class)
public class SupportTest {

    @Before
    public void freshProcess() {
        // Static state a new process would not have: cached preferences, the tracker and its events.
        PreferenceUtils.mConfigPrefs = null;
        VcdcTracker.clearInstance();
        // The tracker starts disabled, which is the state nothingIsReportedBeforeConsent checks;
        // the other tests call markPolicyAgreed first.
        TrackerConfig.setTrackerEnable(false);
        TrackerImpl.getInstance().clear();
        // With the static instance nulled, no reporter built in an earlier test is reused.
        FfpmReporter.instance = null;
    }

    @Test
    public void mainReportsItsEntryFromAnotherApp() {
        WeatherUtils.getInstance().markPolicyAgreed();
        // The extra launcher_from=2 is expected to appear as cfrom "1" in the entry event's
        // parameters.
        Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", 2)).setup();
        // Advancing one second of looper time lets delayed posts from the launch run before the
        // events are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseEvent entry = null;
        // If several events carry the entry id, the last one in the list is the one checked.
        for (BaseEvent e : TrackerImpl.getInstance().getEvents()) {
            if ("001|000|00|014".equals(e.getEventId())) {
                entry = e;
            }
        }
        assertEquals("1", entry.getParams().get("cfrom"));
    }

    @Test
    public void nothingIsReportedBeforeConsent() {
        // No consent has been given here, so even a direct send must leave the event list empty;
        // the list is printed in the failure message.
        VcdcTracker.getInstance().sendSingleEvent("001|000|00|014", System.currentTimeMillis(), 0L, new HashMap<>());
        List<BaseEvent> events = TrackerImpl.getInstance().getEvents();
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void failedEarthquakeSwitchIsReportedToFfpm() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() for the host override.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server answers HTTP 200 with retcode 5, so the failure is in the body; the FFPM
        // report must carry it as data3=5.
        server.createContext("/v6/earthquake/alertSwitch", exchange -> {
            byte[] reply = "{\"retcode\":5}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            ShadowSystemProperties.override("ro.vivo.product.model", "PD2000"); // the device model FFPM reports carry
            Application app = RuntimeEnvironment.getApplication();
            EarthquakeSwitchActivity activity = Robolectric.buildActivity(EarthquakeSwitchActivity.class,
                    new Intent(app, EarthquakeSwitchActivity.class).putExtra("launch_from_weather", true)).setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper();
            // Tapping the first button sends the switch request to the local server.
            Screens.tap(activity.switchFragment.firstButton);
            String report = null;
            // Polls up to 100 rounds of 100 ms, about 10 s. Each round sleeps so the request
            // thread can finish, idles the main looper, then rescans the FFPM log tag.
            for (int i = 0; i < 100 && report == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FFPM")) {
                    // The trailing space in the match pins the exact subtype, so a line with
                    // subtype=10012_20 would not count.
                    report = item.msg.contains("subtype=10012_2 ") ? item.msg : report;
                }
            }
            // String.valueOf prints "null" when no report arrived in time.
            assertTrue(String.valueOf(report), report != null && report.contains("data3=5") && report.contains("version=PD2000"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void lightWebLinkFetchesTheLightWebConfig() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        WeatherApplication.instance.initDomesticSdk();
        // The server thread adds to this list while the test thread reads it, hence a thread-safe
        // list.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client/weather/config.do", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Both switches come back as 0, which the final assertion expects to read as false.
            byte[] reply = "{\"code\":0,\"data\":{\"mainSwitch\":0,\"preLoadSwitch\":0}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            // an H5 link from the launcher: the light web loads it, and asks for its config on the way
            Robolectric.buildActivity(LauncherSkipActivity.class, new Intent().putExtra("launcher_from", 8)
                    .putExtra("url", "https://m.weathercn.com/typhoon.html")).setup();
            // Both preferences default to true, so the loop runs until both read false, or for 200
            // rounds of 50 ms, about 10 s.
            for (int i = 0; i < 200 && (SharedPrefUtils.getBoolean("key_enable_light_web", true)
                    || SharedPrefUtils.getBoolean("key_enable_light_web_warmup", true)); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            // The first config request body must be JSON naming the app's own package as
            // sourcePkg.
            assertTrue(String.valueOf(asked), !asked.isEmpty() && asked.get(0).contains("\"sourcePkg\":\"com.vivo.weather\""));
            // the server's switches are kept: here it turns the light web and its warm-up off
            assertTrue(!SharedPrefUtils.getBoolean("key_enable_light_web", true)
                    && !SharedPrefUtils.getBoolean("key_enable_light_web_warmup", true));
        } finally {
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN") // holidays are kept for the China region only, by their Chinese names
    public void pageFetchesHolidaysFromTheHolidayServerWhenTheCalendarHasNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 4);  // past the first rows, which the daily list names by their distance
        // Calendar.MONTH is zero-based, hence +1. Dates here are unpadded (month 2, day 9 is
        // written year-2-9), while the preference key below is zero-padded (year0209).
        String holidays = "{\"version\":\"3\",\"languages\":[\"zh\"],\"years\":[{\"year\":\"" + day.get(Calendar.YEAR)
                + "\",\"holidays\":[{\"startDates\":\"" + day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-"
                + day.get(Calendar.DAY_OF_MONTH) + "\",\"names\":[\"元宵节\"]}]}]}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clientReq/holiday/holiday", exchange -> {
            try {
                // the request's parameters come sealed by the security SDK; so does the answer
                asked.add(SecurityCipher.c(Uri.decode(exchange.getRequestURI().getRawQuery().substring(4))));
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                // The encrypted reply points at /holidays/3.json on this same server, so a second
                // request fetches the holiday file.
                byte[] reply = new SecurityCipher(app).aesEncryptString("{\"stat\":\"200\",\"resList\":{\"dataVer\":\"3\",\"url\":\""
                        + base + "/holidays/3.json\"}}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } catch (Exception e) {
                // Any failure while answering becomes a 500 with no body (-1 length).
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.createContext("/holidays/3.json", exchange -> {
            byte[] reply = holidays.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("com.evmerel.calendar.holiday.host", "http://127.0.0.1:" + server.getAddress().getPort());
            WeatherUtils.getInstance().markPolicyAgreed();
            ContentValues city = new ContentValues();
            city.put("city", "Hangzhou");
            city.put("area_id", "101210101");
            city.put("added", 1);
            // The main screen is given one added city to load.
            app.getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
            WeatherMain main = Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", -1)).setup().get();
            String saved = "";
            // Polls up to 10 s until the festival preferences record a saveTime.
            for (int i = 0; i < 100 && saved.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                saved = PreferenceUtils.getFestivalPrefs().getString("saveTime", "");
            }
            // saveTime must equal today's date as getDateStr(0, now) formats it.
            assertEquals(WeatherUtils.getDateStr(0, new Date()), saved);
            String date = String.format(Locale.ROOT, "%d%02d%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH));
            assertEquals("元宵节", PreferenceUtils.getFestivalPrefs().getString(date, ""));
            // the daily list names the holiday on the load that fetched it
            ArrayList<View> rows = new ArrayList<>();
            // A second poll waits for a view showing the holiday name to appear in the window.
            for (int i = 0; i < 50 && rows.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                main.getWindow().getDecorView().findViewsWithText(rows, "元宵节", View.FIND_VIEWS_WITH_TEXT);
            }
            // Exactly one view shows the holiday, so it is not duplicated in the list.
            assertEquals(1, rows.size());
            // Only one holiday request was made during the whole load, and its parameters begin
            // with country=CN&dataVer=0.
            assertTrue(String.valueOf(asked), asked.size() == 1 && asked.get(0).startsWith("country=CN&dataVer=0&"));
        } finally {
            server.stop(0);
        }
    }
}
