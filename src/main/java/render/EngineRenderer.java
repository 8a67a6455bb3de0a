package render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.engine.controller.SymeNoController;

import com.vivo.oriengine.utils.exception.EngineDestroyedException;
import com.vivo.symeno.view.SymeNoGLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import physics.draw.RenderCallback;

/**
 * The GL renderer of the engine's GL views: each frame draws the engine's scene
 * (SymeNoController.drawFrame) and then tells the callback (the effect view, when there is one);
 * size changes set the viewport and reach the callback too.
 */
public final class EngineRenderer implements GLSurfaceView.Renderer {
    public final SymeNoController controller;
    public final RenderCallback callback;
    public SymeNoGLTextureView view;

    public EngineRenderer(SymeNoController controller) {
        this(controller, null);
    }

    public EngineRenderer(SymeNoController controller, RenderCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        if (callback != null) {
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            controller.drawFrame();
        } catch (EngineDestroyedException e) {
            // the engine was destroyed while the view still draws: nothing left to draw
            return;
        }
        if (callback != null) {
            callback.onDrawFrame();
        }
    }
}
