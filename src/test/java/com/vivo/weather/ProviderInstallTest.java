package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.ui.AuthorizationTable;
import com.vivo.weather.provider.WeatherDataProvider;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 24: the manifest's WeatherReceiver answers the provider app and other apps; main offers the provider's manual install. */
@RunWith(AppTestRunner.class)
public class ProviderInstallTest {

    @Before
    public void freshPrefs() {
        // A new process has no cached preferences; the static cache would carry the last test's consent.
        PreferenceUtils.mConfigPrefs = null;
    }

    /** Work that a test's main left running may cache this test's preferences again: they hold no consent then. */
    @After
    public void withdrawConsent() {
        WeatherUtils.resetPolicyState();
        PreferenceUtils.mConfigPrefs = null;
    }

    @Test
    public void startRequestOpensMainAndDataClearRestoresConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.vivo.weather.ACTION_START_WEATHER").putExtra("launcher_from", 2));
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherMain.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("launcher_from", -1));

        // Start-up recorded "not agreed" (2) in the provider; clearing the provider's data with the
        // policy agreed writes the agreement (1) back.
        assertEquals(2, awaitAuthorization(2));
        WeatherUtils.getInstance().markPolicyAgreed();
        // Robolectric registers manifest receivers by action only (the filter's data scheme is dropped),
        // so the system's package broadcast is handed to the receiver directly.
        new WeatherReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED,
                Uri.parse("package:com.vivo.weather.provider")));
        assertEquals(1, awaitAuthorization(1));
    }

    @Test
    public void manualInstallHandsTheProviderApkToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No data app on the phone: its provider authority resolves to no package, so main starts the install, which
        // fails here (no APK is bundled) and offers the manual install.
        shadowOf(app.getPackageManager()).removeProvider(new ComponentName(app, WeatherDataProvider.class));
        // A copy that an older install left in the app's documents folder (the install then ends as without one).
        File stale = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "vivoWeather/provider/weatherprovider.apk");
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
        WeatherUtils.getInstance().markPolicyAgreed();
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", -1))
                .setup().windowFocusChanged(true).get();
        ManageCitiesTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ManageCitiesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Install") != null);
        Screens.tap(ManageCitiesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Install"));
        Intent install = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("content://com.vivo.weather.fileprovider/provider/weatherprovider.apk", String.valueOf(install.getData()));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The provider's authorization row (written off the main thread by the app's task executor). */
    static int awaitAuthorization(int wanted) throws InterruptedException {
        int status = -1;
        for (int i = 0; i < 50 && status != wanted; i++) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(AuthorizationTable.CONTENT_URI, null, "_id=1", null, null)) {
                status = c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("authorization_status")) : -1;
            }
            Thread.sleep(100);
        }
        return status;
    }
}
