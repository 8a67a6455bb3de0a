package com.vivo.symeno.view;

/**
 * Stand-in for com.vivo.symeno.view.RenderSurface of the render engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public interface RenderSurface {
}
