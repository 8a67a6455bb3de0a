/*
 * End-to-end tests of the feedback report screen, run against a local HTTP server. setUp starts
 * that server on a free loopback port: it records each request in a queue and replies with
 * whatever JSON `answer` holds. setUp also overrides the test-server system properties so the app
 * posts there, and writes an encrypted location into row 1 of the weather provider.
 * submitCorrection opens the screen with correction extras and taps submit. answered then pumps
 * the main looper until a request arrives and the loading dialog closes. Other tests cover the
 * 15-minute resend limit kept in the stored commit_time, the main page menu starting a report, and
 * the Fahrenheit text read to screen readers.
 */
package com.vivo.weather.feedback;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import app.ui.CityOrderTable;
import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.WeatherMain;
import com.vivo.security.SecurityHelper;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedBackTest {
    /**
     * JUnit builds a new instance for each test, so the queue holds only that test's requests; add
     * throws if more than 4 arrive unread.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread changes it
     * between submissions.
     */
    private volatile String answer = "{\"retcode\":0,\"msg\":\"ok\"}";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each entry is "METHOD path body", which answered matches by prefix; the body is read
            // fully before the reply is sent.
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes()));
            byte[] body = answer.getBytes();
            // The body length is sent as a fixed Content-Length, so the client knows where the
            // reply ends.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        PreferenceUtils.mConfigPrefs = null; // a static cache of the previous test's Application (and its last report's time)
        // the app's own test-server setting points the report at this machine
        ShadowSystemProperties.override("dev.weather.test", "yes");
        ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // the located position, kept encrypted by the weather data app
        SecurityHelper cipher = new SecurityHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("longitude", cipher.a("116.40"));
        row.put("latitude", cipher.a("39.90"));
        RuntimeEnvironment.getApplication().getContentResolver().update(
                Uri.parse("content://com.vivo.weather.provider/localweather"), row, "_id = ?", new String[] {"1"});
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges, so the next test gets a fresh server.
        server.stop(0);
    }

    /** Opens the screen with the extras WeatherMain's correction menu sends, picks "Cloudy" and taps submit. */
    private FeedBackActivity submitCorrection() throws Exception {
        // TempUnitTpye is the key exactly as the screen reads it; 0 here differs from the
        // Fahrenheit test's 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("cityName", "Beijing").putExtra("locationKey", "101010100").putExtra("temp", "21")
                .putExtra("TempUnitTpye", 0).putExtra("condition", "Sunny").putExtra("conditionCode", "00")
                .putExtra("from", "2").putExtra("sourcetype", "1");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "feedback.png"));
        // Checks that the extras reached the screen before the taps depend on it.
        assertEquals("Beijing", a.feedBackFragment.cityNameText.getText().toString());
        Screens.tap(a.feedBackFragment.feedbackOptionTwo);
        Screens.tap(a.feedBackFragment.commitButton);
        return a;
    }

    @Test
    public void correctionIsReported() throws Exception {
        FeedBackActivity a = submitCorrection();
        // Checked straight after the tap, before any looper drain, while the request is still in
        // flight.
        assertTrue(a.feedBackFragment.loadingDialog.isShowing());
        answered(a);
        assertFalse(a.feedBackFragment.loadingDialog.isShowing()); // the server's answer ends the wait
        assertEquals(a.getString(com.vivo.weather.R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing()); // accepted (retcode 0): thanks, and the screen closes
    }

    /** A refused report (retcode not 0) lets the user send again: a finger on Submit is answered, and sends once 15 minutes have passed. */
    @Test
    public void refusedReportIsSentAgainByFingerAfterTheWait() throws Exception {
        // Set before submitting, so the server's first reply refuses the report.
        answer = "{\"retcode\":1,\"msg\":\"busy\"}";
        FeedBackActivity a = submitCorrection();
        answered(a);
        assertEquals(a.getString(com.vivo.weather.R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        answer = "{\"retcode\":0,\"msg\":\"ok\"}";
        Screens.tap(a.feedBackFragment.commitButton);
        // The refused attempt still starts the limit: commit_time is about now, so the full 15
        // minutes remain.
        assertEquals("You can send feedback again in 15 minutes", ShadowToast.getTextOfLatestToast());
        // Waiting 500 ms with no entry shows the limited tap sent nothing.
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
        // 900001 ms is 15 minutes plus 1 ms, just past the 900000 ms limit, so the next tap is
        // allowed.
        PreferenceUtils.putLong2(System.currentTimeMillis() - 900001L, "commit_time"); // the first report, 15 minutes ago
        Screens.tap(a.feedBackFragment.commitButton);
        answered(a);
        assertEquals(a.getString(com.vivo.weather.R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    /** The report reaches the server, and its answer ends the wait. */
    private void answered(FeedBackActivity a) throws Exception {
        String req = null;
        // Polls for up to 30 s, draining the main looper between 50 ms waits, because the request
        // may be sent from work posted to the main thread.
        for (long end = System.currentTimeMillis() + 30000; req == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            req = requests.poll(50, TimeUnit.MILLISECONDS);
        }
        // The failure message is the recorded request, or null if none arrived in time.
        assertTrue(req, req != null && req.startsWith("POST /v6/feedback/report "));
        // The reply is handled on another thread, so the loop sleeps and drains the looper until
        // the dialog closes or 30 s pass.
        for (long end = System.currentTimeMillis() + 30000; a.feedBackFragment.loadingDialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The main page's menu offers the correction for the located city and names that city to the report. */
    @Test
    public void menuCorrectionNamesTheCity() throws Exception {
        com.vivo.weather.utils.WeatherUtils.getInstance().markPolicyAgreed();
        // The row's city and area_id match the cityName and locationKey the report intent must
        // carry.
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        city.put("local", "local");
        city.put("added", 1);
        city.put("orderid", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // windowFocusChanged(true) gives the main window focus after setup.
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1).putExtra("local", true)).setup().windowFocusChanged(true).get();
        // Waits up to 100 rounds, each advancing the looper 100 ms and sleeping 20 ms, for the
        // current page to exist with fragmentStatus 1 before the menu is used.
        for (int i = 0; i < 100 && (main.getCurrentFragment() == null || main.getCurrentFragment().fragmentStatus != 1); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Screens.tap(main.titleView.menuButton);
        Screens.tap(main.listPopup.getListView().getChildAt(0));  // Report an error
        // Robolectric records the intent passed to startActivity without launching the activity,
        // so its extras can be read here.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Beijing", report.getStringExtra("cityName"));
        assertEquals("101010100", report.getStringExtra("locationKey"));
    }

    @Test
    public void secondReportWithinFifteenMinutesIsRefused() throws Exception {
        // an earlier report for the same city, 10 minutes ago
        PreferenceUtils.putString2("curtent_cityid", "101010100");
        PreferenceUtils.putLong2(System.currentTimeMillis() - 600000L, "commit_time");
        submitCorrection();
        ShadowLooper.idleMainLooper();
        assertEquals("You can send feedback again in 5 minutes", ShadowToast.getTextOfLatestToast());
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
    }

    /** With Fahrenheit chosen, a screen reader hears the temperature the screen draws (21 °C is 70 °F). */
    @Test
    public void fahrenheitTemperatureIsAnnouncedConverted() {
        // Same extras as submitCorrection except TempUnitTpye 1; 21 × 9/5 + 32 = 69.8, shown
        // rounded as 70.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("cityName", "Beijing").putExtra("locationKey", "101010100").putExtra("temp", "21")
                .putExtra("TempUnitTpye", 1).putExtra("condition", "Sunny").putExtra("conditionCode", "00")
                .putExtra("from", "2").putExtra("sourcetype", "1");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        String spoken = a.feedBackFragment.shareLayout.getContentDescription().toString();
        // A prefix check, so the condition and other text after the temperature may change freely.
        assertTrue(spoken, spoken.startsWith("Beijing,70"));
    }
}
