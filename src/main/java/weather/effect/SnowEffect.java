/*
 * Sets up a snow scene whose tuning comes from the QualityPresets tables. The constructor fills
 * the values from index 0 so they are valid early, and onResult reloads them for the current
 * level. onResult also sets the world's gravity, registers a particle batch on the root layer and
 * builds a TrailBuffer with two RenderQueues tied to the scene and batch. onDrawFrame loads one of
 * two ball textures depending on enabled, and teardown and resize reach the batch only when it
 * exists.
 */
package weather.effect;

import android.content.Context;
import android.content.res.Resources;

import app.physics.shape.RoundRectShape;
import app.render.RootLayer;
import app.sprite.SpriteFactory;
import app.ui.image.CompositeBridge;

import com.vivo.oriengine.render.texture.Texture;

import com.vivo.oricollision.box2d.Body;
import org.jbox2d.common.Vec2;
import com.vivo.symeno.render.file.Files.FileType;
import com.vivo.symeno.utils.list.SmartList;
import com.vivo.systemlighteffect.smear.TrailBuffer;
import com.vivo.weather.utils.WeatherLog;

import file.handle.FileHandle;

import pager.StringHelper;

import physics.draw.ShapeDrawer;

import com.vivo.symeno.entity.LayerEffectHolder;

import java.util.Random;

/**
 * 雪花效果
 */
public final class SnowEffect extends BaseBothView {
    public final RainSnowUpdater timerHandler;
    public TrailBuffer trailBuffer;
    public CompositeBridge bridgeA;
    public CompositeBridge bridgeB;
    public CompositeBridge bridgeC;
    public float shrink;
    public float easing;
    public float zero;
    public float half;
    public float shakeAmount;
    public float negShakeAmount;
    public float gravity;
    public long timeout;
    public float ballSize;
    public Texture ballTexture;
    public ShapeDrawer bodyGroup;
    public LayerEffectHolder particleBatch;
    public RootLayer scene;
    public Body leftBody;
    public Body rightBody;
    public Body centerBody;
    public Body primaryBody;
    public Body secondaryBody;
    public Body tertiaryBody;
    public RoundRectShape primaryGroup;
    public RoundRectShape secondaryGroup;
    public RoundRectShape baseGroup;
    public float bodyWidth;
    public float baseOffset;
    public float platformHeight;
    public float boundary;
    public float sizeUnit;
    public final long period;
    public boolean ready;
    public boolean active;
    public long lastSpawn;
    public int frameA;
    public int frameB;
    public final Random random;

    public SnowEffect(Context context) {
        super(context);
        // Level-0 defaults, replaced in onResult once the real level is known.
        this.shrink = QualityPresets.shrinks[0];
        this.easing = QualityPresets.easings[0];
        this.zero = QualityPresets.zeros[0];
        this.half = QualityPresets.halves[0];
        this.shakeAmount = QualityPresets.shakeAmounts[0];
        // Kept as the negated shake amount, and recomputed whenever shakeAmount changes.
        this.negShakeAmount = -this.shakeAmount;
        // The gravity value comes from the maxShakes table, not from a separate gravity preset.
        this.gravity = QualityPresets.maxShakes[0];
        this.timeout = QualityPresets.timeouts[0];
        this.period = 96L;
        this.lastSpawn = 0L;
        this.leftBody = null;
        this.rightBody = null;
        this.centerBody = null;
        this.ready = true;
        this.active = false;
        this.frameA = 0;
        this.frameB = 0;
        this.random = new Random();
        // Same updater class as RainEffect, built with 1 instead of 0.
        this.timerHandler = new RainSnowUpdater(this, 1);
    }

