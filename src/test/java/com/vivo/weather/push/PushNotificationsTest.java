/*
 * Drives weather push messages through the app under Robolectric. Pushes either go to
 * PushMessageReceiverImpl as broadcasts or are handed straight to
 * PushNotifyJobService.onHandleWork. The tests then read posted notices from the shadow
 * NotificationManager and replay each notice's saved content intent to see which activity or
 * service starts. Most tests first write a cityorder row through the weather content provider,
 * because whether a notice shows depends on that row's noticemark or local column. The @Before
 * clock setup must be in place before any push is handled, and @After passes the saved zone back.
 */
package com.vivo.weather.push;

import com.vivo.weather.start.AppTestRunner;
import com.vivo.weather.start.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.NotifyTurnOverActivity;
import com.vivo.weather.PushNotifyJobService;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
import com.vivo.weather.utils.WeatherUtils;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 17: a weather-alert push for a notice city reaches PushMessageReceiverImpl, is queued to
 * PushNotifyJobService, shows notice 2000, and a tap on it goes through NotificationReceiver to the launcher
 * activity carrying the alert screen's intent. A push for the located city first asks the data app to locate and
 * shows its notice once the data app answers.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationsTest {
    /**
     * Type 0 alert whose locationKey matches the area_id the tests write. The located-city test
     * flips atomShow with a plain string replace, so the text "\"atomShow\":false" must stay
     * exactly as written here.
     */
    private static final String ALERT_PUSH = "{\"type\":0,\"pushId\":\"p-1\",\"locationKey\":\"101010100\","
            + "\"title\":\"Beijing rainstorm warning\",\"titleEn\":\"Beijing rainstorm warning\","
            + "\"content\":\"Heavy rain tonight\",\"contentEn\":\"Heavy rain tonight\",\"atomShow\":false,"
            + "\"data\":{\"alertLevel\":\"Blue\",\"alertText\":\"Heavy rain tonight\",\"alertType\":\"Rainstorm\","
            + "\"publisher\":\"Beijing Observatory\",\"descriptionEn\":\"Rainstorm blue\"}}";
    /**
     * Holds what Screens.zone returned when the noon zone was set, so that restoreZone can pass it
     * back.
     */
    private TimeZone zone;

    /**
     * Runs before every test, so each push below is handled at a local noon, inside the alert
     * window, and twelve hours after boot, past the three-hour business threshold.
     */
    @Before
    public void noon() {
        // Alert pushes are shown between 07:00 and 23:00 only.
        zone = Screens.zone(Screens.zoneWhereClockReads(12, 0));
        // Business pushes are shown from three hours after boot on; the test's boot clock starts at 0.
        SystemClock.setCurrentTimeMillis(12 * 3600 * 1000L);
    }

    /**
     * Passes the saved value back to Screens.zone so the noon zone set by noon() does not stay in
     * place after the test.
     */
    @After
    public void restoreZone() {
        Screens.zone(zone);
    }

    @Test
    public void alertPushShowsNoticeThatOpensTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        city.put("noticemark", "1");
        city.put("added", 1);
        // The area_id equals the push's locationKey, and noticemark "1" makes Beijing a notice
        // city; with "0" the fourth test shows that no notice is posted at all.
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);

        Intent push = new Intent(app, PushMessageReceiverImpl.class).putExtra("message", ALERT_PUSH).putExtra("msg_id", 7L);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // Job id 1001 is where the receiver queues weather pushes; the earthquake test checks that
        // the same id stays empty.
        assertNotNull("queued to PushNotifyJobService", app.getSystemService(JobScheduler.class).getPendingJob(1001));

        // What the job scheduler hands the queued work to.
        PushNotifyJobService service = Robolectric.buildService(PushNotifyJobService.class).create().get();
        // Calling onHandleWork directly runs the queued work at once instead of waiting for the
        // scheduler to start the job.
        service.onHandleWork(new Intent().putExtra("message", ALERT_PUSH));
        ShadowLooper.idleMainLooper();
        // 2000 is the id a notice-city alert gets; the located-city alert in the next test is
        // posted under 1000 instead.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2000);
        assertNotNull("alert notice 2000", notice);
        assertEquals("Beijing rainstorm warning", shadowOf(notice).getContentTitle().toString());

        // Re-sending the PendingIntent's saved intent as a broadcast acts as a tap on the notice.
        app.sendBroadcast(shadowOf(notice.contentIntent).getSavedIntent());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherSkipActivity.class.getName(), started.getComponent().getClassName());
        // The alert screen's intent travels as the parcelable extra "intent" inside the launcher
        // activity's intent, and its cityId is the push's locationKey.
        Intent alert = started.getParcelableExtra("intent");
        assertEquals(CityAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("101010100", alert.getStringExtra("cityId"));
    }

    @Test
    public void locatedCityPushesShowTheirNoticesOnceTheDataAppHasLocated() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        // The local column marks the located city; this row has no noticemark, so the located-city
        // path alone decides what shows.
        city.put("local", "local");
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);
        ContentValues lbs = new ContentValues();
        lbs.put("lbsstate", 1);
        // lbsstate 1 on row _id=1 of localweather, together with an enabled network provider,
        // prepares the location state the located-city path reads.
        app.getContentResolver().update(Uri.parse("content://com.vivo.weather.provider/localweather"), lbs, "_id=1", null);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The assistant app declares atom-island notices in its meta-data.
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.vivo.assistant";
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = "com.vivo.assistant";
        assistant.applicationInfo.metaData = new Bundle();
        assistant.applicationInfo.metaData.putInt("vivo.assistant.support.vcorent.code", 2);
        // The atom-island bundle checked further down is only expected with this package installed
        // and with atomShow set to true in the alert.
        shadowOf(app.getPackageManager()).installPackage(assistant);

        // The business push's window runs from one minute before to one hour after now. Because
        // noon() set the wall clock to 43,200,000 ms, startTime is 43,140,000 and endTime is
        // 46,800,000.
        long now = System.currentTimeMillis();
        String business = "{\"type\":3,\"pushId\":\"p-3\",\"locationKey\":\"101010100\",\"title\":\"Rain gear week\","
                + "\"content\":\"Umbrellas at half price\",\"data\":{\"action\":1,\"url\":\"https://h5.weather.example/sale\","
                + "\"startTime\":" + (now - 60000) + ",\"endTime\":" + (now + 3600000) + "}}";
        PushNotifyJobService service = Robolectric.buildService(PushNotifyJobService.class).create().get();
        // Each of the two pushes goes through the same exchange: the first call sends a locate
        // request, and the second call, carrying locatedResult, posts the notice.
        for (String push : new String[]{ALERT_PUSH.replace("\"atomShow\":false", "\"atomShow\":true"), business}) {
            // The work as the job scheduler hands it over. The receiver's queueing is the first test's: androidx keeps
            // the first test's JobScheduler for this service, so a second test's queueing would not reach its own.
            service.onHandleWork(new Intent().putExtra("message", push));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The newest broadcast must be the locate request to the data app's weather receiver.
            // Its push_notify_bundle is echoed back unchanged as the answer.
            Intent locate = sent.get(sent.size() - 1);
            assertEquals("com.vivo.weather.startlocation", locate.getAction());
            assertEquals(WeatherUtils.weatherReceiver, locate.getComponent());
            // The data app's answer once located: the request's bundle, with the located result.
            service.onHandleWork(new Intent("com.vivo.weather.pushnotify.show").putExtra("locatedResult", true)
                    .putExtra("push_notify_bundle", locate.getBundleExtra("push_notify_bundle")));
            ShadowLooper.idleMainLooper();
        }
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        // Located-city notices use their own ids: 1000 for the alert and 2002 for the business
        // push.
        Notification alert = shadowOf(notices).getNotification(1000);
        assertNotNull("located alert notice 1000", alert);
        assertNotNull("atom island", alert.extras.getBundle("notification.superx.island"));
        // The island's base-info content is the city name "Beijing" from the cityorder row, not
        // the push title.
        assertEquals("Beijing", alert.extras.getBundle("notification.superx.baseInfos").getString("notification.superx.baseInfos.content"));
        Notification sale = shadowOf(notices).getNotification(2002);
        assertNotNull("business notice 2002", sale);
        assertEquals("Rain gear week", shadowOf(sale).getContentTitle().toString());

        // Tapping the sale notice opens its url as an ACTION_VIEW intent, flagged is_from_notify
        // and carrying the push's locationKey as CITYID.
        app.sendBroadcast(shadowOf(sale.contentIntent).getSavedIntent());
        ShadowLooper.idleMainLooper();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://h5.weather.example/sale", link.getDataString());
        assertTrue(link.getBooleanExtra("is_from_notify", false));
        assertEquals("101010100", link.getStringExtra("CITYID"));
    }

    /**
     * No city is written here. A msgType 1 message is routed to PushEarthquakeForeService with the
     * raw JSON passed through unchanged, and nothing is queued under job 1001.
     */
    @Test
    public void earthquakePushGoesToTheForegroundService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, PushMessageReceiverImpl.class).putExtra("message", "{\"msgType\":1,\"id\":\"eq-1\"}"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushEarthquakeForeService.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"msgType\":1,\"id\":\"eq-1\"}", started.getStringExtra("message"));
        assertNull("not queued as a weather push", app.getSystemService(JobScheduler.class).getPendingJob(1001));
    }

    @Test
    public void alertPushForACityThatIsNoNoticeCityShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        city.put("noticemark", "0");
        city.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);
        PushNotifyJobService service = Robolectric.buildService(PushNotifyJobService.class).create().get();
        service.onHandleWork(new Intent().putExtra("message", ALERT_PUSH));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /** A business push that is not shown (located city off) leaves no state behind: a next alert for a notice city shows. */
    @Test
    public void alertPushAfterABusinessPushStillShowsItsNotice() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        city.put("noticemark", "1");
        city.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);
        long now = System.currentTimeMillis();
        String business = "{\"type\":3,\"pushId\":\"p-3\",\"locationKey\":\"101010100\",\"title\":\"Rain gear week\","
                + "\"content\":\"Umbrellas at half price\",\"data\":{\"action\":1,\"url\":\"https://h5.weather.example/sale\","
                + "\"startTime\":" + (now - 60000) + ",\"endTime\":" + (now + 3600000) + "}}";
        // Both pushes as the job scheduler hands them over, one after the other to the same service.
        PushNotifyJobService service = Robolectric.buildService(PushNotifyJobService.class).create().get();
        // No row has the local column, so this business push shows nothing. The alert that follows
        // on the same service instance must still get notice 2000.
        service.onHandleWork(new Intent().putExtra("message", business));
        service.onHandleWork(new Intent().putExtra("message", ALERT_PUSH));
        ShadowLooper.idleMainLooper();
        assertNotNull("alert notice 2000", shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2000));
    }

    /**
     * A tap arrives as skip_content with no message. The receiver reads action=2 from the URL's
     * query and starts NotifyTurnOverActivity.
     */
    @Test
    public void tappedPushNoticeOpensItsPageThroughTheTurnOverScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String skip = "https://h5.weather.example/act?action=2";
        app.sendBroadcast(new Intent(app, PushMessageReceiverImpl.class).putExtra("skip_content", skip));
        ShadowLooper.idleMainLooper();
        Intent turnOver = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyTurnOverActivity.class.getName(), turnOver.getComponent().getClassName());
        assertEquals(2, turnOver.getIntExtra("action", 0));
        // setup() runs the turn-over activity's lifecycle, during which it starts WebActivity with
        // the page url plus jumpSource=1.
        NotifyTurnOverActivity activity = Robolectric.buildActivity(NotifyTurnOverActivity.class, turnOver).setup().get();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.weather.advertisement.WebActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("h5.weather.example/act"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("jumpSource=1"));
    }
}
