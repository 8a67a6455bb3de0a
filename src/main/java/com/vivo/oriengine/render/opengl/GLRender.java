/*
 * Draws debug shapes as colored line or triangle batches through an ImmediateRenderer. The
 * constructor builds a fixed perspective camera whose z = 0 plane spans the screen in pixel units.
 * Callers open a batch with begin2, issue drawLine, drawSegment or drawPolygon, and close it with
 * end2, which uploads the buffered vertices in one draw call. Every primitive first passes through
 * prepareShape, which flushes and reopens the batch when the shape type changes, the matrix is
 * dirty or vertex space runs out. shapeType is the open-batch state, null between end2 and begin2,
 * and color, normal and the Vec2 points are reused on every call.
 */
package com.vivo.oriengine.render.opengl;

import android.opengl.GLES20;

import engine.gl.buffers.IndexData;
import engine.gl.buffers.VertexData;

import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.Mat44;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;
import com.vivo.oriengine.render.common.ViewportTransform;
import com.vivo.oriengine.render.opengl.glutils.Mesh;

import config.ScreenConfig;

import draw.ShapeDrawer;

import gl.ImmediateRenderer;
import shader.ShaderProgram;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import shapes.ShapeBatch;

public final class GLRender implements ShapeDrawer {

    /**
     * Each constant carries the GL primitive it draws with: 0 is GL_POINTS, 1 is GL_LINES and 4 is
     * GL_TRIANGLES, handed to the renderer as its primitive type in begin2.
     */
    public enum ShapeType
    {
        Point(0),
        Line(1),
        Filled(4);

        private final int glType;

        ShapeType(int glType)
        {
            this.glType = glType;
        }

        public int getGlType()
        {
            return glType;
        }
    }

    public final ShapeBatch shapeBatch;
    public final ImmediateRenderer batch;
    /**
     * drawPolygon keeps its first and previous vertex in firstPoint and lastPoint rather than
     * allocating per call.
     */
    public final Vec2 firstPoint,scratch,lastPoint;
    public int renderMode;
    /**
     * While true, begin2 recomputes projModelView and prepareShape flushes the batch; the
     * constructor leaves it true so the first begin2 builds the product.
     */
    public boolean matrixDirty;
    /**
     * Type of the open batch, or null when none is open; begin2 refuses to start while it is set,
     * and end2 clears it.
     */
    public ShapeType shapeType;
    public final Mat44 projectionView, modelMatrix, projModelView;
    public final Vec2 normal;
    public final Color color;
    public final boolean autoShapeType;
    /**
     * lineWidth is the full thickness of filled lines, halved in drawThickLine; alpha goes to the
     * u_alpha uniform in begin2.
     */
    public final float lineWidth,alpha;

    public GLRender() {
        Mat44 projection = new Mat44();
        Mat44 view = new Mat44();
        firstPoint = new Vec2();
        scratch = new Vec2();
        lastPoint = new Vec2();
        matrixDirty = false;
        projectionView = new Mat44();
        modelMatrix = new Mat44();
        projModelView = new Mat44();
        normal = new Vec2();
        color = new Color(1f,1f,1f,1f);
        autoShapeType = true;
        lineWidth = 0.75f;
        alpha = 1f;
        ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        batch = new ImmediateRenderer();

        float width = ScreenConfig.width;
        float height = ScreenConfig.height;
        float leftPart = width * 0.5f;
        float midPart = height * 0.5f;
        // camera distance at which a 45 degree field of view spans the screen height
        float mm = (float) (1.0 / (Math.tan((float) (45.0f * 3.141592653589793D / 180.0) * 0.5f) * 2.0)) * height;
        // Up points along negative y, so larger y values appear lower on screen, matching pixel
        // coordinates.
        Vec3 vec3Up = new Vec3(0f, -1f, 0f);
        // Example: on a 1080 by 1920 screen the camera sits at (540, 960, about 2318), since 1920
        // / (2 * tan 22.5°) = 1920 / 0.828.
        Vec3 vec3Position = new Vec3(leftPart, midPart, mm);
        Vec3 vec3Look = new Vec3(leftPart, midPart, 0f);

        projection.setToProjection(10f, mm + height, 45f, -(width / height));
        view.setToLookAt(
                vec3Position.x, vec3Position.y, vec3Position.z,
                vec3Look.x, vec3Look.y, vec3Look.z,
                vec3Up.x, vec3Up.y, vec3Up.z
        );
        // projectionView is fixed after construction, so begin2 only has to fold modelMatrix into
        // it.
        projectionView.set(projection).mul(view);

        matrixDirty = true;
        shapeBatch = new ShapeBatch();
    }

