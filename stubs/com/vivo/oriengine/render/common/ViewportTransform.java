package com.vivo.oriengine.render.common;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

/**
 * Stand-in for com.vivo.oriengine.render.common.ViewportTransform of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public class ViewportTransform {
    /** The view box; its rotation turns world axes into screen axes (none: identity). */
    public final Box box = new Box();

    public static class Box {
        /** The world point shown at the view box's centre. */
        public final Vec2 center = new Vec2();
        public final Mat22 rotation = new Mat22(1.0f, 0.0f, 0.0f, 1.0f);
    }
}
