package app.glview;

/**
 * GLTextureView's setting for the window surface. EglHelper does the EGL work itself (it reads the chosen
 * object's fields), so callers call nothing through this type.
 */
public interface EGLWindowSurfaceFactory {
}
