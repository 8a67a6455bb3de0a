/*
 * Decides whether a sprite should be culled, and carries out the culling as it answers. A sprite
 * is culled when its y leaves the configured range, when its x is infinite, or when its age at the
 * fixed time now exceeds the configured lifetime. A culled sprite has its physics body stopped and
 * deactivated, is detached from its owner and is queued for reuse. A texture sprite culled only
 * for age, with y just below the configured limit, is replaced by a copy that is either taken from
 * the manager's recycled sprites or newly allocated.
 */
package weather.effect;

import android.os.SystemClock;

import adbase.AppUiUtils;
import com.vivo.symeno.entity.Sprite;
import com.vivo.symeno.entity.LayerEffectHolder;
import app.sprite.TextureSprite;
import com.vivo.oricollision.box2d.Body;
import com.vivo.systemlighteffect.smear.TrailBuffer;

import java.util.function.Predicate;

public final class SpritePredicate implements Predicate {
    public final TrailBuffer manager;
    public final RenderQueues config;
    /**
     * One timestamp is used for the whole pass, so every sprite tested by this instance is aged
     * against the same clock.
     */
    public final long now;

    public SpritePredicate(TrailBuffer manager, RenderQueues cfg, long now) {
        this.manager = manager;
        this.config = cfg;
        this.now = now;
    }

    @Override
    public final boolean test(Object o) {
        Sprite target = (Sprite) o;
        boolean shouldCull = false;
        if (target != null) {
            boolean lifecycleOver;
            boolean heightOutBounds;
            boolean widthOutBounds;
            long lifecycleTime = this.config.lastTime;
            float posX = target.x;
            float posY = target.y;
            long createTime = target.spawnTime;

            // The range is inclusive: y equal to minValue or maxValue is kept.
            if (posY > this.config.maxValue || posY < this.config.minValue) {
                heightOutBounds = true;
                shouldCull = true;
            } else {
                heightOutBounds = false;
            }

            // Only positive or negative infinity fails this test. NaN compares false both ways and
            // passes.
            if (posX < -Float.MAX_VALUE || posX > Float.MAX_VALUE) {
                widthOutBounds = true;
                shouldCull = true;
            } else {
                widthOutBounds = false;
            }
            // Example: now 10000, spawnTime 4000 and lastTime 5000 give an age of 6000, which
            // exceeds 5000, so the sprite is culled.
            if (this.now - createTime > lifecycleTime) {
                lifecycleOver = true;
                shouldCull = true;
            } else {
                lifecycleOver = false;
            }

            if (shouldCull) {
                AppUiUtils.logDebug("ESpriteManager", "销毁粒子");
                // The body is stopped and deactivated rather than removed, so it stays attached to
                // the sprite that goes into the done queue.
                Body b2d = (Body) target.physicsBody;
                if (b2d != null) {
                    b2d.setLinearVelocity(0.0f, 0.0f);
                    b2d.setActive(false);
                }
                target.owner.detach(target);
                this.config.doneQueue.offer(target);
                AppUiUtils.logDebug("ESpriteManager", "isTimeout=" + lifecycleOver + " , isHeightOut=" + heightOutBounds);
                // A placeholder is made only when age alone caused the cull and the sprite is a
                // TextureSprite.
                if (lifecycleOver && !heightOutBounds && !widthOutBounds && (target instanceof TextureSprite)) {
                    AppUiUtils.logDebug("ESpriteManager", "时间周期结束");
                    // Example: payload 500 lets y in the range (490, 500] qualify, so y 495 gets a
                    // placeholder and y 490 does not.
                    if (this.config.payload instanceof Integer && posY > (((Integer) this.config.payload).intValue() - 10) && posY <= ((Integer) this.config.payload).intValue()) {
                        TextureSprite shape = (TextureSprite) target;
                        RenderQueues pixelArray = (RenderQueues) this.manager.pixelArray;
                        // Takes a recycled sprite from the manager's done queue when one is there,
                        // otherwise allocates one. Either way it copies the culled sprite and gets
                        // a fresh spawn time, so its lifetime starts over.
                        Sprite sprite = pixelArray.doneQueue.size() > 0 ? (Sprite) pixelArray.doneQueue.poll() : null;
                        if (sprite == null) {
                            AppUiUtils.logDebug("ESpriteManager", "新的占位EShape");
                        } else {
                            AppUiUtils.logDebug("ESpriteManager", "用回收体创建占位EShape");
                        }
                        if (sprite == null) {
                            TextureSprite occupyShape = new TextureSprite(shape.drawContext);
                            occupyShape.copyFrom(shape);
                            occupyShape.spawnTime = SystemClock.elapsedRealtime();
                            ((LayerEffectHolder) this.manager.bitmap).addSprite(occupyShape);
                            ((RenderQueues) this.manager.pixelArray).pendingQueue.offer(occupyShape);
                        } else {
                            ((TextureSprite) sprite).copyFrom(shape);
                            sprite.spawnTime = SystemClock.elapsedRealtime();
                            ((LayerEffectHolder) this.manager.bitmap).addSprite(sprite);
                            ((RenderQueues) this.manager.pixelArray).pendingQueue.offer(sprite);
                        }
                    }
                }
            }
        }
        // True exactly when the sprite was culled above; null input gives false.
        return shouldCull;
    }
}
