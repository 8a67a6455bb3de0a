package com.vivo.oriengine.handler;

/**
 * Stand-in for com.vivo.oriengine.handler.UpdateHandlerList of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public class UpdateHandlerList {
}
