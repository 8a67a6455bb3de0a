/*
 * On each frame wakes FrameManager's listeners, passing uptime in milliseconds rather than the
 * frame time, then re-posts itself through the ticker while listeners remain and stops the ticker
 * otherwise.
 */
package frame;

import android.os.SystemClock;
import android.view.Choreographer;

public final class FrameTick implements Choreographer.FrameCallback {

    public FrameTick() {

    }

    @Override
    public final void doFrame(long l) {
        FrameManager instance = FrameManager.getInstance();
        long now = SystemClock.uptimeMillis();
        instance.notifyFrame(now);
        if (instance.listeners.size() > 0) {
            NetworkBase http = FrameManager.getTicker();
            http.start();
            return;
        }
        NetworkBase http2 = FrameManager.getTicker();
        http2.stop();
    }
}
