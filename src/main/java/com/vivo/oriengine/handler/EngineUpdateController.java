/*
 * Pushes one frame per update tick to the current SymeNoController. update() first reads the
 * target's running flag under the target's lock. Only if it is set does it act on drawBehavior: a
 * direct drawFrame for Canvas, or for OpenGL a render request to the target's GLSurfaceView and to
 * its texture view's GL thread. UPDATE_NO_DRAW draws nothing, and every ready frame is wrapped in
 * an onDrawFrame trace section.
 */
package com.vivo.oriengine.handler;

import android.opengl.GLSurfaceView;

import com.vivo.symeno.view.GLTextureView;

import app.engine.controller.SymeNoController;
import app.glview.GLThread;
import app.glview.GlThreadManager;

import fps.FpsLimiter;
import kotlin.reflect.RenderLogUtils;
import android.os.Trace;

public final class EngineUpdateController extends AbsUpdateController {
    /** 上屏时机 Canvas || OpenGL */
    public final EngineDrawBehavior drawBehavior;
    /**
     * Holds the texture view seen on the latest OpenGL update; it is null until then, or whenever
     * the target has none.
     */
    public GLTextureView glTextureView;

    public enum EngineDrawBehavior {
        /** 不绘制 */
        UPDATE_NO_DRAW,
        /** 使用Canvas绘制 */
        UPDATE_DRAW_CANVAS,
        /** 使用OpenGL绘制 */
        UPDATE_DRAW_GL;
    }

    public EngineUpdateController(final EngineDrawBehavior behavior) {
        super(UpdateBehavior.UPDATE_CALCULATE, "EngineUpdateController");
        new FpsLimiter();
        drawBehavior = behavior;
    }

    @Override
    public void update() {
        try {
            // renderTarget is read once into a local for the null check; nothing is drawn while it
            // is null or its running flag is false.
            SymeNoController target = renderTarget;
            if (target != null) {
                boolean ready;
                synchronized (target) {
                    ready = target.running.get();
                }
                if (ready) {
                    Trace.beginSection("onDrawFrame");
                    EngineDrawBehavior behavior = drawBehavior;
                    if (behavior == EngineDrawBehavior.UPDATE_DRAW_CANVAS) {
                        renderTarget.drawFrame();
                    } else if (behavior == EngineDrawBehavior.UPDATE_DRAW_GL) {
                        GLSurfaceView surfaceView = renderTarget.glSurfaceView;
                        if (surfaceView != null) {
                            surfaceView.requestRender();
                        }
                        GLTextureView textureView = renderTarget.glTextureView;
                        glTextureView = textureView;
                        if (textureView != null) {
                            // request a render on the texture view's GL thread
                            GLThread glThread = textureView.glThread;
                            GlThreadManager threadManager = glThread.threadManager;
                            // The flag is set and notifyAll sent while holding the thread
                            // manager's monitor, so a GL thread waiting on that monitor sees
                            // requestRender as soon as it wakes.
                            synchronized (threadManager) {
                                glThread.requestRender = true;
                                threadManager.notifyAll();
                            }
                        }
                    }
                    Trace.endSection();
                }
            }

        } catch (InterruptedException ie) {
            RenderLogUtils.logError("EngineUpdateController", "EngineUpdateController step error: " + ie);
        }
    }
}
