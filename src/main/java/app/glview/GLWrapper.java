package app.glview;

/**
 * GLTextureView's setting for the GL wrapper. EglHelper does the EGL work itself (it reads the chosen
 * object's fields), so callers call nothing through this type.
 */
public interface GLWrapper {
}
