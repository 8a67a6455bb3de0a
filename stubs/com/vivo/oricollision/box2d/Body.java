package com.vivo.oricollision.box2d;

import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;

/**
 * Stand-in for the engine's physics body (com.vivo.oricollision.box2d.Body): wraps a JBox2D body;
 * the JBox2D body's user data points back at this wrapper so contacts can hand it on.
 */
public class Body {
    public final org.jbox2d.dynamics.Body body;
    private Object userData;
    private final Vec2 tmp = new Vec2();

    Body(org.jbox2d.dynamics.Body body) {
        this.body = body;
        body.setUserData(this);
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef jdef = new org.jbox2d.dynamics.FixtureDef();
        jdef.shape = def.shape.shape;
        jdef.density = def.density;
        jdef.friction = def.friction;
        jdef.restitution = def.restitution;
        jdef.filter.set(def.filter);
        return new Fixture(body.createFixture(jdef));
    }

    public Vec2 getPosition() {
        return body.getPosition();
    }

    public float getAngle() {
        return body.getAngle();
    }

    /** Position in x and y (metres), angle in z (radians). */
    public Vec3 getVec3() {
        Vec2 position = body.getPosition();
        return new Vec3(position.x, position.y, body.getAngle());
    }

    public void setTransform(float x, float y, float angle) {
        tmp.set(x, y);
        body.setTransform(tmp, angle);
    }

    public void setLinearVelocity(float x, float y) {
        tmp.set(x, y);
        body.setLinearVelocity(tmp);
    }

    public void setLinearVelocity(Vec2 velocity) {
        body.setLinearVelocity(velocity);
    }

    public void setLinearDamping(float damping) {
        body.setLinearDamping(damping);
    }

    public void setActive(boolean active) {
        body.setActive(active);
    }

    public void setType(BodyDef.BodyType type) {
        body.setType(type.type);
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }
}
