package com.vivo.oricollision.box2d.joints;

import com.vivo.oricollision.box2d.Joint;
import com.vivo.oricollision.box2d.World;

/**
 * <P> GearJoint connects two joints together. A gear ratio binds
 * their motions together.</P>
 */

public class GearJoint extends Joint {

    /**
     * Wraps the native joint at addr; the ratio getter and setter read and write that native
     * object directly.
     */
    public GearJoint(World world, long addr) {
        super(world, addr);
    }

    /**
     * Get the gear ratio.
     * @return [float] the gear ratio.
     */
    public float getRatio() {
        return jniGetRatio(addr);
    }

    /**
     * Set the gear ratio.
     * @param ratio [float] the gear ratio to set.
     */
    public void setRatio(float ratio) {
        jniSetRatio(addr, ratio);
    }

    private native float jniGetRatio(long addr);

    private native void jniSetRatio(long addr, float ratio);
}
