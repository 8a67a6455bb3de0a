package com.vivo.expose.model;

/**
 * Exposure state of one element that is being exposed (the debug overlay counts them per
 * ExposeAppData).
 */
public final class ElementState {
}
