/*
 * Holds the trail bitmap, its byte buffer and array, and a PathMeasure, which SmearRenderer
 * allocates and SmearWorker fills, together with the bitmap size and disc radius. updateSprites
 * works on a RenderQueues pending queue in one of two ways. With enabled off, it may first remove
 * sprites matching a SpritePredicate, then sets the scale of sprites younger than one second. With
 * enabled on, it moves sprites from the head of the queue to doneQueue until it reaches one
 * younger than lastTime.
 */
package com.vivo.systemlighteffect.smear;

import android.os.SystemClock;

import com.vivo.oricollision.box2d.Body;

import adbase.AppUiUtils;
import com.vivo.symeno.entity.Sprite;
import weather.effect.RenderQueues;
import weather.effect.SpritePredicate;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public final class TrailBuffer {
    /**
     * The storage fields are typed Object and cast to their real types wherever they are used.
     */
    public Object bitmap;
    public Object pixelBuffer;
    public Object pixelArray;
    public Object pathMeasure;
    public int bitmapWidth;
    public int bitmapHeight;
    public float density;
    /**
     * Disc radius in pixels for SmearWorker's stamping; updateSprites also uses it as the starting
     * scale.
     */
    public float blurRadius;

    // Recycles expired placeholder sprites, or scales up newly spawned bodies over one second.
    public final void updateSprites(RenderQueues state) {
        // An empty pending queue returns at once.
        if (state.pendingQueue.size() <= 0) return;
        long time = SystemClock.elapsedRealtime();
        boolean useSimpleStrategy = state.enabled;
        LinkedBlockingQueue queue = state.pendingQueue;
        if (!useSimpleStrategy) {
            if (state.count == 1) {
                queue.removeIf(new SpritePredicate(this, state, time));
            }
            if (queue.size() > 0) {
                Iterator iterator = queue.iterator();
                while (iterator.hasNext()) {
                    Sprite sprite = (Sprite) iterator.next();
                    Object body = sprite.physicsBody;
                    if (!(body instanceof Body)) continue;
                    Body body2 = (Body) body;
                    Object userData = body2.getUserData();
                    if (!(userData instanceof Long)) continue;
                    // The body's Long user data is taken as an elapsedRealtime stamp; the
                    // difference in ms is divided by 1000 to get seconds.
                    float lifeTime = (SystemClock.elapsedRealtime() - ((Long) userData).longValue()) / 1000.0f;
                    float f = 1f;
                    if (lifeTime < f) {
                        float blurRadius = this.blurRadius;
                        // The scale grows linearly from blurRadius to 1 over the first second:
                        // with blurRadius 0.2 and 0.5 s elapsed, the scale is 0.8*0.5 + 0.2 = 0.6.
                        // Older sprites are not rescaled.
                        f = (1.0f - blurRadius) * (lifeTime / 1.0f) + blurRadius;
                        float blur = f;
                        sprite.setScale(blur);
                    }
                }
            }
        } else {
            // The size is read once before polling, so every queued sprite can be handled per
            // call.
            for (int i = 0, n = queue.size(); i < n; i++) {
                // count is checked on every iteration; when it is not 2, the loop changes nothing.
                if (state.count == 2) {
                    Sprite sprite = (Sprite) queue.peek();
                    if (sprite != null) {
                        if (sprite != null) {
                            long lastTime = state.lastTime;
                            // A head sprite younger than lastTime ends the whole call and leaves
                            // it and the rest of the queue for a later call.
                            if (time - sprite.spawnTime < lastTime) {
                                return;
                            }
                            sprite.owner.detach(sprite);
                        }
                        queue.poll();
                        AppUiUtils.logDebug("ESpriteManager", "回收占位图形");
                        // The sprite is offered to doneQueue only after it has been detached and
                        // polled.
                        state.doneQueue.offer(sprite);
                    }
                }
            }
        }
    }
}
