/*
 * Debug renderer contract: a camera, viewport transform and bit flags set it up, a pushed body
 * transform positions later output, and polygons and segments are emitted in a given color, with
 * start, flush and release around its use.
 */
package physics.draw;

import com.vivo.oriengine.render.common.Camera;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.ViewportTransform;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public interface DebugDraw {

    void flush();

    void setCamera(Camera camera);

    void pushTransform(Transform transform);

    void drawPolygon(Vec2[] vertices, int vertexCount, Color color);

    void drawSegment(Vec2 start, Vec2 end, Color color);

    void setFlags(int flags);

    int getFlags();

    boolean start();

    void setViewportTransform(ViewportTransform viewportTransform);

    void release();
}
