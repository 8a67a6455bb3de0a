/*
 * Base for the update loops: owns one named thread that calls step() repeatedly until stop(). With
 * vsync on, which the final field fixes to true, each step is followed by a wait on the thread
 * object's monitor, so the next step runs only after something calls notifyAll on it. start() also
 * registers the loop as a FrameManager listener and starts the ticker. The sleep branch instead
 * paces steps toward targetFps.
 */
package app.render.update;

import java.util.concurrent.CopyOnWriteArrayList;

import com.vivo.oriengine.handler.AbsUpdateController.UpdateBehavior;

import adbase.AppUiUtils;
import app.engine.controller.SymeNoController;
import frame.FrameManager;

public abstract class UpdateLoop implements Runnable {
    public final boolean vsyncEnabled = true;
    public final UpdateBehavior behavior;
    public final Thread loopThread;
    public SymeNoController renderSurface;
    public long frameStartNanos;
    public boolean running = false;
    public final int targetFps = 60;
    public long frameDelayMillis;
    public long lastFrameNanos;
    public long lastStepNanos;

    public UpdateLoop(UpdateBehavior b, String loopThreadName) {
        behavior = b;
        if (vsyncEnabled) {
            AppUiUtils.logError("AbsUpdateController", "It's useless for Vsync == true !");
        }
        // The thread is created here but started only by start(); its monitor is the lock that
        // run() and stop() share.
        this.loopThread = new Thread(this, loopThreadName);
    }

    public abstract void step();

    public final void start() {
        // Set before the thread starts so that run()'s loop condition is true on entry.
        this.running = true;
        if (!this.loopThread.isAlive()) {
            this.loopThread.start();
        }
        if (this.vsyncEnabled) {
            // Register this loop for frame callbacks and make sure the choreographer callback is installed.
            CopyOnWriteArrayList listeners = FrameManager.getInstance().listeners;
            // The contains check keeps one registration per loop when start() is called again.
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
            if (!FrameManager.getTicker().running) {
                AppUiUtils.logDebug("ChoreographerManager", "addFrameCallback");
                FrameManager.getTicker().start();
            }
            AppUiUtils.logDebug("AbsUpdateController", "GO TO VSYNC");
            return;
        }
        AppUiUtils.logDebug("AbsUpdateController", "GO TO SLEEP");
    }

    public final void stop() {
        synchronized (this.loopThread) {
            this.running = false;
            this.loopThread.notifyAll();
        }
    }

    @Override
    public final void run() {
        this.frameStartNanos = System.nanoTime();
        this.lastFrameNanos = this.frameStartNanos;
        this.frameDelayMillis = 0;
        while (this.running) {
            long threadWaitTime;
            if (this.vsyncEnabled) {
                step();
                synchronized (this.loopThread) {
                    // Checking running inside the lock that stop() also takes means a stop issued
                    // before this point is seen and the wait is skipped, so the thread does not
                    // wait past its own stop.
                    if (this.running) {
                        try {
                            this.loopThread.wait();
                        } catch (InterruptedException e) {
                            AppUiUtils.logError("AbsUpdateController", e.getMessage());
                        }
                    }
                    continue;
                }
            } else if (this.lastStepNanos - this.lastFrameNanos > 0) {
                this.lastFrameNanos = System.nanoTime();
            } else {
                this.lastFrameNanos = System.nanoTime();
            }
            this.frameStartNanos = System.nanoTime();
            step();
            threadWaitTime = System.nanoTime() - this.frameStartNanos;
            // Remaining time in the 1/60 s budget, in whole milliseconds: a 4 ms step gives
            // (16666666 - 4000000) / 1000000 = 12 ms of sleep, while a step over budget gives zero
            // or less and no sleep.
            this.frameDelayMillis = ((long) (1000000000 / this.targetFps) - threadWaitTime) / 1000000;
            this.lastStepNanos = System.nanoTime();
            if (this.frameDelayMillis > 0) {
                try {
                    Thread.sleep(this.frameDelayMillis);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
