package com.vivo.oricollision.box2d;

import org.jbox2d.common.Vec2;

/** Stand-in for the engine's body definition (com.vivo.oricollision.box2d.BodyDef). */
public class BodyDef {
    public enum BodyType {
        StaticBody(org.jbox2d.dynamics.BodyType.STATIC),
        KinematicBody(org.jbox2d.dynamics.BodyType.KINEMATIC),
        DynamicBody(org.jbox2d.dynamics.BodyType.DYNAMIC);

        final org.jbox2d.dynamics.BodyType type;

        BodyType(org.jbox2d.dynamics.BodyType type) {
            this.type = type;
        }

    }

    public BodyType type = BodyType.StaticBody;
    public final Vec2 position = new Vec2();
    public float angle;
}
