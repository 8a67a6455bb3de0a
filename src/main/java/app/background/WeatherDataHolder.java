package app.background;

/**
 * Callback the background renderer holds (BackGroundSurfaceView.setOpenGLRenderCallback); the
 * renderer looks at it after its first frame and on surface changes.
 */
public interface WeatherDataHolder {
}
