package com.vivo.oricollision.box2d;

/**
 * Stand-in for the engine's collision shape (com.vivo.oricollision.box2d.Shape) over a JBox2D
 * shape. The engine's shapes lived in native memory, hence dispose(); here the garbage collector
 * frees them, so dispose() has nothing to do.
 */
public abstract class Shape {
    org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) {
        this.shape = shape;
    }

    public void setRadius(float radius) {
        shape.setRadius(radius);
    }

    public void dispose() {
    }
}
