package mode;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import symeno.option.DebugOptions;

/**
 * EGL config choice of the engine's GL surface view: the first config with at least 5/6/5 colour
 * bits and a 16-bit depth buffer for GLES 2 (the view's surface format is RGB_565).
 */
public final class ModeConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public final DebugOptions options;

    public ModeConfigChooser(DebugOptions options) {
        this.options = options;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config for the engine view");
        }
        return configs[0];
    }
}
