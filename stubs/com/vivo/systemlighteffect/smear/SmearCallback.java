package com.vivo.systemlighteffect.smear;

/**
 * Stand-in for the light-effect SDK's circle-to-search state callback type (absent from this
 * tree): the type CircleToSearchView.setOnCircleSearchStateListener takes.
 */
public interface SmearCallback {
}
