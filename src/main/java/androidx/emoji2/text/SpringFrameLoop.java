package androidx.emoji2.text;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.spring.TickerTask;

/**
 * Frame loop of the springs of one animation: ticker is the ticker that calls onFrame each frame, springsById the
 * springs registered by id, activeSprings the springs still moving, runTime the time the loop has run.
 */
public final class SpringFrameLoop {
    public final TickerTask ticker;
    public final Object springsById = new HashMap();
    public final Object activeSprings = new CopyOnWriteArraySet();
    public long runTime;

    public SpringFrameLoop(TickerTask tickerTask) {
        this.ticker = tickerTask;
    }

    /**
     * One frame, elapsedMillis after the previous one.
     */
    public final void onFrame(long elapsedMillis) {
        this.runTime += elapsedMillis;
    }
}
