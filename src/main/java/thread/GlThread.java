/*
 * A thread with two modes chosen by the constructor. The no-argument form, kind 1, named
 * openGlThread, runs its own looper and stores that Looper in owner. The two-argument form, kind
 * 0, runs the given runnable at priority 9 and keeps the passed factory in owner.
 */
package thread;

import android.os.Looper;

import com.vivo.weather.utils.WeatherLog;

public final class GlThread extends Thread {
    public Object owner;
    public final int kind;

    public GlThread() {
        super("openGlThread");
        this.kind = 1;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Priority 9 is below the default 0 on the Linux nice scale, so this work yields
                // to higher-priority threads.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                super.run();
                // Looper.prepare throws if the thread already has a looper, so it is called only
                // when none exists.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                this.owner = Looper.myLooper();
                // loop blocks until the looper quits, so run does not return before then.
                Looper.loop();
                return;
        }
    }

    @Override // java.lang.Thread
    public final synchronized void start() {
        switch (this.kind) {
            case 1:
                synchronized (this) {
                    super.start();
                    // owner is assigned by the new thread inside run, so this log may still read
                    // null.
                    WeatherLog.error("WeatherApplication", "start 后 looper " + ((Looper) this.owner));
                }
                return;
            default:
                super.start();
                return;
        }
    }

    public GlThread(java.util.concurrent.ThreadFactory delegatingThreadPoolExecutor, Runnable runnable) {
        super(runnable);
        this.kind = 0;
        this.owner = delegatingThreadPoolExecutor;
    }
}
