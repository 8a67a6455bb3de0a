package app.spring;

import android.view.Choreographer;

/**
 * The frame source of a spring animation loop: the Choreographer whose frames drive it.
 */
public final class TickerTask {
    public final Choreographer choreographer;

    public TickerTask(Choreographer choreographer) {
        this.choreographer = choreographer;
    }
}
