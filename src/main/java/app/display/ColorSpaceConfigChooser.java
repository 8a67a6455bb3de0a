/*
 * Picks the EGL configuration for a GLSurfaceView. chooseConfig first logs which of three
 * color-space and float-pixel extensions the display advertises. It then asks EGL for one config
 * matching a float-format attribute list and, if that yields nothing, retries with an
 * 8-bit-per-channel list. The extension checks only log; they never change which attribute list is
 * tried.
 */
package app.display;

import android.opengl.GLSurfaceView;

import com.bumptech.glide.FileLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class ColorSpaceConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public final EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay eglDisplay) {
        // The extensions string may be null, so each check below tests for null before calling
        // contains, and a null string is logged as unsupported.
        final String eglString = egl.eglQueryString(eglDisplay, EGL10.EGL_EXTENSIONS);
        if (eglString != null && eglString.contains("EGL_KHR_gl_colorspace")) {
            FileLogger.info("GLSurfaceUtils", "Device supports EGL_KHR_gl_colorspace");
        } else {
            FileLogger.warn("GLSurfaceUtils", "Device does not support EGL_KHR_gl_colorspace");
        }
        if (eglString != null && eglString.contains("EGL_EXT_gl_colorspace_scrgb")) {
            FileLogger.info("GLSurfaceUtils", "Device supports EGL_EXT_gl_colorspace_scrgb");
        } else {
            FileLogger.warn("GLSurfaceUtils", "Device does not support EGL_EXT_gl_colorspace_scrgb");
        }
        if (eglString != null && eglString.contains("EGL_EXT_pixel_format_float")) {
            FileLogger.info("GLSurfaceUtils", "Device supports EGL_EXT_pixel_format_float");
        } else {
            FileLogger.warn("GLSurfaceUtils", "Device does not support EGL_EXT_pixel_format_float");
        }
        // 16-bit float RGBA config for the extended color space
        final int[] configAttribs = {12352, 4, 12339, 5, 12324, 16, 12323, 16, 12322, 16, 12321, 16, 13113, 13115, 12344};
        final EGLConfig[] configs = new EGLConfig[1];
        // At most one match is asked for. If nothing matches, a plain 8-bit RGBA config is
        // requested instead.
        final boolean eglChooseConfig = egl.eglChooseConfig(eglDisplay, configAttribs, configs, 1, new int[1]);
        FileLogger.warn("GLSurfaceUtils", eglChooseConfig + " " + configs[0]);
        // Both a false return and an empty slot count as failure, because EGL can report success
        // while matching zero configs.
        if (!eglChooseConfig || configs[0] == null) {
            final int[] fallbackAttribs = {12352, 4, 12339, 5, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE};
            // The retry's result is not checked; if it also matches nothing, configs[0] stays null
            // and null is returned to the GLSurfaceView.
            egl.eglChooseConfig(eglDisplay, fallbackAttribs, configs, 1, new int[1]);
        }
        final int[] redSize = new int[1];
        // Reads one attribute of the chosen config back only for the next log line, which still
        // prints the first call's flag, not the retry's.
        egl.eglGetConfigAttrib(eglDisplay, configs[0], 12324, redSize);
        FileLogger.warn("GLSurfaceUtils", eglChooseConfig + " " + redSize[0]);
        return configs[0];
    }
}
