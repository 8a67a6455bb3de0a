package com.vivo.systemlighteffect.node;

/**
 * Stand-in for the light-effect SDK's node size listener (absent from this tree): told when a
 * node's size changes (new width/height, old width/height).
 */
public interface SizeChangedListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
