package app.glview;

/**
 * The EGL context settings a GLTextureView hands its GL thread (MultiHandler kind 0: the client
 * version attribute that EglHelper.start passes to eglCreateContext).
 */
public interface EGLContextFactory {
}
