/*
 * Draws debug shapes into a batched GL drawer. drawShape picks a path by shape type, maps local
 * geometry to world space with the given transform, and writes lines or filled triangles into
 * glRender's vertex buffer. Textured shapes are drawn through their sprite and its own shape type,
 * and rounded rectangles recurse into their inner polygon and corner circles. Scratch vectors are
 * taken from a per-instance pool once, in the constructor, and are reused across calls; glRender
 * is not set here and must be assigned before drawing.
 */
package physics.draw;

import android.graphics.Matrix;

import androidx.fragment.app.LogStringUtils;

import com.vivo.oriengine.render.opengl.BatchDrawer;
import com.vivo.oriengine.render.opengl.VertexBuffer;
import com.vivo.oriengine.render.canvas.CanvasDebugDraw;
import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Settings;
import app.physics.shape.CircleShape2;
import app.physics.shape.DebugShape;
import app.physics.shape.PolygonShape2;
import app.physics.shape.RoundRectShape;
import app.sprite.TexturedShape;

import com.vivo.symeno.entity.shapes.IEShape;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.JointState;
import com.vivo.oriengine.render.common.ViewportTransform;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.pooling.arrays.Vec2Array;
import com.vivo.oriengine.render.opengl.GLRender;

public final class ShapeDrawer {

    public final Transform xf = new Transform();

    public final Color color = new Color();
    public final Vec2Array tempVecs = new Vec2Array();
    /**
     * Scratch arrays for world-space polygon corners; their contents are overwritten each time a
     * polygon is drawn.
     */
    public final Vec2Array polyVecs = new Vec2Array();

    /**
     * Receives all circle and polygon output; the constructor leaves it unset, so it must be
     * assigned before drawShape runs.
     */
    public BatchDrawer glRender;
    public CanvasDebugDraw sceneRenderer;
    public Matrix matrix;
    public ViewportTransform viewportTransform;
    public JointState jointState;

    // Prealloced temp objects (no new in hot paths)
    public final Vec2 A, B;
    /**
     * center holds the circle's world-space center and axis the rotated x axis; both are rewritten
     * for each circle drawn.
     */
    public final Vec2 center, axis; // circle
    public final Vec2 spritePosition;
    /**
     * Receive the edge endpoints after transformation.
     */
    public final Vec2 start, end; // edge

    public DebugDraw debugDraw;
    public final VecPool vecPool;

    public ShapeDrawer() {
        // The pool must be created first because obtainVec reads this.vecPool; the calls that
        // follow take consecutive slots in the order written.
        this.vecPool = new VecPool();

        Color shapeColor = new Color();
        shapeColor.r = 0.4f;
        shapeColor.g = 0.4f;
        shapeColor.b = 1f;
        GLRender.ShapeType shapeType = GLRender.ShapeType.Point;
        // 预分配所有 Vec2对象（零运行时分配）
        this.A = obtainVec();
        this.B = obtainVec();
        this.axis = obtainVec();
        this.spritePosition = obtainVec();
        obtainVec();
        this.center = obtainVec();
        this.start = obtainVec();
        this.end = obtainVec();
    }

    /**
     * Hands out pool items in order by advancing poolIndex. Slots are never returned, so every call
     * uses one up, and going past the end of vec2Objects throws ArrayIndexOutOfBoundsException.
     */
    public final Vec2 obtainVec() {
        VecPool pool = this.vecPool;
        // Post-increment returns the slot at the current index and leaves the index one past it,
        // so the next call gets the following slot.
        int index = pool.poolIndex++;
        return (Vec2) pool.vec2Objects[index];
    }

