/*
 * GL draw loop: each step checks for an attached controller that reports running, with the
 * behavior UPDATE_DRAW. It then requests a render from the controller's GLSurfaceView and wakes
 * the GLTextureView's render thread; the frame itself is drawn on those threads, not here.
 */
package app.render.update;

import android.opengl.GLSurfaceView;

import com.vivo.oriengine.handler.AbsUpdateController.UpdateBehavior;
import com.vivo.symeno.view.GLTextureView;

import app.engine.controller.SymeNoController;
import app.glview.GLThread;
import app.glview.GlThreadManager;

public final class GlDrawLoop extends UpdateLoop {
    public GLTextureView textureView;

    public GlDrawLoop(UpdateBehavior b, String loopThreadName) {
        super(b, loopThreadName);
    }

    @Override
    public final void step() {
        SymeNoController surface = this.renderSurface;
        if (surface != null) {
            boolean running;
            // The running flag is read under the controller's monitor and used after the lock is
            // released.
            synchronized (surface) {
                running = surface.running.get();
            }
            if (running && this.behavior == UpdateBehavior.UPDATE_DRAW) {
                GLSurfaceView surfaceView = this.renderSurface.glSurfaceView;
                if (surfaceView != null) {
                    surfaceView.requestRender();
                }
                GLTextureView texture = this.renderSurface.glTextureView;
                this.textureView = texture;
                if (texture != null) {
                    // Wake the texture view's GL thread to render a frame.
                    GLThread glThread = texture.glThread;
                    GlThreadManager manager = glThread.threadManager;
                    // notifyAll requires holding the manager's monitor, or it throws
                    // IllegalMonitorStateException, so the flag is set inside the same block.
                    synchronized (manager) {
                        glThread.requestRender = true;
                        glThread.threadManager.notifyAll();
                    }
                }
            }
        }
    }
}
