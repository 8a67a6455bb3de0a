/*
 * Drives the settings screen and its sub-screens under Robolectric, checking what they show and
 * what they store. Most tests record consent and authorization first, open WeatherSettings through
 * openSettings, find a row by its visible words with rowWithText and hasText, tap it with
 * Screens.tap, and then check the intent the tap started or the value left in PreferenceUtils or
 * in the city table. The tests share static state that outlives a single test: the preference
 * cache, WeatherUtils.overseas and the notification service. That state is reset before each test,
 * or restored in a finally block, or replaced outright. The notice-city test also runs a local
 * HTTP server, and the app's requests reach it through an overridden system property.
 */
package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.CityOrderTable;
import com.vivo.weather.about.DomesticPolicyActivity;
import com.vivo.weather.userexp.ExperienceSettingsActivity;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 14: the settings list shows the stored hourly interval and display form as their pages name them; its rows open
 * those screens, which store the choice; the notice switches, the notice-city sheet and the banner switch keep their state. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    /**
     * Clearing the cached preferences before each test makes values such as consent and the hourly
     * interval load again from storage, rather than coming from an earlier test.
     */
    @Before
    public void freshPreferences() {
        PreferenceUtils.mConfigPrefs = null;
    }

    /**
     * Worked case: the stored interval 2 shows as the hourly_interval_two summary and reaches
     * HourlySettingActivity as the "Interval" extra 2. Tapping row 1 there stores 1.
     */
    @Test
    public void rowsShowStoredValuesAndOpenScreensThatStoreTheChoice() throws Exception {
        // consent as the policy screen's agree button records it
        WeatherUtils.getInstance().markPolicyAgreed();
        // Consent and authorization both being recorded is what keeps the settings screen from
        // asking for the policy page, as the withoutConsent test shows.
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        PreferenceUtils.putInt2(2, "hourly_setting_interval");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherSettings.class).putExtra("launch_from_weather", true);
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, intent).setup().windowFocusChanged(true).get();
        // Half a second of main-looper time lets posted layout and animation work finish before
        // the screen is saved and its rows are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.save(settings.getWindow().getDecorView(), new File("target/settings.png"));
        assertEquals(null, shadowOf(settings).getNextStartedActivity()); // no policy screen
        assertTrue("title bar above the list", settings.toolbar.getHeight() > 0 && settings.toolbar.getNavButtonView().isShown());

        // rowWithText looks only at children that are attached to the list. A row scrolled out of
        // view gives null, and that null would then be passed to Screens.tap.
        RecyclerView list = settings.settingsFragment.getListView();
        View row = rowWithText(list, settings.getString(R.string.setting_hourly_forecast_title));
        assertNotNull(row);
        assertTrue(hasText(row, settings.getString(R.string.hourly_interval_two))); // the summary reads as the page's row
        Screens.tap(row);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HourlySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("Interval", 0));

        // found by its summary, the page's row 0 (stored 0): its section header carries the same title
        Screens.tap(rowWithText(list, settings.getString(R.string.display_form_list)));
        Intent forms = shadowOf(settings).getNextStartedActivity();
        assertEquals(DisplayFormListActivity.class.getName(), forms.getComponent().getClassName());

        // each sub-screen stores the row picked there: interval row 1 = 1, display form row 1 = curve
        HourlySettingActivity hourly = Robolectric.buildActivity(HourlySettingActivity.class, next).setup().windowFocusChanged(true).get();
        Screens.save(hourly.getWindow().getDecorView(), new File("target/settings-hourly.png"));
        Screens.tap(hourly.recyclerView.getChildAt(1));
        // The interval may be stored after the tap returns. The loop waits up to 200 × 50 ms = 10
        // s, and the assert after it reports whatever value ended up stored.
        for (int i = 0; i < 200 && PreferenceUtils.getInt2("hourly_setting_interval", 0) != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, PreferenceUtils.getInt2("hourly_setting_interval", 0));
        DisplayFormListActivity form = Robolectric.buildActivity(DisplayFormListActivity.class, forms).setup().windowFocusChanged(true).get();
        Screens.save(form.getWindow().getDecorView(), new File("target/settings-display-form.png"));
        Screens.tap(form.recyclerView.getChildAt(1));
        // There is no wait here, so the display form must already be stored by the time the tap
        // returns.
        assertEquals(1, PreferenceUtils.getInt2("daily_forecast_display_form", 0));
    }

    @Test
    public void noticeSwitchIsKeptAndNoticeCityOpensTheCitySheet() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        // The noticemark "1" makes Hangzhou the notice city, and its area_id is the key that
        // noticeMark queries.
        ContentValues city = new ContentValues();
        city.put("city", "Hangzhou");
        city.put("area_id", "101210101");
        city.put("added", 1);
        city.put("noticemark", "1");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // The fake service answers every notice check with "allowed", so the switch rows act as
        // they would with notices enabled.
        NotificationUtils.getInstance().notificationService = new NoticesAllowed();
        WeatherSettings settings = openSettings();
        // The alert switch is read with a default of true, so reading false after one tap shows
        // that the tap turned it off and stored that.
        Screens.tap(rowWithText(settings.settingsFragment.getListView(), settings.getString(R.string.alert_notification_title)));
        assertFalse(PreferenceUtils.getBoolean2("weather_alert_notice_setting", true));

        settings = openSettings(); // reopened: the switch stays off
        assertFalse(settings.settingsFragment.weatherAlertPref.isChecked());
        Screens.tap(rowWithText(settings.settingsFragment.getListView(), settings.getString(R.string.notice_city_item_title)));
        ShadowLooper.idleMainLooper();
        assertTrue(settings.settingsFragment.cityDialog.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the sheet slides in
        Screens.save(settings.settingsFragment.cityDialog.getWindow().getDecorView(), new File("target/settings-notice-city.png"));
        assertEquals("Hangzhou", settings.settingsFragment.cityList.get(1).id); // after the "no city" entry, chosen
        assertTrue(settings.settingsFragment.cityList.get(1).enabled);

        // a finger on "No city" in the risen sheet: once the sheet is down, the server is told and the city is no notice city
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v5/city/attention", exchange -> {
            byte[] reply = "{\"retcode\":0,\"data\":{\"status\":0}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The app's requests go to this local server because the test host property is overridden
        // to its address.
        ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Screens.focus(settings.settingsFragment.recyclerView); // the sheet's window, in front, has the focus
            Screens.tap(settings.settingsFragment.recyclerView.getChildAt(0));
            // Each round sleeps 100 ms on the test thread and then runs 100 ms of main-looper
            // time, until the mark leaves "1" or 50 rounds have passed.
            for (int i = 0; i < 50 && "1".equals(noticeMark()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            // The server stops in the finally block, so its port is freed even when the tap or the
            // wait throws.
            server.stop(0);
        }
        // The expected result is an empty string, not null. The city's row stays in the table and
        // only its mark is cleared, while noticeMark returns null only when the row is gone.
        assertEquals("", noticeMark());
    }

    /** Location turned on while the settings are open: the located city's row in the notice-city sheet is greyed, and the
     * rows a finger scrolls in below it stay choosable. */
    @Test
    public void rowsScrolledInBelowTheLocatedCityCanBeChosen() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        NotificationUtils.getInstance().notificationService = new NoticesAllowed();
        // Thirteen cities, City0 to City12, get area_ids 101210110 to 101210122 and an orderid
        // matching their index. City0 alone is marked local, so it is the located city, and the
        // rest give the sheet rows to scroll.
        for (int i = 0; i <= 12; i++) {
            ContentValues city = new ContentValues();
            city.put("city", "City" + i);
            city.put("area_id", "1012101" + (10 + i));
            city.put("added", 1);
            city.put("orderid", i);
            if (i == 0) city.put("local", "local");
            RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        }
        WeatherSettings settings = openSettings();
        ContentValues lbs = new ContentValues();
        lbs.put("lbsstate", 1);
        // Setting lbsstate to 1 in the localweather row after the screen is open stands in for
        // location being turned on while settings are showing.
        RuntimeEnvironment.getApplication().getContentResolver().update(android.net.Uri.parse("content://com.vivo.weather.provider/localweather"), lbs, "_id=1", null);
        Screens.tap(rowWithText(settings.settingsFragment.getListView(), settings.getString(R.string.notice_city_item_title)));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the sheet slides in
        RecyclerView sheet = settings.settingsFragment.recyclerView;
        // Sheet position 0 holds the "no city" entry, so position 1 is the located City0, whose
        // radio button must be disabled.
        assertFalse(((CityViewHolder) sheet.findViewHolderForAdapterPosition(1)).radioButton.isEnabled()); // the located city
        // The title colour at position 2 is taken as the colour of an enabled row, to compare
        // against the rows that scroll in later.
        int plain = ((CityViewHolder) sheet.findViewHolderForAdapterPosition(2)).titleView.getCurrentTextColor();
        // Scrolling 20 px at a time with a 16 ms frame after each step reaches the end of the list
        // within 100 steps, binding recycled rows as they come into view.
        for (int i = 0; i < 100 && sheet.canScrollVertically(1); i++) {
            sheet.scrollBy(0, 20);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < sheet.getChildCount(); i++) {
            CityViewHolder row = (CityViewHolder) sheet.getChildViewHolder(sheet.getChildAt(i));
            // Positions 0 and 1 are skipped: the "no city" entry and the greyed located city.
            if (row.getAdapterPosition() < 2) continue;
            assertTrue(row.titleView.getText() + " choosable", row.radioButton.isEnabled());
            assertEquals(row.titleView.getText() + " title colour", plain, row.titleView.getCurrentTextColor());
        }
    }

    /**
     * Returns the Hangzhou row's noticemark, or null when no row has that area_id.
     */
    private static String noticeMark() {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"noticemark"}, "area_id=?", new String[]{"101210101"}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void bannerSwitchOfTheUserExperienceScreenIsKept() {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        WeatherSettings settings = openSettings();
        RecyclerView list = settings.settingsFragment.getListView();
        // Scrolling to the last item attaches the user-experience row, because rowWithText only
        // searches attached children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        Screens.tap(rowWithText(list, settings.getString(R.string.settings_user_experience)));
        // The experience screen is started for a result, so it shows up among the for-result
        // starts and not among the plain ones.
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        ExperienceSettingsActivity screen = Robolectric.buildActivity(ExperienceSettingsActivity.class, next).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        // The banner switch is read with a default of true, so one tap must store false.
        Screens.tap(screen.settingsFragment.bannerSwitchPref.switchButton);
        assertFalse(PreferenceUtils.getBoolean2("weather_banner_switch_setting", true));
        screen.onBackPressed();
        // The screen reports the banner_switch_state extra true on back, which the trailing
        // comment ties to the switch having changed.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("banner_switch_state", false)); // changed
    }

    /** The overseas variant's policy rows: a finger on each opens the policy page (through the manifest's link), headed with the row's words. */
    @Test
    public void overseasSettingsShowTheirPolicyRows() throws Exception {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        // The flag is static, so the finally block sets it back to false and later tests see the
        // domestic variant.
        WeatherUtils.overseas = true; // as the device property of the overseas variant sets it when the app loads
        try {
            WeatherSettings settings = openSettings();
            for (int row : new int[] {R.string.privacy_policy, R.string.user_agreement_title}) {
                String words = settings.getString(row);
                Screens.tap(rowWithText(settings.settingsFragment.getListView(), words));
                Intent link = shadowOf(settings).getNextStartedActivity();
                // Resolving the link through the package manager checks that the manifest's intent
                // filter, not an explicit class, leads to DomesticPolicyActivity.
                assertEquals(DomesticPolicyActivity.class.getName(),
                        settings.getPackageManager().resolveActivity(link, 0).activityInfo.name);
                DomesticPolicyActivity page = Robolectric.buildActivity(DomesticPolicyActivity.class, link).setup().get();
                assertEquals(words, page.titleView.getText().toString());
                // The file name uses the string resource's numeric id, so the two pages are saved
                // to different files.
                Screens.save(page.getWindow().getDecorView(), new File("target/settings-policy-" + row + ".png"));
            }
        } finally {
            WeatherUtils.overseas = false;
        }
    }

    /** The phone's dark theme: a row's title, as drawn, reads at least 4.5:1 on the page's fill (WCAG). */
    @Test
    @Config(qualifiers = "+night")
    public void atNightARowTitleReadsOnItsFill() {
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
        // This system setting is written to 1 alongside the night qualifier before the screen
        // opens.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "vivo_nightmode_used", 1);
        WeatherSettings settings = openSettings();
        View title = rowWithText(settings.settingsFragment.getListView(), settings.getString(R.string.setting_hourly_forecast_title))
                .findViewById(android.R.id.title);
        View page = settings.getWindow().getDecorView();
        // Drawing the decor view into an ARGB bitmap gives the pixels as they are rendered, so the
        // check covers the final colours rather than the colours set on the views.
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int fill = drawn.getPixel(at[0], at[1]); // the title's corner, above its letters
        // A ratio of 1 means no contrast, the value for two identical colours. The scan keeps the
        // highest ratio found at any pixel inside the title.
        double best = 1;
        for (int y = at[1]; y < at[1] + title.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + title.getWidth(); x++) {
                // This is the WCAG ratio (L1 + 0.05) / (L2 + 0.05) with the lighter colour on top.
                // For example, luminance 0.5 on a fill of 0.05 gives 0.55 / 0.10 = 5.5, which
                // passes the 4.5 threshold.
                double a = Color.luminance(drawn.getPixel(x, y)) + 0.05, b = Color.luminance(fill) + 0.05;
                best = Math.max(best, Math.max(a, b) / Math.min(a, b));
            }
        }
        assertTrue("title on its fill " + best + ":1", best >= 4.5);
    }

    /** The system's notification service (a hidden API that Robolectric does not answer): the app's notices are allowed. */
    public static final class NoticesAllowed {
        /**
         * Answers true for any package and uid.
         */
        public boolean areNotificationsEnabledForPackage(String pkg, int uid) {
            return true;
        }
    }

    /**
     * Only consent already being recorded keeps this from asking for the policy page. It then
     * idles half a second so the list is laid out before rows are searched.
     */
    private static WeatherSettings openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherSettings.class).putExtra("launch_from_weather", true);
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, intent).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return settings;
    }

    @Test
    public void withoutConsentAsksForItAndClosesOnDecline() {
        // consent withdrawn as the policy screen's disagree button leaves it (static state outlives a test)
        WeatherUtils.resetPolicyState();
        PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), false);
        // Unlike openSettings, this start carries come_from "settings" and no launch_from_weather
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherSettings.class).putExtra("come_from", "settings");
        WeatherSettings settings = Robolectric.buildActivity(WeatherSettings.class, intent).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WeatherPolicyAgreementActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The policy request carries fromSystemSetting as true.
        assertTrue(asked.intent.getBooleanExtra("fromSystemSetting", false));
        // The screen gets result code 1002 with no data for its policy request, and it must end up
        // finishing.
        shadowOf(settings).receiveResult(asked.intent, 1002, null);
        assertTrue(settings.isFinishing());
    }

    /**
     * Returns the first attached row whose view tree holds a TextView with exactly this text, or
     * null if there is none.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * A depth-first search that matches the whole text exactly. A TextView that holds the words as
     * only part of a longer text does not count.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
