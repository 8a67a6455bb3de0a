package app.spring;

import android.view.Choreographer;

/**
 * The frame source of a spring animation loop: the Choreographer whose frames drive it, or (the
 * handler loop, app.task2.ActionTask kind 8) a handler that reposts tickRunnable while running.
 */
public final class TickerTask {
    public final Choreographer choreographer;
    public boolean running;
    public Object target;
    public long lastTime;
    public Object handler;
    public Object tickRunnable;

    public TickerTask(Choreographer choreographer) {
        this.choreographer = choreographer;
    }
}
