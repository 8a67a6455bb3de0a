/*
 * Reports security-key events through two classes found by reflection. getInstance builds one
 * shared instance, whose init looks up an event-transfer singleton with its singleEvent method,
 * looks up a data collector, and records the app's package name and version. report then sends
 * each event on up to two paths. One is an EventReportTask posted to a lazily started worker
 * thread, when the transfer lookup succeeded. The other is a direct collector write, when the
 * caller asks for upload and the collector allows id "213".
 */
package app.security.key;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.core.view.LooperMessageHandler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import vivo.util.VLog;

public final class VivoAnalytics {
    public static volatile VivoAnalytics instance = null;
    public Object collector = null;
    public Object transferTarget = null;
    public Class transferClass = null;
    public Method singleEventMethod = null;
    public Handler workerHandler = null;
    /**
     * Created with this instance and the main looper; report locks on it while creating the worker
     * handler and sends its message 4097 with a delay.
     */
    public final LooperMessageHandler mainHandler = new LooperMessageHandler(this, Looper.getMainLooper(), 10);
    /**
     * Placeholders that init replaces only when the event-transfer lookup succeeds, since they are
     * set inside that same try block.
     */
    public static String versionName = "unknown";
    public static String versionCode = "unknown";
    public static String packageName = "unknown";

    /**
     * Double-checked creation on the volatile field builds at most one instance. It is stored even
     * when init fails, so reflection is not retried. Callers get null whenever the collector is
     * missing, even if the event transfer was found.
     */
    public static VivoAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoAnalytics.class) {
                if (instance == null) {
                    VivoAnalytics va = new VivoAnalytics();
                    boolean inited = va.init(context);
                    if (!inited) {
                        SecLog.warn("SecurityKey", " VivoAnalysis Reflect Failed");
                    }
                    instance = va;
                }
            }
        }
        return instance.collector == null ? null : instance;
    }

    /**
     * The transfer lookup and the collector lookup are independent. A failure in the first is
     * logged and skips the package and version fields, but the collector is still tried, and only
     * the collector decides the result.
     */
    public final boolean init(Context context) {
        try {
            this.transferClass = Class.forName("com.vivo.vcodetransbase.EventTransfer");
            this.transferTarget = this.transferClass.getMethod("getInstance", new Class[0]).invoke((Object) null, new Object[0]);
            this.singleEventMethod = this.transferClass.getMethod("singleEvent", new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Map.class});
            packageName = context.getPackageName();
            int appVersionCode;
            try {
                // A missing package record gives version code 0 and, below, an empty version name,
                // without failing init.
                appVersionCode = context.getApplicationContext().getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                VLog.e("SecurityKey", "Exception:" + e.getMessage(), e);
                appVersionCode = 0;
            }
            versionCode = Integer.toString(appVersionCode);
            String appVersionName;
            try {
                appVersionName = context.getApplicationContext().getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                VLog.e("SecurityKey", "Exception:" + e.getMessage(), e);
                appVersionName = "";
            }
            versionName = appVersionName;
        } catch (Throwable e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            Class collectClass = Class.forName("com.vivo.common.VivoCollectData");
            try {
                // A static getInstance(Context) is tried first, then a constructor taking a
                // Context.
                this.collector = collectClass.getMethod("getInstance", new Class[]{Context.class}).invoke((Object) null, new Object[]{context});
                return true;
            } catch (Throwable e2) {
                VLog.e("SecurityKey", "Error: " + e2.getMessage(), e2);
                try {
                    this.collector = collectClass.getDeclaredConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                    return true;
                } catch (Throwable e3) {
                    VLog.e("SecurityKey", "Error: " + e3.getMessage(), e3);
                    return false;
                }
            }
        } catch (Exception e4) {
            VLog.e("SecurityKey", "Error: " + e4.getMessage(), e4);
            return false;
        }
    }

    public final void report(boolean isUpload, String reportEventId, long duration, long resultLen, HashMap params) {
        boolean allowID213;
        if (this.transferTarget != null && this.singleEventMethod != null) {
            // Removing the pending 4097 message and sending it again below restarts its 300000 ms
            // (five-minute) delay on every report that takes this path.
            this.mainHandler.removeMessages(4097);
            // The duration argument becomes the task's time value.
            EventReportTask task = new EventReportTask(this, reportEventId, params, duration);
            // The worker thread is created at most once, under mainHandler's monitor, so
            // concurrent reports share one "seckey_vcode" thread. If its looper comes back null,
            // the task is not posted and creation is tried again on the next report.
            synchronized (this.mainHandler) {
                if (this.workerHandler == null) {
                    SecLog.debug("SecurityKey", "new vcode thread");
                    HandlerThread workerThread = new HandlerThread("seckey_vcode");
                    workerThread.start();
                    Looper looper = workerThread.getLooper();
                    if (looper != null) {
                        this.workerHandler = new Handler(looper);
                    }
                }
                if (this.workerHandler != null) {
                    this.workerHandler.post(task);
                }
            }
            this.mainHandler.sendEmptyMessageDelayed(4097, 300000);
        }
        // The collector path runs regardless of the transfer path, but only for upload requests.
        if (isUpload && this.collector != null) {
            try {
                Class collectClass = Class.forName("com.vivo.common.VivoCollectData");
                try {
                    // A failing control query counts as not allowed, so nothing is written.
                    allowID213 = ((Boolean) collectClass.getMethod("getControlInfo", new Class[]{String.class}).invoke(this.collector, new Object[]{"213"})).booleanValue();
                } catch (Exception e) {
                    allowID213 = false;
                }
                if (allowID213) {
                    try {
                        // Writes under id "213" with the event id, duration and result length,
                        // then the fixed values 0 and 1, then the caller's params.
                        collectClass.getMethod("writeData", new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, HashMap.class}).invoke(this.collector, new Object[]{"213", reportEventId, Long.valueOf(duration), Long.valueOf(resultLen), 0L, 1, params});
                    } catch (Exception e2) {
                        SecLog.warn("SecurityKey", "wD Exception:" + e2.getMessage());
                    }
                }
            } catch (Exception e3) {
            }
        }
    }
}
