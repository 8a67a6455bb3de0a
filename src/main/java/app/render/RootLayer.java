/*
 * Top-level sprite of a scene. Each update first runs the RunnableQueue and then the sprite's own
 * update. Each draw clears the screen through a ClearLayer before the sprite tree is drawn.
 */
package app.render;

import app.frame2.RunnableQueue;

import com.vivo.oriengine.render.common.Color;
import com.vivo.symeno.utils.list.SmartList;

import com.vivo.symeno.entity.Sprite;

public final class RootLayer extends Sprite {
    public final boolean initialized = true;
    public final RunnableQueue updater = new RunnableQueue();
    public boolean visible = true;
    public final ClearLayer clearLayer = new ClearLayer(Color.DEFAULT);
    public SmartList layerEffects;

    public RootLayer() {
        super();
        children = new SmartList<>(4);
    }

    /**
     * attach has an empty body here, so attaching a sprite to the root does nothing.
     */
    @Override // Sprite
    public void attach(Sprite sprite) {
    }

    @Override // Sprite
    public void reset() {
        super.reset();
    }

    @Override // Sprite
    public void update(float deltaTime) {
        // Queued work runs first, so its changes are in place before super.update runs.
        updater.onUpdate(deltaTime);
        super.update(deltaTime);
    }

    @Override // Sprite
    public void draw() {
        // When visible is false the clear is skipped, but super.draw still runs.
        if (visible) {
            clearLayer.onDraw();
        }
        super.draw();
    }
}
