package androidx.emoji2.text;

import android.os.Environment;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

import java.io.File;

/**
 * Background work; kind chooses it.
 * Kinds: 0 account openid fetch (logged), 4 security key library load report (logged), 5 the
 * installed provider's APK copy is deleted.
 */
public final class BackgroundTaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTaskDispatcher(Object target) {
        this.kind = 0;
        this.target = target;
    }

    public BackgroundTaskDispatcher(int kind) {
        this.kind = kind;
        this.target = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 5: {
                // The copy InstallProviderTask installs from.
                File providerFile = new File(WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        + "/vivoWeather/provider/weatherprovider.apk");
                boolean deleted = providerFile.exists() && providerFile.delete();
                WeatherLog.verbose("UpgradeProviderUtils", "deleteAfterInstalledProvider deleted:" + deleted);
                return;
            }
            default:
                WeatherLog.debug("BackgroundTask", "run kind " + this.kind);
                return;
        }
    }
}
