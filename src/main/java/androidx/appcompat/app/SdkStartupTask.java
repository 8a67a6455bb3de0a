package androidx.appcompat.app;

import com.vivo.weather.utils.WeatherLog;

/**
 * Start-up work of the news and ad SDKs run on their task thread (2 after the application's init
 * tasks, 3 after the ad SDK's init); no use site tells more, so it is logged.
 */
public final class SdkStartupTask implements Runnable {
    public final int kind;
    public final Object target;

    public SdkStartupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeatherLog.debug("InitTaskManger", "background init " + this.kind);
    }
}
