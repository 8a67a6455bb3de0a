package com.vivo.oricollision.box2d;

/** Stand-in for the engine's fixture (com.vivo.oricollision.box2d.Fixture) over a JBox2D fixture. */
public class Fixture {
    public final org.jbox2d.dynamics.Fixture fixture;

    Fixture(org.jbox2d.dynamics.Fixture fixture) {
        this.fixture = fixture;
    }

    public Body getBody() {
        return (Body) fixture.getBody().getUserData();
    }
}
