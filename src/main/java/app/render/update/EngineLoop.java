/*
 * Engine loop that turns each step into one frame, using the draw mode fixed at construction. The
 * frame is produced only when the attached controller reports running. In canvas mode the frame is
 * drawn directly on the loop thread. In GL mode the loop only requests rendering: it asks the
 * GLSurfaceView to render and wakes the GLTextureView's render thread. The work sits inside a
 * trace section, and an interrupted draw is logged rather than thrown.
 */
package app.render.update;

import android.opengl.GLSurfaceView;

import com.vivo.oriengine.handler.AbsUpdateController.UpdateBehavior;
import com.vivo.oriengine.handler.EngineUpdateController.EngineDrawBehavior;
import com.vivo.symeno.view.GLTextureView;

import java.util.ArrayList;

import adbase.AppUiUtils;
import app.engine.controller.SymeNoController;
import app.glview.GLThread;
import app.glview.GlThreadManager;
import debug.TraceUtil;

public final class EngineLoop extends UpdateLoop {
    /**
     * Set once in the constructor; step acts only on UPDATE_DRAW_CANVAS and UPDATE_DRAW_GL, and
     * any other value leaves the step doing nothing but tracing.
     */
    public final EngineDrawBehavior drawBehavior;
    public GLTextureView textureView;

    public EngineLoop(EngineDrawBehavior behavior) {
        // The base behavior is always UPDATE_CALCULATE, and step never reads it, so only
        // drawBehavior decides the work.
        super(UpdateBehavior.UPDATE_CALCULATE, "EngineUpdateController");
        new ArrayList<>();
        this.drawBehavior = behavior;
    }

    @Override
    public final void step() {
        try {
            SymeNoController surface = this.renderSurface;
            if (surface != null) {
                boolean running;
                // The running flag is read under the controller's monitor, and that lock is
                // released before any drawing starts.
                synchronized (surface) {
                    running = surface.running.get();
                }
                if (running) {
                    TraceUtil.beginSection("onDrawFrame");
                    if (this.drawBehavior == EngineDrawBehavior.UPDATE_DRAW_CANVAS) {
                        this.renderSurface.drawFrame();
                    } else if (this.drawBehavior == EngineDrawBehavior.UPDATE_DRAW_GL) {
                        GLSurfaceView surfaceView = this.renderSurface.glSurfaceView;
                        if (surfaceView != null) {
                            surfaceView.requestRender();
                        }
                        GLTextureView texture = this.renderSurface.glTextureView;
                        // Keeps the most recent texture view, which is null when the controller
                        // has none.
                        this.textureView = texture;
                        if (texture != null) {
                            // Wake the texture view's GL thread to render a frame.
                            GLThread glThread = texture.glThread;
                            GlThreadManager manager = glThread.threadManager;
                            synchronized (manager) {
                                glThread.requestRender = true;
                                glThread.threadManager.notifyAll();
                            }
                        }
                    }
                    TraceUtil.endSection();
                }
            }
        } catch (InterruptedException e) {
            AppUiUtils.logError("EngineUpdateController", "EngineUpdateController step error: " + e);
        }
    }
}
