package com.vivo.oriengine.handler;

import app.render.update.UpdateListener;

import java.util.ArrayList;

/**
 * Stand-in for com.vivo.oriengine.handler.UpdateHandlerList of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses. A list of update handlers that each frame's update is handed to, in order.
 */
public class UpdateHandlerList extends ArrayList<UpdateListener> implements UpdateListener {
    public UpdateHandlerList(int capacity) {
        super(capacity);
    }

    @Override
    public void onUpdate(float delta) {
        for (int i = 0; i < size(); i++) {
            get(i).onUpdate(delta);
        }
    }

    @Override
    public void reset() {
        for (int i = 0; i < size(); i++) {
            get(i).reset();
        }
    }
}
