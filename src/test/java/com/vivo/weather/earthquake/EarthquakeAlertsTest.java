package com.vivo.weather.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import app.ui.LocalWeatherTable;
import com.vivo.weather.R;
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
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Job 16: after the policy is agreed and a city is located, the earthquake settings screen shows the
 * alert switch off (as the switch provider reports), and a tap on it opens the switch-on screen, whose
 * agree button asks the server (a local one, through the app's test-host properties) to turn the alerts on; a push
 * raises the full-screen alert only at the user's intensity threshold, once per quake; the history lists the server's quakes.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarthquakeAlertsTest {
    @Before
    public void freshPrefs() {
        PreferenceUtils.mConfigPrefs = null; // a static cache of the previous test's Application
    }

    @Test
    public void switchTapOpensTheSwitchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        ContentValues city = new ContentValues();
        city.put("city", "Chengdu");
        city.put("area_id", "101270101");
        city.put("local", "local");
        city.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);

        EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class,
                new Intent(app, EarthquakePreferenceActivity.class).putExtra("launch_from_weather", true)).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-settings.png"));
        try (Cursor c = app.getContentResolver().query(WeatherProvider.earthquakeSwitchUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
        EarthquakeSwitchPreference switchPreference = activity.settingsFragment.switchPreference;
        assertTrue("switch shown", switchPreference.switchButton.isShown());
        View card = activity.findViewById(R.id.earthquake_switch_card);
        // the card's words under the title start below its icon
        assertTrue(card.findViewById(R.id.earthquake_switch_title_container).getBottom() >= card.findViewById(R.id.icon).getBottom());
        switchPreference.switchButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EarthquakeSwitchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With the alerts on, a tap on the switch asks first: the dialog's Turn off button turns them off. */
    @Test
    public void switchTapWhileOnAsksThenTurnsAlertsOff() {
        WeatherUtils.getInstance().markPolicyAgreed();
        PreferenceUtils.setEasRelatedSettings(true);
        EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EarthquakePreferenceActivity.class).putExtra("launch_from_weather", true)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.settingsFragment.switchPreference.switchButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        com.torviria.widget.button.VButton turnOff = ask.findViewById(android.R.id.button2); // the kit's builder puts its positive button second
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close_switch), turnOff.getText().toString());
        turnOff.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PreferenceUtils.getBoolean2("key_earthquake_switch_value", true));
    }

    @Test
    public void switchOnRequestTurnsAlertsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v6/earthquake/alertSwitch", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"retcode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            EarthquakeSwitchActivity activity = Robolectric.buildActivity(EarthquakeSwitchActivity.class,
                    new Intent(app, EarthquakeSwitchActivity.class).putExtra("launch_from_weather", true)).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.service_night_mode_recover_right), // "Turn on"
                    activity.switchFragment.firstButton.getButtonTextView().getText().toString());
            activity.switchFragment.firstButton.performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("status", false));
        } finally {
            server.stop(0);
        }
        assertTrue("signed request sent", String.valueOf(body.get()).contains("jvq_sign="));
        try (Cursor c = app.getContentResolver().query(WeatherProvider.earthquakeSwitchUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void earthquakePushShowsTheFullScreenAlertAfterLocating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setEasRelatedSettings(true);
        ContentValues local = new ContentValues();
        local.put("lbsstate", 1);
        app.getContentResolver().update(LocalWeatherTable.CONTENT_URI, local, null, null); // location service on
        AtomicReference<Intent> locate = new AtomicReference<>(); // the data app's location service
        Intent bind = new Intent().setClassName("com.vivo.weather.provider", "com.vivo.weather.provider.LocationAidlService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                new ILocationAidlInterface.Stub() {
                    @Override
                    public void startLocation(Intent intent) {
                        locate.set(intent);
                    }
                });
        String push = "{\"msgType\":1,\"data\":{\"eventId\":7,\"magnitude\":6.0,\"latitude\":30.7,\"longitude\":104.1,"
                + "\"depth\":10,\"epicenter\":\"Sichuan\",\"signature\":[\"CENC\"],\"startAt\":" + System.currentTimeMillis() + "}}";
        // the user's threshold (the alert settings' intensity) above this quake's intensity here (about 6.6): no alert
        PreferenceUtils.getConfigPrefs().edit().putFloat("intensity_threshold", 7.0f).commit();
        ServiceController<PushEarthquakeForeService> service = Robolectric.buildService(PushEarthquakeForeService.class,
                new Intent(app, PushEarthquakeForeService.class).putExtra("message", push)).create().startCommand(0, 1);
        assertEquals("com.vivo.weather.startlocation", locate.get().getAction());
        service.withIntent(new Intent("com.vivo.weather.pushnotify.show").putExtra("locateCity", "Chengdu")
                .putExtra("latitude", "30.6").putExtra("longitude", "104.0")).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        PreferenceUtils.getConfigPrefs().edit().putFloat("intensity_threshold", 2.0f).commit();
        service.withIntent(new Intent(app, PushEarthquakeForeService.class).putExtra("message", push)).startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(EarthquakeAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue(alert.getBundleExtra("bundle").containsKey("bean"));
        service.withIntent(new Intent(app, PushEarthquakeForeService.class).putExtra("message", push)).startCommand(0, 4);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity()); // the same quake pushed again alerts once
        EarthquakeAlertActivity screen = Robolectric.buildActivity(EarthquakeAlertActivity.class, alert).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(screen.getWindow().getDecorView(), new File("target/screens/earthquake-alert.png"));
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
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the earthquake pages open where the service runs
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            // the settings' history row opens the router on the history page
            com.vivo.weather.earthquake.controller.EarthquakeRouterActivity activity = Robolectric.buildActivity(
                    com.vivo.weather.earthquake.controller.EarthquakeRouterActivity.class,
                    new Intent().putExtra("pref_name", "key_earthquake_history")).setup().get();
            app.earthquake.alert.EarthquakeHistoryFragment history = (app.earthquake.alert.EarthquakeHistoryFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            for (int i = 0; i < 100 && history.recyclerView.getChildCount() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Screens.save(activity.getWindow().getDecorView(), new File("target/screens/earthquake-history.png"));
            View row = history.recyclerView.getChildAt(0);
            assertEquals("Sichuan Lushan", ((android.widget.TextView) row.findViewById(R.id.description)).getText().toString());
            assertEquals("5.2", ((android.widget.TextView) row.findViewById(R.id.temperature)).getText().toString());
        } finally {
            server.stop(0);
            Locale.setDefault(region);
        }
    }

    /** The intensity row opens the kit's single-choice dialog: its four levels, and a Cancel button a tap reaches. */
    @Test
    public void intensityRowOpensTheThresholdChoice() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        Locale region = Locale.getDefault();
        Locale.setDefault(Locale.CHINA); // the alert settings open where the service runs
        try {
            EarthquakeRouterActivity router = Robolectric.buildActivity(EarthquakeRouterActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), EarthquakeRouterActivity.class).putExtra("pref_name", "key_earthquake_alertsetting"))
                    .setup().get();
            ShadowLooper.idleMainLooper();
            router.findViewById(R.id.earthquake_alert_select_ll).performClick();
            ShadowLooper.idleMainLooper();
            Dialog choice = ShadowDialog.getLatestDialog();
            Screens.save(choice.getWindow().getDecorView(), new File("target/screens/earthquake-intensity-choice.png")); // lays it out
            assertEquals(4, listIn(choice.getWindow().getDecorView()).getChildCount());
            View cancel = choice.findViewById(android.R.id.button3); // the kit's builder puts its negative button third
            assertTrue(cancel.isShown() && cancel.getWidth() > 0);
            cancel.performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(choice.isShowing());
        } finally {
            Locale.setDefault(region);
        }
    }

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
        WeatherUtils.resetPolicyState();
        EarthquakePreferenceActivity activity = Robolectric.buildActivity(EarthquakePreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.settingsFragment.switchPreference.isEnabled());
    }
}
