package com.vivo.oriengine.utils.adt.spatial;

/**
 * Stand-in for com.vivo.oriengine.utils.adt.spatial.Direction of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public enum Direction {
    UP, UP_RIGHT, RIGHT, DOWN_RIGHT, DOWN, DOWN_LEFT, LEFT, UP_LEFT
}
