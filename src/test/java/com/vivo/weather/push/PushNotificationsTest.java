package com.vivo.weather.push;

import com.vivo.weather.start.AppTestRunner;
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
import android.net.Uri;
import android.os.SystemClock;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.NotifyTurnOverActivity;
import com.vivo.weather.PushNotifyJobService;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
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
 * activity carrying the alert screen's intent.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationsTest {
    private static final String ALERT_PUSH = "{\"type\":0,\"pushId\":\"p-1\",\"locationKey\":\"101010100\","
            + "\"title\":\"Beijing rainstorm warning\",\"titleEn\":\"Beijing rainstorm warning\","
            + "\"content\":\"Heavy rain tonight\",\"contentEn\":\"Heavy rain tonight\",\"atomShow\":false,"
            + "\"data\":{\"alertLevel\":\"Blue\",\"alertText\":\"Heavy rain tonight\",\"alertType\":\"Rainstorm\","
            + "\"publisher\":\"Beijing Observatory\",\"descriptionEn\":\"Rainstorm blue\"}}";
    private TimeZone zone;

    @Before
    public void noonUtc() {
        // Alert pushes are shown between 07:00 and 23:00 only; the test clock starts at the epoch.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(12 * 3600 * 1000L);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void alertPushShowsNoticeThatOpensTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues city = new ContentValues();
        city.put("city", "Beijing");
        city.put("area_id", "101010100");
        city.put("noticemark", "1");
        city.put("added", 1);
        app.getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/cityorder"), city);

        Intent push = new Intent(app, PushMessageReceiverImpl.class).putExtra("message", ALERT_PUSH).putExtra("msg_id", 7L);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        assertNotNull("queued to PushNotifyJobService", app.getSystemService(JobScheduler.class).getPendingJob(1001));

        // What the job scheduler hands the queued work to.
        PushNotifyJobService service = Robolectric.buildService(PushNotifyJobService.class).create().get();
        service.onHandleWork(new Intent().putExtra("message", ALERT_PUSH));
        ShadowLooper.idleMainLooper();
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2000);
        assertNotNull("alert notice 2000", notice);
        assertEquals("Beijing rainstorm warning", shadowOf(notice).getContentTitle().toString());

        app.sendBroadcast(shadowOf(notice.contentIntent).getSavedIntent());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherSkipActivity.class.getName(), started.getComponent().getClassName());
        Intent alert = started.getParcelableExtra("intent");
        assertEquals(CityAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("101010100", alert.getStringExtra("cityId"));
    }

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

    @Test
    public void tappedPushNoticeOpensItsPageThroughTheTurnOverScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String skip = "https://h5.weather.example/act?action=2";
        app.sendBroadcast(new Intent(app, PushMessageReceiverImpl.class).putExtra("skip_content", skip));
        ShadowLooper.idleMainLooper();
        Intent turnOver = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyTurnOverActivity.class.getName(), turnOver.getComponent().getClassName());
        assertEquals(2, turnOver.getIntExtra("action", 0));
        NotifyTurnOverActivity activity = Robolectric.buildActivity(NotifyTurnOverActivity.class, turnOver).setup().get();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.weather.advertisement.WebActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("h5.weather.example/act"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("jumpSource=1"));
    }
}
