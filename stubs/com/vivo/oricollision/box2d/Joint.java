package com.vivo.oricollision.box2d;

/**
 * Stand-in for the physics binding's joint base (com.vivo.oricollision.box2d.Joint): the world
 * that holds the joint and the address of the native joint that subclasses such as
 * joints.GearJoint pass to their native calls. The native library is not here; no world of the
 * stand-in creates joints.
 */
public abstract class Joint {
    protected final World world;
    protected long addr;

    protected Joint(World world, long addr) {
        this.world = world;
        this.addr = addr;
    }
}