    @Override
    public final void dispose() {
        ImmediateRenderer renderer = batch;
        if (renderer != null) {
            if (renderer.ownsShader) {
                ShaderProgram shader = renderer.shader;
                if (shader != null) {
                    // Program 0 is bound first because GL defers deleting a program that is still
                    // in use.
                    GLES20.glUseProgram(0);
                    GLES20.glDeleteShader(shader.vertexShader);
                    GLES20.glDeleteShader(shader.fragmentShader);
                    GLES20.glDeleteProgram(shader.program);
                }
            }
            Mesh mesh = renderer.mesh;
            VertexData vertexData = mesh.vertices;
            if (vertexData != null) {
                vertexData.dispose();
            }
            IndexData indexData = mesh.indices;
            if (indexData != null) {
                indexData.dispose();
            }
        }
        ShapeBatch shapes = shapeBatch;
        if (shapes != null) {
            Mesh mesh = shapes.mesh;
            VertexData vertexData = mesh.vertices;
            if (vertexData != null) {
                vertexData.dispose();
            }
            IndexData indexData = mesh.indices;
            if (indexData != null) {
                indexData.dispose();
            }
            if (shapes.ownsShader) {
                ShaderProgram shader = shapes.shader;
                if (shader != null) {
                    GLES20.glUseProgram(0);
                    GLES20.glDeleteShader(shader.vertexShader);
                    GLES20.glDeleteShader(shader.fragmentShader);
                    GLES20.glDeleteProgram(shader.program);
                }
            }
        }
    }

