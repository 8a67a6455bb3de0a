/*
 * Runs a GL render loop in two halves. Under the shared lock it applies pause, surface-loss and
 * size changes, then breaks out once it may draw. Outside the lock it creates the EGL surface,
 * calls the renderer, swaps buffers, and then reports back under the lock. View-side methods set
 * flags, call notifyAll and wait on the same lock until the loop's flags show it has acted. The
 * context is created before the surface, and the surface before the first frame.
 */
package app.glview;

import android.util.Log;

import app.egl.EglHelper;

import com.vivo.symeno.view.GLTextureView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread of a GLTextureView: owns the EGL context and surface (EglHelper) and calls the
 * view's renderer. The view and the thread hand state over under lock (the shared GlThreadManager)
 * and wait on it for each other; render mode 0 draws on request, 1 continuously.
 */
public final class GLThread extends Thread {
    public final GlThreadManager threadManager;
    public final Object lock;
    public final WeakReference<GLTextureView> viewRef;
    public boolean shouldExit;
    public boolean exited;
    public boolean requestPaused;
    public boolean paused;
    public boolean hasSurface;
    public boolean surfaceIsBad;
    public boolean waitingForSurface;
    public boolean finishedCreatingEglSurface;
    public boolean haveEglContext;
    public boolean haveEglSurface;
    public boolean renderComplete;
    /**
     * Both start true so that the first pass draws a frame and calls onSurfaceChanged even before
     * any request or resize.
     */
    public boolean requestRender = true;
    public boolean sizeChanged = true;
    public int renderMode = 1;
    public int width;
    public int height;
    private EglHelper eglHelper;

