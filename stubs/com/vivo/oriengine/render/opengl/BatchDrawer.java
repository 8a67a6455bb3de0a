package com.vivo.oriengine.render.opengl;

import app.sprite.SpriteBatch;

import com.vivo.oriengine.render.common.Camera;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.ViewportTransform;

import config.ScreenConfig;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

import physics.draw.DebugDraw;

/**
 * Stand-in for the render engine's GL debug draw (BatchDrawer): textured sprites go through the
 * app's SpriteBatch (batch, begun and ended around the scene), shapes are collected as coloured
 * vertices of one primitive type (shapeType) at a time. The engine's GL shape renderer is not
 * rebuilt: collected shape vertices are dropped when the shape batch ends.
 */
public class BatchDrawer implements DebugDraw {
    public final Color color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public GLRender.ShapeType shapeType;
    public boolean autoShapeType = true;
    public final VertexBuffer vertices = new VertexBuffer(5000);
    public final Vec2 firstVertex = new Vec2();
    public final Vec2 lastVertex = new Vec2();
    public final Vec2 currentVertex = new Vec2();
    public final SpriteBatch batch = new SpriteBatch(ScreenConfig.width, ScreenConfig.height);
    public ViewportTransform viewportTransform;
    private int flags;

    /** Switches the shape batch to type, ending the open one. */
    public void setShapeType(GLRender.ShapeType type) {
        if (shapeType != type) {
            end();
            shapeType = type;
        }
    }

    /** Makes sure a batch of type or alternativeType is open with room for vertexCount vertices. */
    public void prepare(GLRender.ShapeType type, GLRender.ShapeType alternativeType, int vertexCount) {
        if (shapeType != type && shapeType != alternativeType) {
            setShapeType(type);
        } else if (vertices.remaining() < vertexCount) {
            vertices.clear();
        }
    }

    public void line(float x, float y, float x2, float y2, Color color1, Color color2) {
        prepare(GLRender.ShapeType.Line, null, 2);
        vertices.addColor(color1.toFloatBits());
        vertices.addVertex(x, y);
        vertices.addColor(color2.toFloatBits());
        vertices.addVertex(x2, y2);
    }

    /** Ends the open shape batch. */
    public void end() {
        vertices.clear();
        shapeType = null;
    }

    @Override
    public void flush() {
        end();
    }

    @Override
    public void setCamera(Camera camera) {
    }

    @Override
    public void pushTransform(Transform transform) {
    }

    @Override
    public void drawPolygon(Vec2[] points, int vertexCount, Color color) {
        this.color.set(color);
        for (int i = 0; i < vertexCount; i++) {
            Vec2 a = points[i];
            Vec2 b = points[(i + 1) % vertexCount];
            line(a.x, a.y, b.x, b.y, this.color, this.color);
        }
    }

    @Override
    public void drawSegment(Vec2 start, Vec2 end, Color color) {
        this.color.set(color);
        line(start.x, start.y, end.x, end.y, this.color, this.color);
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public void setViewportTransform(ViewportTransform viewportTransform) {
        this.viewportTransform = viewportTransform;
    }

    @Override
    public void release() {
        end();
    }
}
