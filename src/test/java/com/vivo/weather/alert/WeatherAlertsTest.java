/*
 * Robolectric tests of CityAlertActivity. One test inserts an alert row through the provider,
 * opens the activity as a notice tap would and checks that the list holds that row and shows its
 * texts. The other passes list extras that lack a level list and expects the activity to finish
 * during create. shows walks the view tree to find visible text.
 */
package com.vivo.weather.alert;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.vivo.weather.start.Screens;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: an alert notice opens CityAlertActivity, which lists the city's rows of the provider's alert table. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherAlertsTest {
    @Test
    public void alertNoticeShowsTheCityAlerts() throws Exception {
        // area_id must match the cityId extra given below for this row to belong to the opened
        // city.
        ContentValues row = new ContentValues();
        row.put("area_id", "101010100");
        row.put("city", "Beijing");
        row.put("type", "Rainstorm");
        row.put("level", "Blue");
        row.put("description", "Rainstorm blue warning");
        row.put("content", "Heavy rain expected tonight");
        row.put("publisher", "Beijing Meteorological Observatory");
        row.put("source", "CMA");
        row.put("duration", "2026-12-15 20:00");
        row.put("descriptionEn", "Rainstorm blue warning");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.vivo.weather.provider/alert"), row);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityAlertActivity.class)
                .putExtra("is_from_notify", true).putExtra("cityId", "101010100").putExtra("city", "Beijing");
        CityAlertActivity activity = Robolectric.buildActivity(CityAlertActivity.class, intent).setup().get();
        // The adapter may be null or empty until the rows load. Each of up to 50 rounds sleeps 50
        // ms and then runs the main looper's queued tasks.
        for (int i = 0; i < 50 && (activity.fragment.adapter == null || activity.fragment.adapter.getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, activity.fragment.adapter.getItemCount());
        View root = activity.getWindow().getDecorView();
        // The path is relative to the working directory, so the screenshot lands under the build's
        // target folder.
        Screens.save(root, new File("target/screens/weather-alerts.png"));
        assertTrue("alert content shown", shows(root, "Heavy rain expected tonight"));
        assertTrue("alert title shown", shows(root, "Rainstorm blue warning"));
    }

    @Test
    public void alertListsWithoutLevelsCloseTheScreen() {
        // type, content and publisher each get the same one-entry list, and no level list is
        // given.
        java.util.ArrayList<String> one = new java.util.ArrayList<>(java.util.Collections.singletonList("Rainstorm"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityAlertActivity.class)
                .putExtra("cityId", "101010100").putExtra("city", "Beijing")
                .putStringArrayListExtra("type", one).putStringArrayListExtra("content", one)
                .putStringArrayListExtra("publisher", one);
        // Only create() is run, because the activity is expected to finish there.
        CityAlertActivity activity = Robolectric.buildActivity(CityAlertActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns true once a TextView containing text is shown, meaning it
     * and all its ancestors are visible and attached. A matching TextView that is hidden returns
     * false, and the search moves on to its siblings. For example, a hidden title and a shown body
     * that both contain the text still give true.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
