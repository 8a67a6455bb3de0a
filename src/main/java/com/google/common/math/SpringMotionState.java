package com.google.common.math;

/**
 * Position and velocity of a spring (app.spring.ReboundSpring, app.scroll2.ReboundScroller):
 * position and velocity. An own class under the package the callers name; no served
 * library exposes it.
 */
public final class SpringMotionState {
    public double position;
    public double velocity;
}
