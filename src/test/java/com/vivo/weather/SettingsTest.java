package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 14: the settings list shows the stored hourly interval and routes its row to the interval screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    @Test
    public void hourlyRowShowsStoredIntervalAndOpensIntervalScreen() throws Exception {
        // consent as the policy screen's agree button records it
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        PreferenceUtils.putInt2(1, "hourly_setting_interval");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherSettings.class).putExtra("launch_from_weather", true);
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.save(settings.getWindow().getDecorView(), new File("target/settings.png"));
        assertEquals(null, shadowOf(settings).getNextStartedActivity()); // no policy screen

        RecyclerView list = settings.settingsFragment.getListView();
        View row = rowWithText(list, settings.getString(R.string.setting_hourly_forecast_title));
        assertNotNull(row);
        assertTrue(hasText(row, settings.getString(R.string.interval_one_hour)));
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HourlySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Interval", 0));
    }

    @Test
    public void withoutConsentAsksForItAndClosesOnDecline() {
        // consent withdrawn as the policy screen's disagree button leaves it (static state outlives a test)
        WeatherUtils.resetPolicyState();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherSettings.class).putExtra("come_from", "settings");
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, intent).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WeatherPolicyAgreementActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertTrue(asked.intent.getBooleanExtra("fromSystemSetting", false));
        shadowOf(settings).receiveResult(asked.intent, 1002, null);
        assertTrue(settings.isFinishing());
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
