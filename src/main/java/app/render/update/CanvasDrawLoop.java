/*
 * Canvas draw loop: each step draws one frame and logs its timing, but only when a surface is
 * attached and the behavior is UPDATE_DRAW.
 */
package app.render.update;

import android.os.SystemClock;

import com.vivo.oriengine.handler.AbsUpdateController.UpdateBehavior;

import debug.TraceUtil;

public final class CanvasDrawLoop extends UpdateLoop {

    public CanvasDrawLoop(UpdateBehavior b, String loopThreadName) { super(b, loopThreadName); }

    @Override
    public final void step() {
        try {
            if (this.renderSurface != null && this.behavior == UpdateBehavior.UPDATE_DRAW) {
                if (TraceUtil.traceEnabled) {
                    // The start time is stored only when tracing is on, keyed "onDrawFrame",
                    // before drawFrame runs; logFrameTime is called either way.
                    TraceUtil.frameStartTimes.put("onDrawFrame", SystemClock.elapsedRealtime());
                }
                renderSurface.drawFrame();
                TraceUtil.logFrameTime();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
