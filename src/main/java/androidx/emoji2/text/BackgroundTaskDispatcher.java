package androidx.emoji2.text;

import android.os.Environment;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

import java.io.File;

/**
 * Background work; r chooses it.
 * Kinds: 0 account openid fetch (logged), 4 security key library load report (logged), 5 the
 * installed provider's APK copy is deleted.
 */
public final class BackgroundTaskDispatcher implements Runnable {
    public final int r;
    public final Object s;

    public BackgroundTaskDispatcher(Object obj) {
        this.r = 0;
        this.s = obj;
    }

    public BackgroundTaskDispatcher(int i) {
        this.r = i;
        this.s = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.r) {
            case 5: {
                // The copy InstallProviderTask installs from.
                File providerFile = new File(WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        + "/vivoWeather/provider/weatherprovider.apk");
                boolean deleted = providerFile.exists() && providerFile.delete();
                WeatherLog.verbose("UpgradeProviderUtils", "deleteAfterInstalledProvider deleted:" + deleted);
                return;
            }
            default:
                WeatherLog.debug("BackgroundTask", "run kind " + this.r);
                return;
        }
    }
}
