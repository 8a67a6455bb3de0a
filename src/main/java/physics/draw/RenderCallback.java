/*
 * Render-loop hooks, called once per frame and again whenever the surface is resized.
 */
package physics.draw;

public interface RenderCallback {

    void onDrawFrame();

    void onSurfaceChanged(int width, int height);
}
