package com.vivo.oriengine.handler;

import app.render.update.DrawListener;

import java.util.ArrayList;

/**
 * Stand-in for com.vivo.oriengine.handler.DrawHandlerList of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses. A list of draw handlers that each frame's draw is handed to, in order.
 */
public class DrawHandlerList extends ArrayList<DrawListener> implements DrawListener {
    public DrawHandlerList(int capacity) {
        super(capacity);
    }

    @Override
    public void onDraw() {
        for (int i = 0; i < size(); i++) {
            get(i).onDraw();
        }
    }
}
