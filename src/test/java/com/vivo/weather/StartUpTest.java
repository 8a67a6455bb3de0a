/*
 * Checks the first launch and the routing that follows consent. Without recorded consent,
 * LauncherSkipActivity starts the policy page with from_launcher set and finishes. Tapping the
 * page's positive button records consent, waits for the provider's authorization row to read 1,
 * and opens main. Tapping the negative button leaves consent off and starts the home screen. Once
 * consent is recorded, the launcher_from and trigger_add_location extras decide whether main or
 * the city-add screen opens.
 */
package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the launcher sends a first start to the policy page; agreeing records consent and routes on. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartUpTest {

    /**
     * Clearing the cache lets each test start with whatever the stored preferences hold, which is
     * what makes the first test's launch a first start.
     */
    @Before
    public void freshPrefs() {
        // A new process has no cached preferences; the static cache would carry the last test's consent.
        PreferenceUtils.mConfigPrefs = null;
    }

    @Test
    public void firstStartAsksConsentThenOpensMain() throws Exception {
        // No consent has been recorded at this point, so the launcher must send this start to the
        // policy page instead of to main.
        LauncherSkipActivity launcher = Robolectric.buildActivity(LauncherSkipActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent toPolicy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherPolicyAgreementActivity.class.getName(), toPolicy.getComponent().getClassName());
        assertTrue(toPolicy.getBooleanExtra("from_launcher", false));
        assertTrue(launcher.isFinishing());

        WeatherPolicyAgreementActivity policy = Robolectric.buildActivity(WeatherPolicyAgreementActivity.class, toPolicy)
                .setup().windowFocusChanged(true).get();
        // One second of main-looper time lets the page lay out and finish posted work before it is
        // saved and its buttons are looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.save(policy.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/policy.png"));
        VBasePrivacyComplianceView view = policy.findViewById(R.id.activity_privacy_view);
        Screens.tap(view.getPositiveButton());

        assertTrue(WeatherUtils.isPolicyAgreed());
        // The authorization row is written off the main thread, so awaitAuthorization polls up to
        // 50 times, 100 ms apart, until it reads 1.
        assertEquals(1, ProviderInstallTest.awaitAuthorization(1));
        Intent toMain = shadowOf(policy).getNextStartedActivity();
        assertEquals(WeatherMain.class.getName(), toMain.getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void disagreeKeepsPolicyOffAndGoesHome() {
        Intent intent = new Intent().putExtra("from_launcher", true);
        WeatherPolicyAgreementActivity policy = Robolectric.buildActivity(WeatherPolicyAgreementActivity.class, intent).setup().windowFocusChanged(true).get();
        VBasePrivacyComplianceView view = policy.findViewById(R.id.activity_privacy_view);
        Screens.tap(view.getNegativeButton());

        assertFalse(WeatherUtils.isPolicyAgreed());
        // The calendar policy flag is read with a default of true, so reading false shows that
        // disagreeing stored false.
        assertFalse(PreferenceUtils.getBoolean2("sp_key_calendar_policy", true));
        assertTrue(shadowOf(policy).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void agreedLaunchRoutesByLauncherFrom() {
        WeatherUtils.getInstance().markPolicyAgreed();
        LauncherSkipActivity a = Robolectric.buildActivity(LauncherSkipActivity.class,
                new Intent().putExtra("launcher_from", 2)).setup().get();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(WeatherMain.class.getName(), main.getComponent().getClassName());
        // With launcher_from 2, main is opened with local false. The default of true makes a
        // missing extra fail the check.
        assertFalse(main.getBooleanExtra("local", true));

        // With launcher_from 3 and trigger_add_location, the city-add screen opens instead of
        // main, and the flag is passed on to it.
        a = Robolectric.buildActivity(LauncherSkipActivity.class, new Intent().putExtra("launcher_from", 3)
                .putExtra("trigger_add_location", true)).setup().get();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(WeatherCityAddActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("trigger_add_location", false));
    }
}
