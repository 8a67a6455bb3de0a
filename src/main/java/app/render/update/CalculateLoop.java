/*
 * Calculation-stage loop: each step, when a render surface is attached and the behavior is
 * UPDATE_CALCULATE, runs the queued updater with a zero delta and then asks the surface to update
 * its frame.
 */
package app.render.update;

import com.vivo.oriengine.handler.AbsUpdateController.UpdateBehavior;

import app.frame2.RunnableQueue;

public final class CalculateLoop extends UpdateLoop {

    public final RunnableQueue updater = new RunnableQueue();

    public CalculateLoop(UpdateBehavior b) { super(b, "UpdateController"); }

    @Override
    public final void step() {
        try {
            if (this.renderSurface != null && this.behavior == UpdateBehavior.UPDATE_CALCULATE) {
                this.updater.onUpdate(0.f);
                this.renderSurface.updateFrame();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