    @Override
    public final boolean start() {
        return true;
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void beginDraw() {

    }

    @Override
    public final void endDraw() {

    }

    @Override
    public final void setViewportTransform(ViewportTransform viewportTransform) {
    }

    @Override
    public final void drawTransform(Transform transform) {
    }

    @Override
    public final void setRenderMode(int mode) {
        // Only stored and returned; no drawing method here reads renderMode.
        renderMode = mode;
    }

    @Override
    public final int getRenderMode() {
        return renderMode;
    }

    @Override
    public final void drawPolygon(Vec2[] points, int num, Color color) {
        // Components are copied into the shared color rather than keeping the caller's reference,
        // so the clamp below acts on this renderer's copy.
        float r = color.r;
        float g = color.g;
        float b = color.b;
        float a = color.a;
        {
            Color tmp = this.color;
            tmp.r = r;
            tmp.g = g;
            tmp.b = b;
            tmp.a = a;
        }
        this.color.clamp();

        lastPoint.set(points[0]);
        firstPoint.set(points[0]);

        for (int i = 1; i < num; i++) {
            Vec2 point = points[i];
            drawLine(lastPoint.x, lastPoint.y, point.x, point.y);
            lastPoint.set(point);
        }

        drawLine(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y);

    }

    @Override
    public final void drawSegment(Vec2 start, Vec2 end, Color color) {
        // Unlike drawPolygon, the color is used without clamping.
        this.color.set(color);
        drawLine(start.x, start.y, end.x, end.y);
    }

    /**
     * Opens a batch: stores the type, rebuilds projModelView from projectionView and modelMatrix
     * when dirty, binds the batch shader with its alpha, and hands the matrix and primitive type
     * to the renderer. Calling it again before end2 throws.
     */
    public final void begin2(ShapeType type)
    {
        if (shapeType != null)
        {
            throw new IllegalStateException("Call end() before beginning a new shape batch.");
        }

        shapeType = type;

        // rebuild the combined projection/model matrix only when it changed
        if (matrixDirty) {
            projModelView.set(projectionView);
            Mat44.mul(projModelView.val,modelMatrix.val);
            matrixDirty = false;
        }
        if (batch instanceof ImmediateRenderer) {
            GLES20.glUseProgram(batch.shader.program);
            GLES20.glUniform1f(batch.shader.getUniformLocation("u_alpha"), alpha);
        }
        int shapeMask = shapeType.getGlType();
        batch.projModelView.set(projModelView);
        batch.primitiveType = shapeMask;
    }

    public final void prepareShape(ShapeType type, ShapeType alternativeType, int vertexCount)
    {
        final ShapeType current = shapeType;
        if (current == null)
        {
            throw new IllegalStateException("begin must be called first.");
        }
        else if (current != type && current != alternativeType)
        {
            if (!autoShapeType) {
                if (alternativeType == null) {
                    throw new java.lang.IllegalStateException("Must call begin(ShapeType." + type + ").");
                } else {
                    throw new java.lang.IllegalStateException("Must call begin(ShapeType." + type + ") or begin(ShapeType." + alternativeType + ").");
                }
            } else {
                end2();
                begin2(type);
            }
        }
        else if ( matrixDirty)
        {
            end2();
            begin2(current);
        }
        else
        {
            // Free slots are what remains of maxVertices; example: with 4 free and vertexCount 8,
            // 4 - 8 < 0, so end2 draws what is buffered and begin2 starts an empty batch of the
            // same type.
            int vertexRawSize = batch.maxVertices - batch.numVertices;

            if ( (vertexRawSize - vertexCount) < 0 )
            {
                end2();
                begin2(current);
            }
        }
    }

    public final void end2()
    {
        ImmediateRenderer renderer = batch;
        if (renderer.numVertices != 0) {
            ShaderProgram shader = renderer.shader;
            GLES20.glUseProgram(shader.program);
            GLES20.glUniformMatrix4fv(shader.getUniformLocation("u_projModelView"), 1, false, renderer.projModelView.val, 0);
            for (int i = 0; i < renderer.numTextures; i++) {
                GLES20.glUniform1i(shader.getUniformLocation(renderer.shaderUniformNames[i]), i);
            }
            Mesh mesh = renderer.mesh;
            mesh.vertices.setVertices(renderer.vertices, renderer.vertexIdx);
            IndexData indices = mesh.indices;
            mesh.render(shader, renderer.primitiveType,
                    indices.getMaxIndices() > 0 ? indices.getNumIndices() : mesh.vertices.getNumVertices());
            renderer.vertexIdx = 0;
            renderer.numVertices = 0;
        }
        shapeType = null;
    }

    /**
     * In a Filled batch the line becomes a quad lineWidth thick around the segment, with col at
     * the start and col2 at the end; otherwise it is a plain two-vertex line. The normal (y2 - y,
     * x - x2) is perpendicular to the direction (x2 - x, y2 - y). Example: (0,0) to (10,0) gives
     * (0,-10), normalized to (0,-1), so deltaY = -0.375 and the corners lie at y = ±0.375.
     */
    public final void drawThickLine (float x, float y, float x2, float y2, Color col, Color col2) {
        final ShapeType currentShapeType = shapeType;
        if (currentShapeType == ShapeType.Filled) {
            // Room for 8 vertices is reserved, the larger of the two counts emitted below.
            prepareShape(ShapeType.Line, ShapeType.Filled,8);
            float colorBits = col.toFloatBits();
            float colorBits2 = col2.toFloatBits();
            Vec2 t = normal.set(y2 - y, x - x2); t.normalize();
            float width = this.lineWidth * 0.5f;
            float deltaX = t.x * width;
            float deltaY = t.y * width;
            // Line batch: the quad's four edges as four two-vertex segments.
            if (shapeType == ShapeType.Line) {
                batch.colorBits(colorBits);
                batch.vertex(x + deltaX, y + deltaY);
                batch.colorBits(colorBits);
                batch.vertex(x - deltaX, y - deltaY);
                batch.colorBits(colorBits2);
                batch.vertex(x2 + deltaX, y2 + deltaY);

                batch.colorBits(colorBits2);
                batch.vertex(x2 - deltaX, y2 - deltaY);
                batch.colorBits(colorBits2);
                batch.vertex(x2 + deltaX, y2 + deltaY);

                batch.colorBits(colorBits);
                batch.vertex(x + deltaX, y + deltaY);
                batch.colorBits(colorBits2);
                batch.vertex(x2 - deltaX, y2 - deltaY);
                batch.colorBits(colorBits);
                batch.vertex(x - deltaX, y - deltaY);
            } else {
                batch.colorBits(colorBits);
                batch.vertex(x + deltaX, y + deltaY);
                batch.colorBits(colorBits);
                batch.vertex(x - deltaX, y - deltaY);
                batch.colorBits(colorBits2);
                batch.vertex(x2 + deltaX, y2 + deltaY);

                batch.colorBits(colorBits2);
                batch.vertex(x2 - deltaX, y2 - deltaY);
                batch.colorBits(colorBits2);
                batch.vertex(x2 + deltaX, y2 + deltaY);
                batch.colorBits(colorBits);
                batch.vertex(x - deltaX, y - deltaY);
            }
        } else {
            // Outside a Filled batch, a Point batch is flushed and reopened as Line because
            // autoShapeType is set, and with no open batch prepareShape throws.
            prepareShape(ShapeType.Line, null,2);
            batch.color(col.r,col.g,col.b,col.a);
            batch.vertex(x, y);
            batch.color(col2.r, col2.g, col2.b, col2.a);
            batch.vertex(x2, y2);
        }
    }

    public final void drawLine(float x, float y, float x2, float y2) {
        final Color lineColor = color;
        drawThickLine(x, y, x2, y2, lineColor, lineColor);
    }

    public final void setShapeType(ShapeType type) {
        // Switches the open batch to type by flushing and reopening it; it does nothing when the
        // type already matches and throws if no batch is open. autoShapeType is set to true in the
        // constructor and final, so the second check never throws.
        if (this.shapeType != type) {
            if ( this.shapeType == null)
            {
                throw new IllegalStateException("begin must be called first.");
            }
            else if ( !autoShapeType )
            {
                throw new IllegalStateException("autoShapeType must be enabled.");
            }
            else
            {
                end2();
                begin2(type);
            }
        }
    }

}
