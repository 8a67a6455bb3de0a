package com.vivo.oriengine.render.common;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

/**
 * Stand-in for com.vivo.oriengine.render.common.JointState of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses. The view state: its transform maps screen points into the scene (offset + point / scale).
 */
public class JointState {
    public final ViewTransform transform = new ViewTransform();

    public static class ViewTransform {
        /** Scene position of the screen's origin. */
        public final Vec2 offset = new Vec2();
        /** Screen pixels per scene unit on each axis (ex.x, ey.y); identity by default. */
        public final Mat22 matrix = new Mat22(1.0f, 0.0f, 0.0f, 1.0f);
    }
}
