package com.vivo.systemlighteffect.node;

/**
 * Stand-in for the light-effect SDK's node timeline (absent from this tree): the animation progress
 * of a node (1 = the start of its cycle), which the node's renderer reads; it holds what is set.
 */
public class Timeline {
    public float progress = 1f;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
