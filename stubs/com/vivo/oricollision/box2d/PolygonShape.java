/*
 * setAsEdge swaps the JBox2D shape for an edge; later polygon setters swap in a fresh empty
 * polygon before filling it.
 */
package com.vivo.oricollision.box2d;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;

/**
 * Stand-in for the engine's polygon shape (com.vivo.oricollision.box2d.PolygonShape): a JBox2D
 * polygon, or a JBox2D edge after setAsEdge.
 */
public class PolygonShape extends Shape {
    public PolygonShape() {
        super(new org.jbox2d.collision.shapes.PolygonShape());
    }

    private org.jbox2d.collision.shapes.PolygonShape polygon() {
        if (!(shape instanceof org.jbox2d.collision.shapes.PolygonShape)) {
            shape = new org.jbox2d.collision.shapes.PolygonShape();
        }
        return (org.jbox2d.collision.shapes.PolygonShape) shape;
    }

    public void set(Vec2[] vertices) {
        polygon().set(vertices, vertices.length);
    }

    /** Vertices as x,y pairs. */
    public void set(float[] vertices) {
        Vec2[] points = new Vec2[vertices.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vec2(vertices[2 * i], vertices[2 * i + 1]);
        }
        polygon().set(points, points.length);
    }

    public void setAsBox(float hx, float hy, Vec2 center, float angle) {
        polygon().setAsBox(hx, hy, center, angle);
    }

    public void setAsEdge(Vec2 v1, Vec2 v2) {
        EdgeShape edge = new EdgeShape();
        edge.set(v1, v2);
        shape = edge;
    }
}