    @Override
    public final void onResult(RootLayer rootLayer) {
        WeatherLog.debug("SnowEx", "===initBody===");
        this.shrink = QualityPresets.shrinks[this.level];
        this.easing = QualityPresets.easings[this.level];
        this.zero = QualityPresets.zeros[this.level];
        this.half = QualityPresets.halves[this.level];
        this.shakeAmount = QualityPresets.shakeAmounts[this.level];
        this.negShakeAmount = -this.shakeAmount;
        this.gravity = QualityPresets.maxShakes[this.level];
        // Gravity acts only along y, with a strength picked by quality level.
        this.world.world.setGravity(new Vec2(0.0F, this.gravity));
        this.timeout = QualityPresets.timeouts[this.level];
        this.bodyGroup = this.engine.renderManager;
        this.particleBatch = new LayerEffectHolder();
        rootLayer.attachChild(this.particleBatch);
        if (rootLayer.layerEffects == null) {
            // The effect list is created lazily with capacity 4 the first time a batch is
            // registered.
            rootLayer.layerEffects = new SmartList<>(4);
        }
        rootLayer.layerEffects.add(this.particleBatch);
        this.particleBatch.rootLayer = rootLayer;
        // The scene comes from createScene; if that has not run yet, the trail is bound to null.
        RootLayer scene = this.scene;
        LayerEffectHolder batch = this.particleBatch;
        // The trail owns two queues typed 1 and 2. The queue types set below must match bitmapWidth
        // and bitmapHeight.
        TrailBuffer trail = new TrailBuffer();
        trail.bitmapWidth = 1;
        trail.bitmapHeight = 2;
        trail.pixelBuffer = new RenderQueues();
        trail.pixelArray = new RenderQueues();
        trail.density = 1.0F;
        trail.blurRadius = 0.5F;
        if ((RootLayer) trail.bitmap == null) {
            new IllegalAccessException("scene == null ");
        }
        if (batch == null) {
            new IllegalAccessException("batchManager == null ");
        }
        // The trail draws into the scene and routes its output through the particle batch.
        trail.bitmap = scene;
        trail.pathMeasure = batch;
        RenderQueues firstQueue = (RenderQueues) trail.pixelBuffer;
        firstQueue.count = 1;
        RenderQueues secondQueue = (RenderQueues) trail.pixelArray;
        secondQueue.count = 2;
        this.trailBuffer = trail;
        // Replaces the 0.5 set above with the level's half value.
        trail.blurRadius = this.half;
        // Both queues share the level's timeout.
        secondQueue.lastTime = firstQueue.lastTime = this.timeout;
        this.ballSize = this.context.getResources().getDimension(2131168591);
    }

    @Override
    public final void onDrawFrame() {
        // Logs the enabled flag that selects the texture below.
        StringHelper.appendBoolAndLog((new StringBuilder("createBodyTexByDay,mIsDay:")), this.enabled, "SnowEx");
        if (this.enabled) {
            // enabled picks which of two drawable resources, loaded through the resource loader's
            // Resources, becomes the ball texture.
            this.ballTexture = SpriteFactory.createTextureData(
                    new FileHandle((Resources) this.resourceLoader.quaternary, 2131232648, FileType.Resources)
            );
        } else {
            this.ballTexture = SpriteFactory.createTextureData(
                    new FileHandle((Resources) this.resourceLoader.quaternary, 2131232649, FileType.Resources)
            );
        }
    }

    @Override
    public final void initDimensions() {
        // No snow-specific sizing is added to the base dimensions.
        super.initDimensions();
    }

    @Override
    public final RootLayer createScene() {
        WeatherLog.debug("SnowEx", "===onCreateScene===");
        this.scene = super.createScene();
        // The engine's render manager is also assigned in onResult; both calls read the same
        // source.
        this.bodyGroup = this.engine.renderManager;
        return this.scene;
    }

    @Override
    public final void destroyEngine() {
        super.destroyEngine();
        if (this.particleBatch != null) {
            // The batch is disposed after the engine teardown, and only if onResult ever created
            // it.
            this.particleBatch.dispose();
        }

    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        if (this.particleBatch != null) {
            // Keeps the batch sized to the drawing surface when that surface changes.
            this.particleBatch.setSize(width, height);
        }

    }
}
