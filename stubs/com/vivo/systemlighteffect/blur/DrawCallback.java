package com.vivo.systemlighteffect.blur;

import android.graphics.RecordingCanvas;

/**
 * Stand-in for the light-effect SDK's blur draw callback (absent from this tree): draws the content
 * that BlurRenderer records into its render node.
 */
public interface DrawCallback {
    void draw(RecordingCanvas canvas);
}
