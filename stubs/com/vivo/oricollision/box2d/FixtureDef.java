package com.vivo.oricollision.box2d;

import org.jbox2d.dynamics.Filter;

/** Stand-in for the engine's fixture definition (com.vivo.oricollision.box2d.FixtureDef). */
public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution;
    public float density;
    public final Filter filter = new Filter();
}