    public final void drawShape(DebugShape shape, Transform xf, Color color, boolean wireframe) {
        // A textured shape is drawn through its sprite, and shapeType2 chooses the branch instead
        // of the wrapper's own type; tag is still read from the wrapper.
        IEShape.ShapeType type = shape.shapeType;
        // Cache texShaped check: avoid multiple instanceof calls
        boolean isTextured = shape instanceof TexturedShape;
        TexturedShape texturedDummy = isTextured ? (TexturedShape) shape : null;
        Object dummyShape = shape;
        if (isTextured) {
            dummyShape = texturedDummy.sprite;
            type = texturedDummy.shapeType2;
        }

        switch (type) {
            case CIRCLE:
                CircleShape2 circle = (CircleShape2) dummyShape;
                // The world center is xf applied to the circle's local center; axis becomes the
                // unit x axis of xf's rotation and feeds the radius line that shows orientation.
                Transform.mulToOutUnsafe(xf, circle.localCenter, center);
                float radius = circle.radius;
                Rot q = xf.q;
                q.getXAxis(axis);

                // Check for userData mark
                Object userData = shape.tag;
                if (userData != null && userData.equals(1234598372)) {
                    spritePosition.set((Vec2) null);
                    throw null;
                }
                else if (wireframe) {
                    // Outline of 20 segments, then a line from the center along the x axis
                    BatchDrawer outlineRender = this.glRender;
                    float red = color.r;
                    float green = color.g;
                    float blue = color.b;
                    float alpha = color.a;
                    // The caller's color is copied into the drawer's own color and clamped there,
                    // so the argument object stays unchanged.
                    Color outlineColor = outlineRender.color;
                    outlineColor.r = red;
                    outlineColor.g = green;
                    outlineColor.b = blue;
                    outlineColor.a = alpha;
                    outlineColor.clamp();
                    // Twenty rim points at steps of 2π/20 radians; each new point is joined to the
                    // previous one, so the loop emits 19 lines.
                    float angle = 0.0F;
                    int i = 0;
                    Vec2 firstPoint;
                    Vec2 lastPoint;
                    while (true) {
                        // firstVertex and lastVertex are read before the exit test, so both are
                        // still bound after the loop ends.
                        firstPoint = outlineRender.firstVertex;
                        lastPoint = outlineRender.lastVertex;
                        if (i >= 20) {
                            break;
                        }
                        float px = (float) Math.cos(angle) * radius + center.x;
                        float py = (float) Math.sin(angle) * radius + center.y;
                        Vec2 point = outlineRender.currentVertex;
                        point.set(px, py);
                        if (i == 0) {
                            // The first point only seeds first and last, since there is no earlier
                            // point to join yet.
                            lastPoint.set(point);
                            firstPoint.set(point);
                        } else {
                            Color lineColor = outlineRender.color;
                            outlineRender.line(lastPoint.x, lastPoint.y, point.x, point.y, lineColor, lineColor);
                            lastPoint.set(point);
                        }
                        i++;
                        angle += 0.31415927F;
                    }
                    Color closeColor = outlineRender.color;
                    // The closing line from the angle-0 point to the last point, at 19·2π/20,
                    // finishes the outline.
                    outlineRender.line(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y, closeColor, closeColor);
                    float cx = center.x;
                    float cy = center.y;
                    // The radius line ends at center + axis·radius; for example, center (3,4),
                    // radius 2 and an unrotated axis (1,0) give (5,4).
                    float ax = axis.x * radius + cx;
                    float ay = axis.y * radius + cy;
                    Color axisColor = outlineRender.color;
                    outlineRender.line(cx, cy, ax, ay, axisColor, axisColor);
                }
                else {
                    BatchDrawer babyRender = this.glRender;
                    // Fill path: switch to filled mode and copy the color into the drawer before
                    // its bits are packed.
                    babyRender.setShapeType(GLRender.ShapeType.Filled);
                    BatchDrawer batchDrawer = this.glRender;
                    batchDrawer.color.set(color);
                    float x = center.x;
                    float y = center.y;
                    float radius1 = radius;
                    // The segment count grows with the cube root of the radius: radius 1 gives 6
                    // and radius 8 gives 12; very small radii floor to 0, and Math.max raises that
                    // to 1.
                    int segments = Math.max(1, (int) ((float) Math.cbrt(radius1) * 6.0F));
                    if (segments <= 0) {
                        throw new IllegalArgumentException("segments must be > 0.");
                    }
                    float colorBits = batchDrawer.color.toFloatBits();
                    // theta is the angle per segment; its cosine and sine are computed once and
                    // reused to rotate the rim vector step by step.
                    float theta = 6.2831855F / segments;
                    float cos = MathUtils.cos(theta);
                    float sin = MathUtils.sin(theta);

                    BatchDrawer glBatchRender = batchDrawer;
                    GLRender.ShapeType currentType = glBatchRender.shapeType;
                    VertexBuffer vertices = glBatchRender.vertices;
                    // In line mode each iteration adds the current rim point and the next, giving
                    // 2·segments vertices plus the two added below, which matches the reserved
                    // segments·2 + 2.
                    if (currentType == GLRender.ShapeType.Line) {
                        glBatchRender.prepare(
                                GLRender.ShapeType.Line, GLRender.ShapeType.Filled, segments * 2 + 2);
                        float cx = radius1, cy = 0;
                        for (int i = 0; i < segments; i++) {
                            vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                            float temp = cx;
                            // A 2D rotation by theta; temp keeps the old cx because the new cy
                            // must use the value from before the rotation.
                            cx = cos * cx - sin * cy;
                            cy = sin * temp + cos * cy;
                            vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                        }
                        vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                    } else {
                        // Filled mode emits separate triangles of center, current rim point and
                        // next rim point; with 12 segments the loop makes 11 triangles (33
                        // vertices), and the lines below add the three vertices of the twelfth.
                        glBatchRender.prepare(
                                GLRender.ShapeType.Line, GLRender.ShapeType.Filled, segments * 3 + 3);
                        float cx = radius1, cy = 0;
                        for (int i = 0, n = segments - 1; i < n; i++) {
                            vertices.addColor(colorBits); vertices.addVertex(x, y);
                            vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                            float temp = cx;
                            cx = cos * cx - sin * cy;
                            cy = sin * temp + cos * cy;
                            vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                        }
                        // Starts the last triangle with the center and the final rotated rim
                        // point.
                        vertices.addColor(colorBits); vertices.addVertex(x, y);
                        vertices.addColor(colorBits); vertices.addVertex(x + cx, y + cy);
                    }

                    // The last vertex is the exact starting rim point (x + radius, y) rather than
                    // the rotated vector, so the final triangle closes on the first one.
                    float x1 = radius1 + x, y1 = 0 + y;
                    vertices.addColor(colorBits); vertices.addVertex(x1, y1);

                    // Center to axis line
                    float centerX = center.x;
                    float centerY = center.y;
                    Color c2 = glBatchRender.color;
                    // Radius line along the rotated x axis, drawn in the drawer's current color.
                    glBatchRender.line(centerX, centerY, axis.x * radius + centerX, axis.y * radius + centerY, c2, c2);
                }
                break;

            case EDGE:
                LogStringUtils.r(shape);
                Transform.mulToOutUnsafe(xf, (Vec2) null, start);
                Transform.mulToOutUnsafe(xf, (Vec2) null, end);
                glRender.drawSegment(start, end, color);
                break;

            case POLYGON:
                PolygonShape2 poly = (PolygonShape2) dummyShape;

                if (wireframe) {
                    int vertexCount = poly.vertexCount;
                    // Each local vertex is mapped through xf into the scratch array; only the
                    // first vertexCount entries are filled and passed on.
                    Vec2[] vertices = polyVecs.get(Settings.maxPolygonVertices);
                    for (int i = 0; i < vertexCount; ++i) {
                        Vec2 localVertex = poly.vertices[i];
                        Vec2 v = vertices[i];
                        Transform.mulToOutUnsafe(xf, localVertex, v);
                    }
                    glRender.drawPolygon(vertices, vertexCount, color);

                }
                else {
                    BatchDrawer glRder1 = this.glRender;
                    glRder1.setShapeType(GLRender.ShapeType.Filled);
                    Vec2[] v2;
                    (v2 = polyVecs.get(2)) [0].set(poly.x, poly.y);
                    Transform.mulToOutUnsafe(xf, v2[0], v2[1]);
                    glRender.color.set(color);
                    BatchDrawer v = this.glRender;  Vec2 x_y = v2[1];
                    // Only the corner goes through xf; width and height are added along the world
                    // axes, so the rectangle is drawn axis-aligned. For example, corner (1,2),
                    // width 3 and height 4 give corners (1,2), (4,2), (4,6) and (1,6).
                    float x = x_y.x;
                    float y = x_y.y;
                    float width = poly.width;
                    float height = poly.height;
                    // Eight vertices are reserved, enough for the four edge pairs in line mode or
                    // the six vertices in filled mode.
                    v.prepare(GLRender.ShapeType.Line, GLRender.ShapeType.Filled, 8);
                    float colorBits = v.color.toFloatBits();
                    GLRender.ShapeType currentType = v.shapeType;
                    VertexBuffer rectVertices = v.vertices;
                    if (currentType == GLRender.ShapeType.Line) {
                        // Line mode: four edges, each given as a start and an end vertex, going
                        // around from the corner.
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, y);
                        rectVertices.addColor(colorBits);
                        float maxX = width + x;
                        rectVertices.addVertex(maxX, y);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(maxX, y);
                        rectVertices.addColor(colorBits);
                        float maxY = height + y;
                        rectVertices.addVertex(maxX, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(maxX, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, y);
                    } else {
                        // Filled mode: two triangles, (x,y)-(maxX,y)-(maxX,maxY) and
                        // (maxX,maxY)-(x,maxY)-(x,y), which share the diagonal.
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, y);
                        rectVertices.addColor(colorBits);
                        float maxX = width + x;
                        rectVertices.addVertex(maxX, y);
                        rectVertices.addColor(colorBits);
                        float maxY = height + y;
                        rectVertices.addVertex(maxX, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(maxX, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, maxY);
                        rectVertices.addColor(colorBits);
                        rectVertices.addVertex(x, y);
                    }
                }
                break;
            case CHAIN:
                if (isTextured) {
                    LogStringUtils.r(texturedDummy.sprite);
                } else {
                    LogStringUtils.r(shape);
                }
                throw null;
            case ROUND_RECT:
                RoundRectShape shape2;
                // The round rect is either the sprite of a textured wrapper or the shape itself.
                if (isTextured) {
                    shape2 = (RoundRectShape) texturedDummy.sprite;
                } else {
                    shape2 = (RoundRectShape) shape;
                }
                CircleShape2[] circles = shape2.cornerCircles;
                PolygonShape2 innerPoly = shape2.innerPolygon;
                if (innerPoly != null) {
                    // The inner polygon is drawn with the caller's transform through the same
                    // dispatch.
                    drawShape(innerPoly, xf, color, wireframe);
                }
                // Corner circles are drawn only when at least four are present, each with its own
                // transform from getTransform rather than xf.
                if (circles != null && circles.length >= 4) {
                    for (CircleShape2 c : circles) {
                        drawShape(c, c.getTransform(), color, wireframe);
                    }
                }
                break;
            default:
                break;
        }
    }

}
