package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.common.KNLog;

/**
 * Three-slot holder the app shares among several roles:
 * - the policy dialog's callback: primary = Context, secondary = confirm listener, tertiary = cancel
 *   listener (PermissionUtils, PrivacyDialog, PermissionDialogClickListener);
 * - the shared handlers (getInstance()): primary = main-thread Handler, secondary = worker Handler;
 * - an ad button's click report: primary = Context, secondary = ad item, tertiary = video
 *   (AdItemInfo, reported by ClickDispatcher). Ad reporting is a service that is not rebuilt: the
 *   click is only logged.
 */
public final class AdapterHolder {
    private static volatile AdapterHolder instance;

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public AdapterHolder(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static AdapterHolder getInstance() {
        if (instance == null) {
            synchronized (AdapterHolder.class) {
                if (instance == null) {
                    HandlerThread worker = new HandlerThread("weather-worker");
                    worker.start();
                    instance = new AdapterHolder(new Handler(Looper.getMainLooper()), new Handler(worker.getLooper()), null);
                }
            }
        }
        return instance;
    }

    public void postToMainThread(Runnable runnable) {
        ((Handler) primary).post(runnable);
    }

    public void reportClick(Object view, Object extra) {
        KNLog.logInfo("AdapterHolder", "ad click: " + secondary + " video " + tertiary);
    }
}
