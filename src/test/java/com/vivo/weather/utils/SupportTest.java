package com.vivo.weather.utils;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.BaseEvent;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.weather.WeatherMain;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job 25 (analytics): the main screen's entry report reaches the analytics SDK once the policy is agreed. */
@RunWith(AppTestRunner.class)
public class SupportTest {

    @Before
    public void freshProcess() {
        // Static state a new process would not have: cached preferences, the tracker and its events.
        PreferenceUtils.mConfigPrefs = null;
        VcdcTracker.clearInstance();
        TrackerConfig.setTrackerEnable(false);
        TrackerImpl.getInstance().clear();
    }

    @Test
    public void mainReportsItsEntryFromAnotherApp() {
        WeatherUtils.getInstance().markPolicyAgreed();
        Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", 2)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseEvent entry = null;
        for (BaseEvent e : TrackerImpl.getInstance().getEvents()) {
            if ("001|000|00|014".equals(e.getEventId())) {
                entry = e;
            }
        }
        assertEquals("1", entry.getParams().get("cfrom"));
    }

    @Test
    public void nothingIsReportedBeforeConsent() {
        VcdcTracker.getInstance().sendSingleEvent("001|000|00|014", System.currentTimeMillis(), 0L, new HashMap<>());
        List<BaseEvent> events = TrackerImpl.getInstance().getEvents();
        assertTrue(events.toString(), events.isEmpty());
    }
}
