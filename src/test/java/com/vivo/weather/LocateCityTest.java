/*
 * Robolectric tests of the locate path. Without location permission a locate request ends in a
 * fail broadcast. With permissions granted and the network provider on, a start broadcast queues a
 * job, and the job service's work waits for a fix. The simulated fix goes through a Geocoder
 * shadow that answers Nanjing, and the result reaches the data app's receiver as an end broadcast
 * and the city manager as its first card. The tests reuse ManageCitiesTest's helpers to seed
 * cityorder rows, open the manager and idle the looper.
 */
package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 7: a locate request becomes a locate job; the network fix is geocoded and sent to the data app as ACTION_LOCATE_END,
 * whose city the data app keeps as the located city.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LocateCityTest.PlaceGeocoder.class, qualifiers = "w360dp-h640dp-xhdpi")
public class LocateCityTest {

    /** The system geocoder: every fix is in Nanjing (Robolectric's own answers nothing to a Geocoder it did not hand out). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * The shadow replaces getFromLocation for every Geocoder in these tests and ignores all
         * three arguments, so any coordinates give one Chinese address in Nanjing.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryCode("CN");
            address.setAdminArea("Jiangsu");
            address.setLocality("Nanjing");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void withoutLocationPermissionTheLocateFails() {
        Application app = RuntimeEnvironment.getApplication();
        // No permissions are granted in this test, so the service's work cannot ask for a
        // location.
        LocalCityLocateJobService service = Robolectric.buildService(LocalCityLocateJobService.class).create().get();
        service.onHandleWork(new Intent("com.vivo.weather.ACTION_LOCATE_INAPP").putExtra("app", true));
        // get(0) asserts that the fail broadcast is the first broadcast the application records in
        // this test.
        assertEquals("com.vivo.weather.ACTION_LOCATE_FAIL", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /** The located city on (lbsstate 1), no local row yet: the manager's locate request ends in a located first card, without weather. */
    @Test
    public void locatedCityAppearsInTheManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        WeatherUtils.setLbsState(1);
        // Only Hangzhou is seeded, at order 1, so the located city is expected to take position 0
        // ahead of it.
        ManageCitiesTest.addCity("Hangzhou", "101210101", 1);

        WeatherCityManagerActivity manager = ManageCitiesTest.openFromMain();
        // The data app asks the app's locate service for the address; the job scheduler hands the work to the service.
        ManageCitiesTest.idleUntil(() -> ManageCitiesTest.sent("com.vivo.weather.ACTION_START_LOCATIONSERVICE"));
        assertTrue(ManageCitiesTest.sent("com.vivo.weather.ACTION_START_LOCATIONSERVICE"));
        LocalCityLocateJobService service = Robolectric.buildService(LocalCityLocateJobService.class).create().get();
        // The work is handed to the service directly on the test thread. Idling the main looper
        // afterwards lets the service's location request register before the fix is simulated,
        // because a fix simulated earlier has no listener to reach.
        service.onHandleWork(new Intent("com.vivo.weather.ACTION_LOCATE_INAPP").putExtra("app", true));
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // These coordinates only need to pass through to the result: the shadow geocoder answers
        // Nanjing whatever they are, and the latitude comes back as "32.06".
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        ManageCitiesTest.idleUntil(() -> ManageCitiesTest.find(manager.recyclerView, "Nanjing") != null);
        Screens.save(manager.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/city-manager-located.png"));
        View first = manager.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(ManageCitiesTest.find(first, "Nanjing") != null);
        // With no weather row for the located city, the card shows the placeholder range instead
        // of a low and high temperature.
        assertTrue(ManageCitiesTest.find(first, "-- ~ --") != null);
    }

    @Test
    public void networkFixIsGeocodedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The broadcast is limited to the app's own package, so only its own receiver for the
        // start action takes it and queues the locate job.
        app.sendBroadcast(new Intent("com.vivo.weather.ACTION_START_LOCATIONSERVICE").setPackage(app.getPackageName()).putExtra("app", true));
        ShadowLooper.idleMainLooper();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 11011 is the id the locate job is queued under. A null pending job means the start
        // broadcast queued nothing.
        assertTrue("no locate job queued", scheduler.getPendingJob(11011) != null);

        // The job scheduler hands the queued work to the service on its worker thread.
        LocalCityLocateJobService service = Robolectric.buildService(LocalCityLocateJobService.class).create().get();
        service.onHandleWork(new Intent("com.vivo.weather.ACTION_LOCATE_INAPP").putExtra("app", true));
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        Intent end = null;
        // This polls at most 200 rounds, each with a 50 ms sleep and 50 ms of looper time: about
        // 10 s of wall time. That lets work on other threads and the main-thread posts it leads to
        // both go on. If no end broadcast arrives, end stays null and the test fails at the next
        // use.
        for (int i = 0; i < 200 && end == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                // The whole broadcast list is scanned each round, so end holds the last matching
                // broadcast.
                if ("com.vivo.weather.ACTION_LOCATE_END".equals(sent.getAction())) {
                    end = sent;
                }
            }
        }
        // The end broadcast is explicit, addressed to the data app's receiver component.
        assertEquals(WeatherUtils.weatherReceiver, end.getComponent());
        // The result travels as a serialized HashMap whose values the assertions compare as
        // strings.
        HashMap<?, ?> result = (HashMap<?, ?>) end.getSerializableExtra("location_result");
        assertEquals("Nanjing", result.get("locality"));
        assertEquals("32.06", result.get("latitude"));
    }
}
