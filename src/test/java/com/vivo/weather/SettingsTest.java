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
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 14: the settings list shows the stored hourly interval; its rows open the interval and display-form screens, which store the choice. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    @Before
    public void freshPreferences() {
        PreferenceUtils.mConfigPrefs = null;
    }

    @Test
    public void rowsShowStoredValuesAndOpenScreensThatStoreTheChoice() throws Exception {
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

        // found by its summary: its section header carries the same title
        rowWithText(list, settings.getString(R.string.display_form_line)).performClick();
        Intent forms = shadowOf(settings).getNextStartedActivity();
        assertEquals(DisplayFormListActivity.class.getName(), forms.getComponent().getClassName());

        // each sub-screen stores the row picked there: interval row 0 = 2, display form row 1 = curve
        HourlySettingActivity hourly = Robolectric.buildActivity(HourlySettingActivity.class, next).setup().get();
        Screens.save(hourly.getWindow().getDecorView(), new File("target/settings-hourly.png"));
        hourly.recyclerView.getChildAt(0).performClick();
        for (int i = 0; i < 20 && PreferenceUtils.getInt2("hourly_setting_interval", 0) != 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, PreferenceUtils.getInt2("hourly_setting_interval", 0));
        DisplayFormListActivity form = Robolectric.buildActivity(DisplayFormListActivity.class, forms).setup().get();
        Screens.save(form.getWindow().getDecorView(), new File("target/settings-display-form.png"));
        form.recyclerView.getChildAt(1).performClick();
        assertEquals(1, PreferenceUtils.getInt2("daily_forecast_display_form", 0));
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
