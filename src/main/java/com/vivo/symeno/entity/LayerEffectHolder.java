package com.vivo.symeno.entity;

import app.render.RootLayer;
import app.sprite.SpriteBatch;
import app.sprite.TexturedShape;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the symeno engine's sprite layer: a scene node that holds the effect's live sprites
 * (added from the update thread, read by the effect each frame) and draws them when the scene
 * draws. Its size follows the render surface. spriteBatch stays null unless the engine's own
 * batch is handed in (the sprites draw through the debug draw's batch).
 */
public class LayerEffectHolder extends Sprite {
    public final LinkedBlockingQueue<TexturedShape> pendingSprites = new LinkedBlockingQueue<>();
    public RootLayer rootLayer;
    public SpriteBatch spriteBatch;

    public void addSprite(Sprite sprite) {
        sprite.owner = this;
        pendingSprites.offer((TexturedShape) sprite);
    }

    public void removeSprite(Sprite sprite) {
        detach(sprite);
    }

    @Override
    public void detach(Sprite sprite) {
        pendingSprites.remove(sprite);
        super.detach(sprite);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void dispose() {
        pendingSprites.clear();
    }

    @Override
    public void draw() {
        for (TexturedShape sprite : pendingSprites) {
            sprite.onDraw();
        }
        super.draw();
    }
}
