/*
 * Hosts OpenGL rendering on a TextureView by pairing the view with a GLThread that does the EGL
 * work. EGL options go in through the setters, then setRenderer fills in defaults and starts the
 * thread, after which those setters throw. The surface callbacks and resumeRendering hand state to
 * the thread by changing its fields under thread.lock, calling notifyAll and waiting for its
 * reply. Detaching stops the thread and reattaching starts a new one with the same render mode.
 * The surface callbacks, setRenderMode and getRenderMode use glThread directly, so they need
 * setRenderer to have run.
 */
package com.vivo.symeno.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.opengl.GLSurfaceView.GLWrapper;
import android.opengl.GLSurfaceView.Renderer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import adbase.AppUiUtils;

import app.glview.EGLConfigChooser;
import app.glview.EGLContextFactory;
import app.glview.DepthEglConfigSpec;
import app.glview.GLThread;
import app.glview.GlThreadManager;

import app.weather.handler.MultiHandler;

import app.display.WindowSurfaceFactory;

import java.lang.ref.WeakReference;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final boolean LOG_SETUP;
    public static final boolean LOG_SURFACE;
    public static final boolean LOG_RENDER;
    public static final boolean LOG_GL;
    public static final boolean LOG_EVENTS;
    public static final boolean LOG_LIFECYCLE;
    public static final boolean LOG_MISC;

    /**
     * Set when the view detaches and cleared on every attach; it tells onAttachedToWindow to start
     * a fresh thread.
     */
    public boolean reattachOnWindow;
    public SurfaceTexture surface = null;
    public GLThread glThread;
    public Renderer renderer;
    public boolean preserveEGLContextOnPause;
    public int eglContextClientVersion;
    public EGLConfigChooser eglConfigChooser;
    public EGLContextFactory eglContextFactory;
    public EGLWindowSurfaceFactory eglWindowSurfaceFactory;
    public int debugFlags;
    public final GlThreadManager threadManager;
    /**
     * Each GLThread receives this weak reference rather than the view itself.
     */
    public final WeakReference weakThis;

    static {
        // Log.isLoggable at level 2 (Log.VERBOSE) is read once at class load, and every log flag
        // takes that same value.
        boolean loggable = Log.isLoggable("GLTextureView", 2);
        LOG_SETUP = loggable;
        LOG_SURFACE = loggable;
        LOG_RENDER = loggable;
        LOG_GL = loggable;
        LOG_EVENTS = loggable;
        LOG_LIFECYCLE = loggable;
        LOG_MISC = loggable;
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threadManager = new GlThreadManager();
        weakThis = new WeakReference<GLTextureView>(this);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    public void setEGLConfigChooser(boolean needDepth) {
        setEGLConfigChooser(new DepthEglConfigSpec(this, needDepth));
    }

    public void setEGLConfigChooser(EGLConfigChooser configSpec) {
        checkRendererNotSet();
        eglConfigChooser = configSpec;
    }

    /**
     * Guards the EGL setters: once glThread exists, the configuration it started with can no
     * longer be changed.
     */
    public final void checkRendererNotSet() {
        if (glThread != null)
            throw new IllegalStateException("setRenderer has already been called for this instance.");
    }


    // Wakes the GL thread and waits until it is no longer paused or has rendered a frame.
    public final void resumeRendering() {
        GLThread thread = glThread;
        synchronized (thread.lock) {
            if (LOG_RENDER)
                Log.i("GLThread", "onResume tid=" + thread.getId());
            thread.requestPaused = false;
            thread.requestRender = true;
            thread.renderComplete = false;
            thread.lock.notifyAll();
            // Waits until the thread has exited, is no longer paused, or has finished a frame; an
            // interrupt re-sets the interrupt flag and the loop checks again.
            while (!thread.exited && thread.paused && !thread.renderComplete) {
                if (LOG_RENDER)
                    Log.i("Main thread", "onResume waiting for !mPaused.");
                try {
                    thread.lock.wait();
                } catch (InterruptedException interruptedexception) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEGLContextOnPause;
    }

    public SurfaceTexture getSurface() {
        return surface;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (LOG_SETUP)
            Log.d("GLTextureView", (new StringBuilder()).append("onAttachedToWindow reattach =").append(reattachOnWindow).toString());
        // Only a view detached while it had a renderer restarts; the first attach does nothing
        // here because setRenderer already started the thread.
        if (reattachOnWindow && renderer != null) {
            // The old thread's mode is read under its lock and copied only when it differs from 1:
            // an old mode of 0 leads to setRenderMode(0) on the new thread, while 1 leads to no
            // call.
            int renderMode = 1;
            if (glThread != null) {
                synchronized (glThread.lock) {
                    renderMode = glThread.renderMode;
                }
            }
            glThread = new GLThread(weakThis, threadManager);
            if (renderMode != 1)
                glThread.setRenderMode(renderMode);
            glThread.start();
        }
        reattachOnWindow = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        AppUiUtils.logDebug("GLTextureView", "onDetachedFromWindow");
        // requestExitAndWait blocks until the thread has ended; glThread is kept so the next
        // attach can read its render mode.
        if (glThread != null)
            glThread.requestExitAndWait();
        reattachOnWindow = true;
        super.onDetachedFromWindow();
    }


    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        GLThread thread = glThread;
        synchronized (thread.lock) {
            if (LOG_SURFACE)
                Log.i("GLThread", "surfaceCreated tid=" + thread.getId());
            // Clearing finishedCreatingEglSurface before notifyAll means the wait below ends only
            // on the thread's report for this surface, when it stops waiting for a surface, or
            // when it exits.
            thread.hasSurface = true;
            thread.finishedCreatingEglSurface = false;
            thread.lock.notifyAll();
            while (thread.waitingForSurface && !thread.finishedCreatingEglSurface && !thread.exited) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException interruptedexception) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        glThread.onWindowResize(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = glThread;
        synchronized (thread.lock) {
            if (LOG_SURFACE)
                Log.i("GLThread", "surfaceDestroyed tid=" + thread.getId());
            thread.hasSurface = false;
            thread.lock.notifyAll();
            // Blocks until the thread reports that it is waiting for a surface, or has exited;
            // only then is the texture released below.
            while (!thread.waitingForSurface && !thread.exited) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException interruptedexception) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        this.surface = null;
        surface.releaseTexImage();
        surface.release();
        // Returning false tells TextureView not to release the SurfaceTexture itself, which
        // matches the release() call made just above.
        return false;
    }


    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        glThread.onWindowResize(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    @Override
    public final void finalize() throws Throwable {
        AppUiUtils.logDebug("GLTextureView", "finalize");
        try {
            if (glThread != null)
                glThread.requestExitAndWait();
        } finally {
            super.finalize();
        }
    }

    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    public void setEGLContextClientVersion(int version) {
        checkRendererNotSet();
        eglContextClientVersion = version;
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
        checkRendererNotSet();
        eglContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
        checkRendererNotSet();
        eglWindowSurfaceFactory = factory;
    }

    /**
     * The wrapper is ignored.
     */
    public void setGLWrapper(GLWrapper glWrapper) {
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }

    public void setRenderMode(int renderMode) {
        glThread.setRenderMode(renderMode);
    }

    /**
     * Fills each unset EGL part with a default (a depth-enabled config chooser, a MultiHandler
     * context factory, a WindowSurfaceFactory) before creating the thread; a second call throws.
     */
    public void setRenderer(Renderer renderer) {
        checkRendererNotSet();
        if (eglConfigChooser == null)
            eglConfigChooser = new DepthEglConfigSpec(this, true);
        if (eglContextFactory == null)
            eglContextFactory = new MultiHandler(this, 0);
        if (eglWindowSurfaceFactory == null)
            eglWindowSurfaceFactory = new WindowSurfaceFactory();
        this.renderer = renderer;
        glThread = new GLThread(weakThis, threadManager);
        glThread.start();
    }

    public int getDebugFlags() {
        return debugFlags;
    }

    public int getRenderMode() {
        GLThread thread = glThread;
        synchronized (thread.lock) {
            return thread.renderMode;
        }
    }
}
