package com.vivo.oricollision.physics;

import app.physics.BodySpriteSync;
import app.render.update.UpdateListener;

import com.vivo.symeno.entity.Sprite;

import java.util.ArrayList;

/**
 * Stand-in for the physics SDK's connector manager: the body-to-sprite links of a world, each
 * updated after a world step so that the sprites follow their bodies.
 */
public class PhysicsConnectorManager extends ArrayList<BodySpriteSync> implements UpdateListener {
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

    /** The link that moves shape, or null. */
    public BodySpriteSync findPhysicsConnectorByShape(Sprite shape) {
        for (int i = 0; i < size(); i++) {
            if (get(i).sprite == shape) {
                return get(i);
            }
        }
        return null;
    }
}
