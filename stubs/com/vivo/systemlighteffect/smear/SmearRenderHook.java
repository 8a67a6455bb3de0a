package com.vivo.systemlighteffect.smear;

/**
 * Stand-in for the light-effect SDK's scan animation state listener type (absent from this tree):
 * the type DoubleLongPressScanView.setOnAnimationStateListener takes.
 */
public interface SmearRenderHook {
}
