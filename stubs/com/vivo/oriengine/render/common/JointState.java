package com.vivo.oriengine.render.common;

/**
 * Stand-in for com.vivo.oriengine.render.common.JointState of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public class JointState {
}