    public GLThread(WeakReference<GLTextureView> viewRef, GlThreadManager threadManager) {
        this.viewRef = viewRef;
        this.threadManager = threadManager;
        // The lock is the manager object itself, so every GLThread given the same manager
        // synchronizes on one monitor, and each notifyAll wakes all of them.
        this.lock = threadManager;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        if (GLTextureView.LOG_LIFECYCLE) {
            Log.i("GLThread", "starting tid=" + getId());
        }
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // the view asked the thread to end
        } finally {
            // releaseThread runs however guardedRun ends, whether by return, by interrupt or by
            // another exception.
            threadManager.releaseThread(this);
        }
    }

    private void guardedRun() throws InterruptedException {
        eglHelper = new EglHelper();
        eglHelper.mGlTextureViewWeakRef = viewRef;
        GL10 gl = null;
        // These locals carry the decisions made under the lock to the unlocked drawing half; w and
        // h are snapshots, so a resize arriving mid-frame waits for the next pass.
        boolean createContext = false;
        boolean createSurface = false;
        boolean resize = false;
        int w = 0;
        int h = 0;
        try {
            while (true) {
                synchronized (lock) {
                    while (true) {
                        if (shouldExit) {
                            return;
                        }
                        // On entering pause the EGL surface is always dropped; the context is
                        // dropped too unless the view still exists and asks to preserve it.
                        if (paused != requestPaused) {
                            paused = requestPaused;
                            lock.notifyAll();
                            if (paused) {
                                releaseSurface();
                                GLTextureView view = viewRef.get();
                                if (view == null || !view.preserveEGLContextOnPause) {
                                    releaseContext();
                                }
                            }
                        }
                        // When the view loses its surface, the EGL surface is released and
                        // surfaceIsBad is cleared so the next surface gets a fresh try.
                        if (!hasSurface && !waitingForSurface) {
                            releaseSurface();
                            waitingForSurface = true;
                            surfaceIsBad = false;
                            lock.notifyAll();
                        }
                        if (hasSurface && waitingForSurface) {
                            waitingForSurface = false;
                            lock.notifyAll();
                        }
                        // Example: with 1080x1920, not paused, a good surface, renderMode 0 and
                        // requestRender false, the thread waits; requestRender() sets the flag and
                        // wakes it.
                        if (readyToDraw()) {
                            if (!haveEglContext) {
                                eglHelper.start();
                                haveEglContext = true;
                                createContext = true;
                                lock.notifyAll();
                            }
                            // A new EGL surface forces sizeChanged, so the renderer always gets
                            // onSurfaceChanged after the surface is recreated.
                            if (!haveEglSurface) {
                                haveEglSurface = true;
                                createSurface = true;
                                sizeChanged = true;
                            }
                            if (sizeChanged) {
                                resize = true;
                                w = width;
                                h = height;
                                sizeChanged = false;
                            }
                            // The request is consumed here, so in mode 0 each further frame needs
                            // another requestRender call.
                            requestRender = false;
                            lock.notifyAll();
                            break;
                        }
                        // Waiting releases the lock, and any notifyAll sends the thread back
                        // through every check above.
                        lock.wait();
                    }
                }
                if (createSurface) {
                    boolean created = eglHelper.createSurface();
                    synchronized (lock) {
                        finishedCreatingEglSurface = true;
                        surfaceIsBad = !created;
                        lock.notifyAll();
                    }
                    // On failure createSurface stays true and surfaceIsBad blocks drawing, so
                    // creation is tried again only after the surface is replaced.
                    if (!created) {
                        continue;
                    }
                    createSurface = false;
                }
                // A GL object is fetched again after every new context, because the one from a
                // released context no longer fits.
                if (gl == null || createContext) {
                    gl = (GL10) eglHelper.getGL();
                    threadManager.checkGlDriver(gl);
                }
                GLTextureView view = viewRef.get();
                // If the view has been collected or has no renderer, the frame is skipped, but the
                // buffers are still swapped and the flags reset.
                if (view != null && view.renderer != null) {
                    if (createContext) {
                        view.renderer.onSurfaceCreated(gl, (EGLConfig) eglHelper.mEglConfig);
                    }
                    if (resize) {
                        view.renderer.onSurfaceChanged(gl, w, h);
                    }
                    view.renderer.onDrawFrame(gl);
                }
                createContext = false;
                resize = false;
                int swapError = eglHelper.swapBuffers();
                synchronized (lock) {
                    // A lost context releases both surface and context; haveEglContext and
                    // haveEglSurface become false, so the next ready pass creates both again.
                    if (swapError == EGL11.EGL_CONTEXT_LOST) {
                        // a new context (and surface) is made on the next pass
                        releaseSurface();
                        releaseContext();
                    } else if (swapError != EGL10.EGL_SUCCESS) {
                        Log.w("GLThread", "eglSwapBuffers failed: " + swapError);
                        // Any other swap failure blocks drawing through ableToDraw until the view
                        // hands over a new surface.
                        surfaceIsBad = true;
                    }
                    // This flag ends the wait in onWindowResize.
                    renderComplete = true;
                    lock.notifyAll();
                }
            }
        } finally {
            // On any exit from the loop, the surface and context are released under the lock.
            synchronized (lock) {
                releaseSurface();
                releaseContext();
            }
        }
    }

    private boolean ableToDraw() {
        // A zero width or height blocks drawing, so nothing is drawn before the first
        // onWindowResize.
        return !paused && hasSurface && !surfaceIsBad && width > 0 && height > 0;
    }

    private boolean readyToDraw() {
        return ableToDraw() && (requestRender || renderMode == 1);
    }

    private void releaseSurface() {
        if (haveEglSurface) {
            haveEglSurface = false;
            eglHelper.destroySurface();
        }
    }

    private void releaseContext() {
        if (haveEglContext) {
            haveEglContext = false;
            eglHelper.finish();
        }
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            requestRender = true;
            lock.notifyAll();
        }
    }

    /** Stops drawing and waits until the thread has paused (GLTextureView.resumeRendering undoes it). */
    public void onPause() {
        synchronized (lock) {
            requestPaused = true;
            lock.notifyAll();
            // The check against the current thread keeps a call made on the GL thread itself from
            // waiting on a flag only that thread could set.
            while (!exited && !paused && Thread.currentThread() != this) {
                waitOnLock();
            }
        }
    }

    /** The new surface size: the next frame is drawn at it, and the caller waits for that frame. */
    public void onWindowResize(int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            requestRender = true;
            renderComplete = false;
            lock.notifyAll();
            // The caller stops waiting once the frame is done, or as soon as the thread cannot
            // draw at all, for example when the surface is bad.
            while (!exited && !paused && !renderComplete && ableToDraw() && Thread.currentThread() != this) {
                waitOnLock();
            }
        }
    }

    /** Ends the thread (releasing EGL) and waits until it has ended. */
    public void requestExitAndWait() {
        synchronized (lock) {
            shouldExit = true;
            lock.notifyAll();
            while (!exited && Thread.currentThread() != this) {
                waitOnLock();
            }
        }
    }

    private void waitOnLock() {
        try {
            lock.wait();
        } catch (InterruptedException e) {
            // The interrupt flag is set again and the caller's loop re-checks its condition, so an
            // interrupt does not end the wait early.
            Thread.currentThread().interrupt();
        }
    }
}
