package com.vivo.oricollision.box2d;

/** Stand-in for the engine's contact (com.vivo.oricollision.box2d.Contact) over a JBox2D contact. */
public class Contact {
    public final org.jbox2d.dynamics.contacts.Contact contact;

    Contact(org.jbox2d.dynamics.contacts.Contact contact) {
        this.contact = contact;
    }

    public Fixture getFixtureA() {
        return new Fixture(contact.getFixtureA());
    }

    public Fixture getFixtureB() {
        return new Fixture(contact.getFixtureB());
    }
}
