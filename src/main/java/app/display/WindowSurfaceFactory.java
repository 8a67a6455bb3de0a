/*
 * Creates and destroys the window surface for a GLSurfaceView. Creation passes an attribute list
 * holding only its terminator, then queries one surface attribute and logs it for diagnosis.
 */
package app.display;

import android.opengl.GLSurfaceView;

import com.bumptech.glide.FileLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    @Override
    public final EGLSurface createWindowSurface(final EGL10 egl, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final Object nativeWindow) {
        EGLSurface eglCreateWindowSurface = null;
        try {
            // Only IllegalArgumentException is caught; then null is returned, while any other
            // exception reaches the GLSurfaceView.
            eglCreateWindowSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, nativeWindow, new int[]{12344});
            final int[] colorSpace = new int[1];
            // The query's result and flag are only logged and never change the surface returned.
            final boolean success = egl.eglQuerySurface(eglDisplay, eglCreateWindowSurface, 12445, colorSpace);
            FileLogger.info("GLSurfaceUtils", "eglCreateWindowSurface " + eglCreateWindowSurface + " success " + success + " re " + colorSpace[0] + " 13136");
        } catch (IllegalArgumentException ex) {
            FileLogger.error("GLSurfaceUtils", "eglCreateWindowSurface", ex);
        }
        return eglCreateWindowSurface;
    }

    @Override
    public final void destroySurface(final EGL10 egl, final EGLDisplay eglDisplay, final EGLSurface eglSurface) {
        // Destroys whatever surface is passed in, with no null check here.
        egl.eglDestroySurface(eglDisplay, eglSurface);
    }
}
