/*
 * Runs a subclass's update() on its own thread, paced by frame callbacks from
 * ChoreographerManager. startUpdates sets running, starts or recreates the thread and adds this
 * object to the shared callback registry. Each doAnimationFrame then notifies the thread's
 * monitor, which wakes run() to call update() once and wait again. UpdateStop clears running under
 * that monitor and wakes the thread so the loop ends. stop and stopAndJoin remove the registration
 * and cancel the posted frame callback once no callback remains; the thread object itself is the
 * monitor for every wait and notify.
 */
package com.vivo.oriengine.handler;

import java.util.concurrent.CopyOnWriteArrayList;

import app.engine.controller.SymeNoController;
import kotlin.reflect.RenderLogUtils;
import vsync.ChoreographerManager;

public abstract class AbsUpdateController implements ChoreographerManager.FrameCallback, Runnable {
    public SymeNoController renderTarget;

    /**
     * The constructor sets this to true and it is final, so run() takes the vsync branch and the
     * timed-sleep branch is not reached.
     */
    public final boolean useVsync;

    public int frameRate = 60;
    public long sleepMillis;
    public long lastTime, frameStart, lastStepEnd;

    public enum UpdateBehavior {
        UPDATE_CALCULATE, UPDATE_DRAW;
    }

    public final UpdateBehavior behavior;

    public volatile Thread thread;
    public boolean running = false;

    /**
     * The thread is created here but started only by startUpdates.
     */
    public AbsUpdateController(UpdateBehavior behavior, String threadName) {
        useVsync = true;
        if (useVsync) {
            RenderLogUtils.logError("AbsUpdateController", "It's useless for Vsync == true !");
        }
        this.behavior = behavior;
        thread = new Thread(this, threadName);
    }

    public abstract void update();

    public final void stop() {
        if (thread != null) {
            thread.interrupt();
        }
        if (useVsync) {
            CopyOnWriteArrayList<ChoreographerManager.FrameCallback> callbacks =
                    ChoreographerManager.getCallbackRegistry().callbacks;
            callbacks.remove(this);
            // Once the registry is empty the posted frame callback is removed, so frames stop
            // being requested when no controller listens.
            if (callbacks.size() <= 0) {
                ChoreographerManager.getInstance().removeFrameCallback();
            }
        }

    }

    /**
     * Waits for the update thread without clearing running or interrupting it, so it returns only
     * after something else, such as UpdateStop, has ended the loop.
     */
    public final void stopAndJoin() throws InterruptedException {
        if (thread != null) {
            thread.join();
        }
        if (useVsync) {
            CopyOnWriteArrayList<ChoreographerManager.FrameCallback> callbacks =
                    ChoreographerManager.getCallbackRegistry().callbacks;
            callbacks.remove(this);
            if (callbacks.size() <= 0) {
                ChoreographerManager.getInstance().removeFrameCallback();
            }
        }
    }

    /**
     * A finished thread is replaced by a new one on restart, and the contains check stops a restart from registering this
     * callback twice. The frame callback is posted only if it is not already pending.
     */
    public final void startUpdates() {
        // running is set before start so that the new thread's loop does not read false and exit
        // at once.
        running = true;
        if (!thread.isAlive()) {
            if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(this, thread.getName());
            }
            thread.start();
        }
        if (useVsync) {
            CopyOnWriteArrayList<ChoreographerManager.FrameCallback> callbacks =
                    ChoreographerManager.getCallbackRegistry().callbacks;
            if (!callbacks.contains(this)) {
                callbacks.add(this);
            }
            if (!ChoreographerManager.getInstance().frameCallbackPosted) {
                RenderLogUtils.logDebug("ChoreographerManager", "addFrameCallback");
                ChoreographerManager.getInstance().postFrameCallback();
            }
            RenderLogUtils.logDebug("AbsUpdateController", "GO TO VSYNC");
        } else {
            RenderLogUtils.logDebug("AbsUpdateController", "GO TO SLEEP");
        }
    }

    @Override
    public final void doAnimationFrame(long frameTimeNanos) {
        synchronized (thread) {
            thread.notifyAll();
        }
    }

    @Override
    public final void run() {
        frameStart = lastTime = System.nanoTime();
        sleepMillis = 0;
        while (running) {
            if (useVsync) {
                update();
                // wait for the next vsync frame callback
                synchronized (thread) {
                    // Rechecked under the lock so that an UpdateStop landing after update()
                    // returned is not missed; the thread skips the wait instead of blocking with
                    // nobody left to wake it.
                    if (running) {
                        try {
                            thread.wait();
                        } catch (InterruptedException e) {
                            RenderLogUtils.logError("AbsUpdateController", e.getMessage());
                        }
                    }
                }
            } else {
                // need sleep
                if ((lastStepEnd - lastTime) > 0) {
                    lastTime = System.nanoTime();
                } else {
                    lastTime = System.nanoTime();
                }
                frameStart = System.nanoTime();

                update();

                long frameUsed = System.nanoTime() - frameStart;
                // Example: at frameRate 60 the budget is 16,666,666 ns; if update took 6,666,666
                // ns the thread sleeps 10 ms, and an overrun gives a negative value, so no sleep.
                sleepMillis = ((long)(1000000000 / frameRate) - frameUsed) / 1000000L;

                lastStepEnd = System.nanoTime();
                if (sleepMillis > 0) {
                    try {
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    }

    public final void UpdateStop() {
        // Clearing running and notifying under the same monitor as the wait in run() means the
        // thread either sees false before waiting or is woken from the wait.
        synchronized (thread) {
            running = false;
            thread.notifyAll();
        }

    }
}
