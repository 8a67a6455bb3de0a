package app.glview;

/**
 * The EGL config choice a GLTextureView hands its GL thread (EglConfigSpec: the attribute list
 * and sizes that EglHelper.start matches).
 */
public interface EGLConfigChooser {
}
