package androidx.appcompat.app;

import com.vivo.weather.utils.WeatherLog;

/**
 * Start-up work of the news and ad SDKs run on their task thread (2 after the application's init
 * tasks, 3 after the ad SDK's init); no use site tells more, so it is logged.
 */
public final class SdkStartupTask implements Runnable {
    public final int r;
    public final Object s;

    public SdkStartupTask(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeatherLog.debug("InitTaskManger", "background init " + this.r);
    }
}
