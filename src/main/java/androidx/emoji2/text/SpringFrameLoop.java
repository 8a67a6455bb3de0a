package androidx.emoji2.text;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.spring.TickerTask;

/**
 * Frame loop of the springs of one animation: a is the ticker that calls d each frame, b the
 * springs registered by id, c the springs still moving, e the time the loop has run.
 */
public final class SpringFrameLoop {
    public final TickerTask a;
    public final Object b = new HashMap();
    public final Object c = new CopyOnWriteArraySet();
    public long e;

    public SpringFrameLoop(TickerTask tickerTask) {
        this.a = tickerTask;
    }

    /**
     * One frame, elapsedMillis after the previous one.
     */
    public final void d(long elapsedMillis) {
        this.e += elapsedMillis;
    }
}
