/*
 * Robolectric tests of the earthquake feature: the settings screen and its switch, the switch-on
 * screen, the full-screen alert raised by a pushed quake, the history list and detail page, and
 * the intensity-threshold dialog. switchServer and the inline servers answer the app's earthquake
 * requests on a loopback port, which the app reaches through its test-host system properties.
 * pushAndLocate binds a stub location service and feeds the push service a location, and quake
 * builds the push messages. freshPrefs runs before each test to clear static preference and
 * location state. Tests that open earthquake pages set the default locale to China and restore it
 * in finally.
 */
package com.vivo.weather.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ResourcesManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.earthquake.EarthquakeAnnounceFragment;
import app.ui.CityOrderTable;
import app.ui.LocalWeatherTable;
import com.torviria.widget.button.VButton;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
import com.vivo.weather.provider.ILocationAidlInterface;
import com.vivo.weather.common.WeatherProvider;
import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.start.AppTestRunner;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Job 16: after the policy is agreed and a city is located, the earthquake settings screen shows the
 * alert switch off (as the switch provider reports), and a tap on it opens the switch-on screen, whose
 * agree button asks the server (a local one, through the app's test-host properties) to turn the alerts on, and switching
 * off asks it to turn them off; a push raises the full-screen alert only at the user's intensity threshold, once per quake,
 * and a newer report of it updates the open alert; the history lists the server's quakes; the settings' safety tips and
 * service introduction rows open the pages packed with the app.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarthquakeAlertsTest {
    @Before
    public void freshPrefs() {
        PreferenceUtils.mConfigPrefs = null; // a static cache of the previous test's Application
        PushEarthquakeForeService.Companion.setSCurLocation(null); // the previous test's location, kept in statics
        // Cleared together with the location, so a new push asks for a location again, which
        // pushAndLocate asserts.
        PushEarthquakeForeService.Companion.setLocated(false);
    }

    @Test
    public void switchTapOpensTheSwitchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues city = new ContentValues();
        city.put("city", "Chengdu");
        city.put("area_id", "101270101");
        // The local column marks this row as the located city.
        city.put("local", "local");
        city.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);

        // Opened with launch_from_weather, and given window focus as a window on screen has.
        EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class,
                new Intent(app, EarthquakePreferenceActivity.class).putExtra("launch_from_weather", true)).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-settings.png"));
        // The switch provider's first column is 0 here, so the alerts are off. The switch
        // therefore shows off, and a tap leads to the switch-on screen rather than to a confirm
        // dialog.
        try (Cursor c = app.getContentResolver().query(WeatherProvider.earthquakeSwitchUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
        EarthquakeSwitchPreference switchPreference = activity.settingsFragment.switchPreference;
        assertTrue("switch shown", switchPreference.switchButton.isShown());
        View card = activity.findViewById(R.id.earthquake_switch_card);
        // the card's words under the title start below its icon
        assertTrue(card.findViewById(R.id.earthquake_switch_title_container).getBottom() >= card.findViewById(R.id.icon).getBottom());
        // With the alerts off, the tap starts EarthquakeSwitchActivity directly.
        Screens.tap(switchPreference.switchButton);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EarthquakeSwitchActivity.class.getName(), next.getComponent().getClassName());

        // the safety tips and service statement rows open their pages, packed with the app
        for (String key : new String[] {"key_earthquake_tips", "key_earthquake_statement"}) {
            // Each row is scrolled into view first, because findViewHolderForAdapterPosition
            // returns null for a row that is not laid out.
            activity.settingsFragment.scrollToPreference(key);
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.settingsFragment.getListView();
            Screens.tap(list.findViewHolderForAdapterPosition(((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key)).itemView);
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(EarthquakeWebActivity.class.getName(), next.getComponent().getClassName());
            String url = shadowOf(Robolectric.buildActivity(EarthquakeWebActivity.class, next).setup().get().webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/"));
            // Opening the asset at the path after the prefix throws IOException if the app does
            // not package that file, which fails the test.
            app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
    }

    /** With the alerts on, a tap on the switch asks first: the dialog's Turn off button turns them off and tells the server. */
    @Test
    public void switchTapWhileOnAsksThenTurnsAlertsOff() throws Exception {
        // Consent is given and the alert settings are on, so a tap on the switch asks before it
        // turns the alerts off.
        WeatherUtils.getInstance().markPolicyAgreed();
        PreferenceUtils.setEasRelatedSettings(true);
        AtomicReference<String> body = new AtomicReference<>();
        // body receives the request that the app sends when the alerts are turned off.
        HttpServer server = switchServer(body);
        try {
            EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EarthquakePreferenceActivity.class).putExtra("launch_from_weather", true)).setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper();
            Screens.tap(activity.settingsFragment.switchPreference.switchButton);
            // The confirm dialog is the latest one shown. Its window is focused so that
            // Screens.tap reaches its buttons.
            Dialog ask = ShadowDialog.getLatestDialog();
            Screens.focus(ask.getWindow().getDecorView());
            VButton turnOff = ask.findViewById(android.R.id.button2); // the kit's builder puts its positive button second
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close_switch), turnOff.getText().toString());
            Screens.tap(turnOff);
            // Waits up to 100 rounds of 50 ms sleep and 50 ms looper time for the request body to
            // arrive.
            for (int i = 0; i < 100 && body.get() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        } finally {
            server.stop(0);
        }
        // Read with a default of true, so false shows the value was written as off.
        assertFalse(PreferenceUtils.getBoolean2("key_earthquake_switch_value", true));
        String form = String.valueOf(body.get());
        // The form carries a signature field next to the sealed parameters.
        assertTrue("signed: " + form, form.contains("jvq_sign="));
        // The value starts after "jvq_param=" (10 characters) and runs to the first '&' in the
        // whole form, so jvq_param must be the first field. It is URL-decoded, then AES-decrypted
        // with the app's key cipher.
        String param = URLDecoder.decode(form.substring(form.indexOf("jvq_param=") + 10, form.indexOf('&')), "UTF-8");
        String sealed = new String(WeatherApplication.instance.getSecurityKeyCipher().aesDecryptString(param), StandardCharsets.UTF_8);
        // Wrapping the text in '&' lets contains match switchType=0 only as a whole field, at the
        // start, middle or end. For example, "a=1&switchType=0" becomes "&a=1&switchType=0&" and
        // matches.
        assertTrue(sealed, ("&" + sealed + "&").contains("&switchType=0&"));
    }

    /** The server's alertSwitch service (on this machine, through the app's test-host setting): it keeps the request's body. */
    private static HttpServer switchServer(AtomicReference<String> body) throws Exception {
        // Each request overwrites the reference, so only the last body is kept. The reply is
        // always retcode 0.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/earthquake/alertSwitch", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"retcode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // From here on, the app's earthquake requests go to this server's port.
        ShadowSystemProperties.override("dev.weather.test", "yes");
        ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    @Test
    public void switchOnRequestTurnsAlertsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = switchServer(body);
        try {
            // The switch-on screen is opened directly, as the settings tap would open it.
            EarthquakeSwitchActivity activity = Robolectric.buildActivity(EarthquakeSwitchActivity.class,
                    new Intent(app, EarthquakeSwitchActivity.class).putExtra("launch_from_weather", true)).setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper();
            Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-switch.png"));
            EarthquakeAnnounceFragment screen = activity.switchFragment;
            assertEquals(app.getString(R.string.service_night_mode_recover_right), // "Turn on"
                    screen.firstButton.getButtonTextView().getText().toString());
            // both buttons stand whole inside their area
            assertTrue(screen.secondButton.getBottom() <= screen.buttonContainer.getHeight() - screen.buttonContainer.getPaddingBottom());
            // Taps the turn-on button, then waits up to 100 rounds of 100 ms sleep and 100 ms
            // looper time for the screen to finish.
            Screens.tap(screen.firstButton);
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // The screen finishes with a result whose status extra is true.
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("status", false));
        } finally {
            server.stop(0);
        }
        // String.valueOf turns a missing body into the text "null", so an unsent request fails
        // this check rather than throwing.
        assertTrue("signed request sent", String.valueOf(body.get()).contains("jvq_sign="));
        // After turning on, the switch provider reports 1.
        try (Cursor c = app.getContentResolver().query(WeatherProvider.earthquakeSwitchUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    /** A quake pushed with the alerts on: the service asks the data app's location service (played here) where the user is. */
    private static ServiceController<PushEarthquakeForeService> pushAndLocate(Application app, String push) {
        // lbsstate 1 is written with no selection, so every row of the local weather table gets
        // it.
        ContentValues local = new ContentValues();
        local.put("lbsstate", 1);
        app.getContentResolver().update(LocalWeatherTable.CONTENT_URI, local, null, null); // location service on
        AtomicReference<Intent> locate = new AtomicReference<>();
        // The bind intent names the location service in the data app's package. The shadow hands
        // back the stub below for it, so the bind connects without that app being installed.
        Intent bind = new Intent().setClassName("com.vivo.weather.provider", "com.vivo.weather.provider.LocationAidlService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                new ILocationAidlInterface.Stub() {
                    @Override
                    public void startLocation(Intent intent) {
                        locate.set(intent);
                    }
                });
        // create, then startCommand with flags 0 and startId 1 delivers the push. A location
        // request must follow right away.
        ServiceController<PushEarthquakeForeService> service = Robolectric.buildService(PushEarthquakeForeService.class,
                new Intent(app, PushEarthquakeForeService.class).putExtra("message", push)).create().startCommand(0, 1);
        assertEquals("com.vivo.weather.startlocation", locate.get().getAction());
        // A second command, with startId 2, brings the location result: the city and coordinates
        // near the quake. The alert decision is made after this.
        service.withIntent(new Intent("com.vivo.weather.pushnotify.show").putExtra("locateCity", "Chengdu")
                .putExtra("latitude", "30.6").putExtra("longitude", "104.0")).startCommand(0, 2);
        // Runs the main-looper tasks that the two commands queued before the controller is handed
        // back.
        ShadowLooper.idleMainLooper();
        return service;
    }

    /**
     * Builds a push message: msgType 1, the given event id, magnitude and update number, an
     * epicenter at 30.7/104.1 (next to the 30.6/104.0 fed to pushAndLocate), a depth of 10, and
     * startAt set to the current time in milliseconds.
     */
    private static String quake(long eventId, float magnitude, int update) {
        return "{\"msgType\":1,\"data\":{\"eventId\":" + eventId + ",\"magnitude\":" + magnitude + ",\"update\":" + update
                + ",\"latitude\":30.7,\"longitude\":104.1,\"depth\":10,\"epicenter\":\"Sichuan\",\"signature\":[\"CENC\"],\"startAt\":"
                + System.currentTimeMillis() + "}}";
    }

    /** At the default threshold (intensity 2) a quake of intensity about 6.5 here alerts once; a newer report updates the open alert. */
    @Test
    public void earthquakePushShowsTheFullScreenAlertAfterLocating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setEasRelatedSettings(true);
        // Event 7, magnitude 6.0, update 1.
        ServiceController<PushEarthquakeForeService> service = pushAndLocate(app, quake(7, 6.0f, 1));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(EarthquakeAlertActivity.class.getName(), alert.getComponent().getClassName());
        // The alert intent carries the quake as a parcelable bean inside its bundle extra.
        assertTrue(alert.getBundleExtra("bundle").containsKey("bean"));
        // startId 3 delivers the same event and update again.
        service.withIntent(new Intent(app, PushEarthquakeForeService.class).putExtra("message", quake(7, 6.0f, 1))).startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity()); // the same quake pushed again alerts once
        EarthquakeAlertActivity screen = Robolectric.buildActivity(EarthquakeAlertActivity.class, alert).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();

        // the service finds the alert on top of the task list, and sends the quake's newer report to it
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // setTasks replaces the activity manager's task list with this single entry, whose top
        // activity is the alert screen.
        top.topActivity = new ComponentName(app, EarthquakeAlertActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        // Event 7 again, now with update 2 and magnitude 6.5. The open screen's magnitude text
        // must change to 6.5 rather than a new alert being started.
        service.withIntent(new Intent(app, PushEarthquakeForeService.class).putExtra("message", quake(7, 6.5f, 2))).startCommand(0, 4);
        ShadowLooper.idleMainLooper();
        assertEquals("6.5", screen.mMagnitudeText.getText().toString());
        Screens.save(screen.getWindow().getDecorView(), new File("target/screens/earthquake-alert.png"));

        assertEquals("Got it", screen.mMainButton.getText().toString()); // it turns nothing off: it silences and closes the alert
        // The main button silences the alert and finishes the screen.
        Screens.tap(screen.mMainButton);
        assertTrue(screen.isRectifying); // the sound stopped
        assertTrue(screen.isFinishing());
    }

    /** The located city stored without a parent city is named alone on the alert, not after the word null. */
    @Test
    public void alertNamesALocatedCityThatHasNoParentCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setEasRelatedSettings(true);
        pushAndLocate(app, quake(7, 6.0f, 1));
        // Takes event 7's alert intent off the queue, so the next read sees only event 8's.
        shadowOf(app).getNextStartedActivity();
        // A located city row with no parent-city value. Both of its time columns are set to now,
        // formatted as yyyy-MM-dd HH:mm:ss.
        ContentValues city = new ContentValues();
        city.put("city", "Chengdu");
        city.put("area_id", "101270101");
        city.put("local", "local");
        city.put("added", 1);
        city.put("orderid", 0);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        city.put("updatetime", now);
        city.put("currentdate", now);
        app.getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // A new service instance gets event 8, so it is not treated as the quake already alerted.
        // No location is given to it; it relies on the location that pushAndLocate left in the
        // service's statics.
        Robolectric.buildService(PushEarthquakeForeService.class,
                new Intent(app, PushEarthquakeForeService.class).putExtra("message", quake(8, 6.0f, 1))).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        Intent alert = shadowOf(app).getNextStartedActivity();
        EarthquakeDisplayBean bean = alert.getBundleExtra("bundle").getParcelable("bean");
        // The bean's location must be exactly the city name, with nothing in front of it.
        assertEquals("Chengdu", bean.getCurLocation());
    }

    @Test
    public void historyListsTheServersQuakes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/earthquake/record/getEarthquakeRecord", exchange -> {
            byte[] reply = ("{\"retcode\":0,\"data\":[{\"eventId\":9,\"epicenter\":\"Sichuan Lushan\",\"magnitude\":5.2,"
                    + "\"latitude\":30.3,\"longitude\":103.0,\"startAt\":1700000000000}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Locale.setDefault changes the default for the whole JVM, so the old locale is restored
        // in finally to keep later tests unaffected.
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the earthquake pages open where the service runs
        try {
            // Overridden after the server has started, so the router's history request reaches its
            // port.
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            // the settings' history row opens the router on the history page
            com.vivo.weather.earthquake.controller.EarthquakeRouterActivity activity = Robolectric.buildActivity(
                    com.vivo.weather.earthquake.controller.EarthquakeRouterActivity.class,
                    new Intent().putExtra("pref_name", "key_earthquake_history")).setup().windowFocusChanged(true).get();
            // The router puts the history fragment in fragment_container, chosen by the pref_name
            // extra.
            app.earthquake.alert.EarthquakeHistoryFragment history = (app.earthquake.alert.EarthquakeHistoryFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits up to 100 rounds of 100 ms sleep and 100 ms looper time for the first row to
            // appear.
            for (int i = 0; i < 100 && history.recyclerView.getChildCount() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-history.png"));
            View row = history.recyclerView.getChildAt(0);
            // The row's description view shows the epicenter, and its temperature view shows the
            // magnitude as 5.2.
            assertEquals("Sichuan Lushan", ((android.widget.TextView) row.findViewById(R.id.description)).getText().toString());
            assertEquals("5.2", ((android.widget.TextView) row.findViewById(R.id.temperature)).getText().toString());
            // the row's detail page
            Screens.tap(row);
            // Tapping the row started EarthquakeDetailActivity, and building it from that intent
            // must set up without error.
            EarthquakeDetailActivity detail = Robolectric.buildActivity(EarthquakeDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            Screens.save(detail.getWindow().getDecorView(), new File("target/screens/earthquake-detail.png"));
        } finally {
            server.stop(0);
            Locale.setDefault(region);
        }
    }

    /** One tap on a quake of the history opens its detail page once. */
    @Test
    public void historyTapOpensTheDetailOnce() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/earthquake/record/getEarthquakeRecord", exchange -> {
            byte[] reply = ("{\"retcode\":0,\"data\":[{\"eventId\":9,\"epicenter\":\"Sichuan Lushan\",\"magnitude\":5.2,"
                    + "\"latitude\":30.3,\"longitude\":103.0,\"startAt\":1700000000000}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the earthquake pages open where the service runs
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            // The same history setup as above, with one quake.
            EarthquakeRouterActivity activity = Robolectric.buildActivity(EarthquakeRouterActivity.class,
                    new Intent().putExtra("pref_name", "key_earthquake_history")).setup().windowFocusChanged(true).get();
            app.earthquake.alert.EarthquakeHistoryFragment history = (app.earthquake.alert.EarthquakeHistoryFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            for (int i = 0; i < 100 && history.recyclerView.getChildCount() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // a finger held a little longer than the tap timeout, as most taps are
            View row = history.recyclerView.getChildAt(0);
            // The touch point is the center of the row in window coordinates. For example, a row
            // at (0, 200) sized 720 × 160 is touched at (360, 280).
            int[] at = new int[2];
            row.getLocationInWindow(at);
            float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // DOWN and UP are sent through the root view, as a real finger's events are. The
            // looper clock moves 150 ms between them, and UP keeps downTime t with an eventTime of
            // t + 150.
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
            // A further 600 ms of looper time lets any delayed click run. After that, the second
            // read must find no further started activity.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(EarthquakeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertNull("no second detail page", shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
            Locale.setDefault(region);
        }
    }

    /** The phone turned to landscape the usual way (rotation 90): the history lays its quakes out two side by side. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void historyInLandscapeShowsTwoQuakesSideBySide() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        // the phone turned left: the display at rotation 90, which the system hands the app in its configuration
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Copies the resource manager's current configuration and sets both the window rotation
        // and the display rotation to 90.
        Configuration turned = new Configuration(ResourcesManager.getInstance().getConfiguration());
        turned.windowConfiguration.setRotation(Surface.ROTATION_90);
        turned.windowConfiguration.setDisplayRotation(Surface.ROTATION_90);
        turned.seq++; // newer than the current one, as each system report is
        // Applies the turned configuration to the resources the manager holds, before the activity
        // is built.
        ResourcesManager.getInstance().applyConfigurationToResources(turned, null);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/earthquake/record/getEarthquakeRecord", exchange -> {
            // Two quakes, so their two rows can be compared.
            byte[] reply = ("{\"retcode\":0,\"data\":[{\"eventId\":9,\"epicenter\":\"Sichuan Lushan\",\"magnitude\":5.2,"
                    + "\"latitude\":30.3,\"longitude\":103.0,\"startAt\":1700000000000},{\"eventId\":8,\"epicenter\":\"Yunnan Ludian\","
                    + "\"magnitude\":4.1,\"latitude\":27.1,\"longitude\":103.3,\"startAt\":1690000000000}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the earthquake pages open where the service runs
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            EarthquakeRouterActivity activity = Robolectric.buildActivity(EarthquakeRouterActivity.class,
                    new Intent().putExtra("pref_name", "key_earthquake_history")).setup().windowFocusChanged(true).get();
            app.earthquake.alert.EarthquakeHistoryFragment history = (app.earthquake.alert.EarthquakeHistoryFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits until at least two rows are laid out.
            for (int i = 0; i < 100 && history.recyclerView.getChildCount() < 2; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-history-landscape.png"));
            RecyclerView list = history.recyclerView;
            assertEquals(2, list.getChildCount());
            // The same top, and the second row's left at or past the first row's right, means the
            // two sit in one row, left to right.
            assertEquals("the two quakes side by side", list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
            assertTrue("the second quake right of the first", list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());
        } finally {
            server.stop(0);
            Locale.setDefault(region);
        }
    }

    /** The intensity row opens the kit's single-choice dialog with four levels; a level picked by finger is kept, and a quake below it raises no alert. */
    @Test
    public void intensityPickedByFingerIsKeptAndUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        PreferenceUtils.setEasRelatedSettings(true);
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the alert settings open where the service runs
        try {
            // pref_name selects the alert settings page inside the router.
            EarthquakeRouterActivity router = Robolectric.buildActivity(EarthquakeRouterActivity.class, new Intent(
                    app, EarthquakeRouterActivity.class).putExtra("pref_name", "key_earthquake_alertsetting"))
                    .setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper();
            Screens.tap(router.findViewById(R.id.earthquake_alert_select_ll));
            Dialog choice = ShadowDialog.getLatestDialog();
            Screens.save(choice.getWindow().getDecorView(), new File("target/screens/earthquake-intensity-choice.png")); // lays it out
            // The level list is the first ListView found in the dialog's window.
            ListView levels = listIn(choice.getWindow().getDecorView());
            Screens.focus(levels);
            assertEquals(4, levels.getChildCount());
            Screens.tap(levels.getChildAt(3)); // "Intensity 4 and above"
        } finally {
            Locale.setDefault(region);
        }
        // The tapped level is saved as an intensity threshold of 4.0.
        assertEquals(4.0f, PreferenceUtils.getIntensityThreshold(), 0f);
        pushAndLocate(app, quake(8, 3.0f, 1)); // intensity about 2.4 here
        // The quake's intensity falls below the threshold of 4, so no alert activity starts.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The phone's dark theme: the intensity dialog's title, as drawn in the dialog's window, reads at least 4.5:1 on its panel (WCAG). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-night-xhdpi")
    public void atNightTheIntensityDialogsTitleReadsOnItsPanel() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        PreferenceUtils.setEasRelatedSettings(true);
        // The night-mode system setting is set to 1, alongside the night resource qualifier.
        Settings.System.putInt(app.getContentResolver(), "vivo_nightmode_used", 1);
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the alert settings open where the service runs
        try {
            EarthquakeRouterActivity router = Robolectric.buildActivity(EarthquakeRouterActivity.class, new Intent(
                    app, EarthquakeRouterActivity.class).putExtra("pref_name", "key_earthquake_alertsetting"))
                    .setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper();
            Screens.tap(router.findViewById(R.id.earthquake_alert_select_ll));
        } finally {
            Locale.setDefault(region);
        }
        // The latest dialog is the one the intensity row's tap opened.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View title = window.findViewById(R.id.alertTitle);
        // Draws the whole dialog window into a bitmap the size of its decor view. Native graphics
        // mode gives real pixels.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        double panel = Color.luminance(drawn.getPixel(at[0], at[1])) + 0.05, best = 1; // the title's corner, above its letters
        // Compares every pixel inside the title's bounds with the panel, using relative luminance
        // plus 0.05 on both sides, and keeps the highest ratio. One pixel of text reaching 4.5:1
        // passes. For example, text of luminance 1.0 on a panel of luminance 0.2 gives 1.05 / 0.25
        // = 4.2, which fails. best starts at 1, the ratio of the panel against itself.
        for (int y = at[1]; y < at[1] + title.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + title.getWidth(); x++) {
                double text = Color.luminance(drawn.getPixel(x, y)) + 0.05;
                best = Math.max(best, Math.max(text, panel) / Math.min(text, panel));
            }
        }
        assertTrue("the intensity dialog's title on its panel " + best + ":1", best >= 4.5);
    }

    /**
     * Depth-first search that returns v itself if it is a ListView, otherwise the first ListView
     * found among its children in order, or null if there is none. For a view that is not a
     * ViewGroup, the loop does not run.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void switchStaysDisabledBeforeConsent() {
        // Clears the agreed-policy state, so the settings open before consent.
        WeatherUtils.resetPolicyState();
        EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The switch preference must be disabled until consent is given.
        assertFalse(activity.settingsFragment.switchPreference.isEnabled());
    }
}
