/*
 * Declares the debug-draw calls for jbox2d physics shapes: a lifecycle of start, begin, end,
 * dispose and destroy, a viewport transform, a render mode, and polygons and segments each drawn
 * in a given color.
 */
package draw;

import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.ViewportTransform;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

/**
 * The render engine's debug draw: what GLRender draws physics shapes with.
 */
public interface ShapeDrawer {
    boolean start();

    void onDestroy();

    void beginDraw();

    void endDraw();

    void dispose();

    void setViewportTransform(ViewportTransform viewportTransform);

    void drawTransform(Transform transform);

    void setRenderMode(int mode);

    int getRenderMode();

    void drawPolygon(Vec2[] points, int num, Color color);

    void drawSegment(Vec2 start, Vec2 end, Color color);
}
