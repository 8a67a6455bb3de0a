/*
 * Strokes outlines with one shared Paint and Path straight onto the canvas field, ignoring the
 * camera, pushed transforms and the stored viewport transform; with no canvas (none set, or
 * cleared by release) start reports false and draw calls return at once.
 */
package com.vivo.oriengine.render.canvas;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;

import com.vivo.oriengine.render.common.Camera;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.ViewportTransform;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

import physics.draw.DebugDraw;

/**
 * Stand-in for the oriengine's Canvas debug drawer (com.vivo.oriengine.render.canvas.
 * CanvasDebugDraw): draws shapes with android.graphics onto the canvas the surface view hands
 * it for the frame; world and screen coordinates are the same here.
 */
public class CanvasDebugDraw implements DebugDraw {
    public Canvas canvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Vec2 screenVec = new Vec2();
    public ViewportTransform viewportTransform = new ViewportTransform();
    public final ColorMatrix colorMatrix = new ColorMatrix();
    public final float[] matrixValues = new float[20];
    public ColorMatrixColorFilter colorFilter;
    private int flags;

    public static int toArgb(Color color, float alpha) {
        return android.graphics.Color.argb((int) (color.a * alpha * 255.0f), (int) (color.r * 255.0f),
                (int) (color.g * 255.0f), (int) (color.b * 255.0f));
    }

    public void getWorldToScreen(Vec2 world, Vec2 screen) {
        screen.set(world);
    }

    @Override
    public void drawPolygon(Vec2[] vertices, int vertexCount, Color color) {
        // Polygons with fewer than two vertices are skipped.
        if (canvas == null || vertexCount < 2) {
            return;
        }
        path.reset();
        path.moveTo(vertices[0].x, vertices[0].y);
        for (int i = 1; i < vertexCount; i++) {
            path.lineTo(vertices[i].x, vertices[i].y);
        }
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(toArgb(color, 1.0f));
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawSegment(Vec2 start, Vec2 end, Color color) {
        if (canvas == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(toArgb(color, 1.0f));
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }

    @Override
    public void flush() {
    }

    @Override
    public void setCamera(Camera camera) {
    }

    @Override
    public void pushTransform(Transform transform) {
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
        return canvas != null;
    }

    @Override
    public void setViewportTransform(ViewportTransform viewportTransform) {
        this.viewportTransform = viewportTransform;
    }

    @Override
    public void release() {
        canvas = null;
    }
}
