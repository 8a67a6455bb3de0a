package com.vivo.oricollision.box2d;

import org.jbox2d.common.Vec2;

/** Stand-in for the engine's circle shape (com.vivo.oricollision.box2d.CircleShape). */
public class CircleShape extends Shape {
    public CircleShape() {
        super(new org.jbox2d.collision.shapes.CircleShape());
    }

    public void setPosition(Vec2 position) {
        ((org.jbox2d.collision.shapes.CircleShape) shape).m_p.set(position);
    }
}
