package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;

/**
 * Stand-in for the light-effect SDK's draw listener (absent from this tree): told each time the
 * effect it watches draws.
 */
public interface DrawListener {
    void onDraw(Canvas canvas);
}
