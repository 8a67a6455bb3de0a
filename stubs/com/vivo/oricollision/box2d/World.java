/*
 * Forwards each call to one JBox2D world; createBody copies only the type, position and angle of
 * the BodyDef, and every contact callback hands the listener a newly made Contact wrapper.
 */
package com.vivo.oricollision.box2d;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

/**
 * Stand-in for the render engine's physics world (com.vivo.oricollision.box2d, a Box2D binding
 * over a native library): the same calls, carried out by the served JBox2D world.
 */
public class World {
    public final org.jbox2d.dynamics.World world;

    public World(Vec2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(gravity);
        world.setAllowSleep(doSleep);
    }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef jdef = new org.jbox2d.dynamics.BodyDef();
        jdef.type = def.type.type;
        jdef.position.set(def.position);
        jdef.angle = def.angle;
        return new Body(world.createBody(jdef));
    }

    public void destroyBody(Body body) {
        world.destroyBody(body.body);
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    public void setGravity(Vec2 gravity) {
        world.setGravity(gravity);
    }

    public void setContactListener(final ContactListener listener) {
        if (listener == null) {
            world.setContactListener(null);
            return;
        }
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override
            public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.beginContact(new Contact(contact));
            }

            @Override
            public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.endContact(new Contact(contact));
            }

            @Override
            public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, Manifold oldManifold) {
                listener.preSolve(new Contact(contact), oldManifold);
            }

            @Override
            public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, ContactImpulse impulse) {
                listener.postSolve(new Contact(contact), impulse);
            }
        });
    }
}
