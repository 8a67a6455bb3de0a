/*
 * Exercises the settings search index and the settings screen. One test reads every raw index row,
 * finds the hourly-forecast row, unpacks the intent stored in that row's payload and opens the
 * settings activity with it to check the list highlight. The other scrolls the settings list and
 * expects a refresh to bring it back to the top.
 */
package com.vivo.weather.search;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 15: system Settings reads the index rows, and a hit opens the weather settings on that item. */
@RunWith(AppTestRunner.class)
public class SettingsSearchTest {
    @Test
    public void indexRowLeadsToItsSettingsItem() {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.vivo.weather.search/settings/indexables_raw"), null, null, null, null);
        Intent hit = null;
        boolean earthquakeTyped = false;
        while (rows.moveToNext()) {
            String className = rows.getString(7);
            // Every row whose class name contains Earthquake sets the flag from that row's column
            // 0, so if several rows match, the last one decides; the expected value is -6100.
            if (className.contains("Earthquake")) earthquakeTyped = rows.getInt(0) == -6100;
            if ("weather_hourly_setting".equals(rows.getString(12))) {
                assertEquals("Hourly forecast interval", rows.getString(1));
                assertEquals(-7100, rows.getInt(0));
                // Column 15 holds a parceled ResultPayload, and its intent is kept so that the
                // settings screen can be opened below the way a search hit would open it.
                hit = ResultPayloadUtils.unmarshall(rows.getBlob(15), ResultPayload.CREATOR).intent;
            }
        }
        assertTrue(earthquakeTyped);
        assertNotNull(hit);
        Cursor xml = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.vivo.weather.search/settings/indexables_xml_res"), null, null, null, null);
        assertTrue(xml.getCount() > 0);

        // The screen is opened with the hit's intent rather than a plain one, and that intent is
        // what should switch on the list's highlight background checked next.
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, hit).setup().get();
        assertTrue(settings.settingsFragment.getListView() instanceof com.torviria.widget.recyclerview.VRecyclerView);
        assertTrue(((com.torviria.widget.recyclerview.VRecyclerView) settings.settingsFragment.getListView()).highlightBackgroundEnabled);
    }

    @Test
    public void settingsListGoesBackToTopWithAnyScrollTopListener() {
        WeatherUtils.getInstance().markPolicyAgreed();
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class).setup().get();
        com.torviria.widget.recyclerview.VRecyclerView list = (com.torviria.widget.recyclerview.VRecyclerView) settings.settingsFragment.getListView();
        // An empty anonymous callback is enough here, because the test only needs some listener to
        // be installed, whatever it does.
        list.setScrollTopExpandListener(new widget.recyclerview.decor.ScrollPercentCallback() { });
        list.scrollBy(0, 300);
        assertTrue(list.getScrolledDy() > 0);
        settings.refreshList();
        // Runs posted work for two seconds of looper time, so the return to the top can finish
        // before the offset is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, list.computeVerticalScrollOffset());
    }
}
