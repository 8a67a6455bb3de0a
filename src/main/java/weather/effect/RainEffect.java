/*
 * Spawns short-lived rain drops as physics bodies paired with textured sprites in a layer batch.
 * createScene stores the scene and render target, onResult builds and registers the particle
 * batch, onDrawFrame loads the drop texture, and initDimensions prepares the shared fixture.
 * spawnDrops needs all of these before it can run; it launches drops along a top edge with rounded
 * corners, and each drop carries a birth time. removeDrop uses that birth time to tear the body,
 * its sync connector and its sprite down together.
 */
package weather.effect;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.os.SystemClock;

import app.physics.BodyBuilder;
import app.physics.BodySpriteSync;
import app.physics.PhysicsWorld;
import app.physics.shape.CircleShape2;
import app.physics.shape.RoundRectShape;
import app.render.RootLayer;
import app.sprite.SpriteFactory;
import app.sprite.TexturedShape;

import com.vivo.oriengine.render.texture.Texture;

import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.FixtureDef;
import com.vivo.oricollision.physics.PhysicsConnectorManager;
import com.vivo.symeno.entity.shapes.IEShape.BodyType;
import com.vivo.symeno.entity.shapes.IEShape.ShapeType;
import org.jbox2d.common.Vec2;
import com.vivo.symeno.utils.list.SmartList;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import outline.ThemeRadiusUtil;

import physics.draw.ShapeDrawer;

import com.vivo.symeno.entity.LayerEffectHolder;

import java.util.Random;

/**
 * 雨滴效果
 */
public final class RainEffect extends BaseBothView {
    public Texture ballTexture;
    /**
     * Largest launch tilt in degrees on either side of the vertical.
     */
    public final float spawnRange = 80.0f;
    /**
     * Milliseconds; used to backdate each drop's start time and as its lifetime past the birth
     * time in removeDrop.
     */
    public final long spawnDelay = 500;
    public Body primaryBody;
    public Body secondaryBody;
    public RoundRectShape primaryGroup;
    public RoundRectShape secondaryGroup;
    public RoundRectShape baseGroup;
    public ShapeDrawer bodyGroup;
    public Body tertiaryBody;
    public float dropSize;
    public float platformHeight;
    /**
     * Used as the random spread added to each drop's scale, not as world gravity.
     */
    public final float gravity = 0.15f;
    public final float density = 50.0F;
    /**
     * A negative Box2D group index makes fixtures of the same group never collide, so drops pass
     * through each other.
     */
    public final short filterGroup = -1;
    public boolean lowQuality = false;
    public boolean ready = true;
    public final RainSnowUpdater timerHandler;
    public float windAngle = 0.0F;
    public int windSpeed = 0;
    public int fallSpeed = 1;
    public FixtureDef dropFixtureDef;
    public final Random spawnRandom = new Random();
    public LayerEffectHolder particleBatch;
    public RootLayer scene;

    public RainEffect(Context context) {
        super(context);
        this.timerHandler = new RainSnowUpdater(this, 0);
    }

    @Override
    public final void onResult(RootLayer rootLayer) {
        WeatherLog.debug("RainEx", "===initBody===");
        LayerEffectHolder batch = new LayerEffectHolder();
        this.particleBatch = batch;
        rootLayer.attachChild(batch);
        if (rootLayer.layerEffects == null) {
            // The effect list is created lazily with capacity 4 the first time a batch is
            // registered.
            rootLayer.layerEffects = new SmartList<>(4);
        }
        rootLayer.layerEffects.add(batch);
        batch.rootLayer = rootLayer;
    }

    @Override
    public final void onDrawFrame() {
        // spawnDrops stops early and logs an error while this texture is still null.
        this.ballTexture = SpriteFactory.createTextureData(this.resourceLoader.createAssetFile("rainBall.png"));
    }

    @Override
    public final void initDimensions() {
        super.initDimensions();
        // Default drop size is 12 dp; overseas foldable devices replace it below.
        this.dropSize = PreferenceUtils.dpToPx(12.0f, this.context);
        Context ctx;
        if (WeatherUtils.overseas && WeatherUtils.isFoldable(ctx = this.context)) {
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            int[] sizes = new int[]{6, 18, 25, 35};
            if (filletLevel != -1) {
                // The theme fillet level picks from the table modulo 4, e.g. level 5 gives 5 % 4 =
                // 1, which is 18 dp; level -1 also falls back to 18 dp.
                filletLevel = sizes[filletLevel % 4];
            } else {
                filletLevel = 18;
            }

            this.dropSize = PreferenceUtils.dpToPx((float) filletLevel, ctx);
        }

        FixtureDef def = new FixtureDef();
        this.dropFixtureDef = def;
        def.density = this.density;
        this.dropFixtureDef.friction = 0.0F;
        // Zero friction and zero restitution, so drops neither slide against nor bounce off other
        // bodies.
        this.dropFixtureDef.restitution = 0.0F;
        this.dropFixtureDef.filter.groupIndex = this.filterGroup;
    }

    @Override
    public final RootLayer createScene() {
        WeatherLog.debug("RainEx", "===onCreateScene===");
        RootLayer rootLayer = this.scene = super.createScene();
        // The engine's render manager becomes the draw target for every drop sprite.
        this.bodyGroup = this.engine.renderManager;
        return rootLayer;
    }

    @Override
    public final void destroyEngine() {
        WeatherLog.debug("RainEx", "" + ((Object) RainEffect.class.getSimpleName()) + ".onDestroy @(Thread: '" + Thread.currentThread().getName() + "')");
        super.destroyEngine();
        LayerEffectHolder batch = this.particleBatch;
        if (batch != null) {
            // The batch is disposed after the engine teardown, and only if onResult ever created
            // it.
            batch.dispose();
        }

    }

    /**
     * x is the requested spawn point along an edge of length width whose two ends are rounded with
     * the given radius, offsetX shifts the result on screen, and count is the number of drops in
     * the first pass.
     */
    public final void spawnDrops(float x, float top, float width, float offsetX, float radius, int count) {
        float speedBase = 2.2F;
        // the second pass spawns half as many, slower and slightly larger drops
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                speedBase /= 2.0F;
                // Integer halving: a count of 5 gives 2 in the second pass and a count of 1 gives
                // 0, and the launch speed drops from 2.2 to 1.1.
                count /= 2;
            }
            for (int n = 0; n < count; n++) {
                // keep the spawn point away from both edges
                float dropX = radius / 5.0F;
                // The margin is radius / 5, so with radius 50 and width 400, x = 5 becomes 10, x =
                // 395 becomes 390 and x = 200 stays.
                if (!(x < dropX)) {
                    dropX = width - dropX;
                    if (!(x > dropX)) {
                        dropX = x;
                    }
                }
                Random random = this.spawnRandom;
                // A whole number of degrees from 0 to 79 with a random sign; speed then falls in
                // [2.2, 3.2) on the first pass.
                float angle = (int) (random.nextFloat() * this.spawnRange) * (random.nextFloat() > 0.5F ? 1.0F : -1.0F);
                float speed = random.nextFloat() + speedBase;
                int side = dropX < radius ? -1 : dropX == radius ? 0 : 1;
                float dropY;
                // on the rounded corners, follow the arc and tilt the launch angle outward
                if (side < 0) {
                    // Example: radius 50 and dropX 10 give asin(40/50) ≈ 53.13°, so the angle
                    // moves about 79.7° outward and the drop sits 50 − cos(53.13°)·50 = 20 below
                    // top.
                    float edgeAngle = (float) Math.toDegrees(Math.asin((radius - dropX) / radius));
                    angle -= edgeAngle * 1.5F;
                    double r = radius;
                    dropY = top + (float) (r - Math.cos(Math.toRadians(edgeAngle)) * r);
                } else {
                    dropY = top;
                }
                float rightEdge = width - radius;
                if (dropX > rightEdge) {
                    // Mirror of the left-corner case, measured from the right end of the straight
                    // part.
                    float edgeAngle = (float) Math.toDegrees(Math.asin((dropX - width + radius) / radius));
                    angle = 1.5F * edgeAngle + angle;
                    double r = radius;
                    dropY += (float) (r - Math.cos(Math.toRadians(edgeAngle)) * r);
                }
                double radians = (float) Math.toRadians(angle);
                float velocityX = (float) Math.sin(radians) * speed * 0.5F;
                // The vertical velocity is negated, so for tilts within ±90° it points toward
                // negative y.
                float velocityY = -speed * (float) Math.cos(radians);
                // Example: vy = −2.5 gives 2.5 / 9.80665 × 2 × 1000 ≈ 509 ms.
                long fallTime = (long) (Math.abs(velocityY) / 9.80665F * 2.0F * 1000.0F);
                // With that 509 ms, startTime is now + 9 ms and the birth time now + 209 ms, or
                // now + 409 ms on a corner; removeDrop then frees the drop 500 ms later.
                long startTime = SystemClock.elapsedRealtime() - this.spawnDelay + fallTime;
                long birthTime = startTime + 200L;
                if (side < 0 || dropX > rightEdge) {
                    birthTime = startTime + 400L;
                }
                // level must be a valid index into QualityPresets.levelScales.
                float baseScale = QualityPresets.levelScales[this.level];
                // Scale is the level's base scale plus up to 0.15, and spin is 0.05 to 0.1;
                // second-pass drops are 10% larger.
                float scale = random.nextFloat() * this.gravity + baseScale;
                float rotation = random.nextFloat() * 0.05F + 0.05F;
                if (pass == 1) {
                    scale *= 1.1F;
                }
                Texture texture = this.ballTexture;
                if (texture == null) {
                    WeatherLog.error("RainEx", "mRainBallTex == null");
                    // The return ends both passes, so no drops spawn at all without a texture.
                    return;
                }
                BodyType type = BodyType.DYNAMIC;
                TexturedShape drop = SpriteFactory.createSprite(0.0F, 0.0F, 1.0F, texture, type, this.bodyGroup);
                drop.setPosition(offsetX + dropX, dropY - 1.0F);
                drop.setScale(scale);
                drop.textureScaleX = 0.8F;
                drop.textureScaleY = 0.8F;
                drop.setRotation(rotation);
                drop.spawnTime = birthTime;
                // The collision circle follows the drawn size, e.g. width 20 at scale 1 gives 10 ×
                // 0.8 = 8.
                float halfSize = drop.width * scale * 0.5F;
                drop.shapeType2 = ShapeType.CIRCLE;
                CircleShape2 circle = new CircleShape2(drop.x, drop.y, type, drop.drawContext);
                float circleRadius = halfSize * drop.textureScaleX;
                circle.radius = circleRadius;
                circle.radiusX = circleRadius;
                circle.radiusY = circleRadius;
                drop.sprite = circle;
                PhysicsWorld world = this.world;
                FixtureDef def = this.dropFixtureDef;
                // The body takes its start position from the sprite, which is why the position is
                // set before this call.
                Body body = BodyBuilder.createBody(world, drop, drop.bodyType, def);
                body.setLinearVelocity(new Vec2(velocityX, velocityY));
                drop.physicsBody = body;
                PhysicsWorld syncWorld = this.world;
                BodySpriteSync sync = new BodySpriteSync(drop, body);
                // The connector keeps the sprite in step with the body; removeDrop later looks it
                // up by sprite to remove it.
                syncWorld.connectorManager.add(sync);
                this.particleBatch.addSprite(drop);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        LayerEffectHolder batch = this.particleBatch;
        if (batch != null) {
            // Keeps the batch sized to the drawing surface when that surface changes.
            batch.setSize(width, height);
        }

    }

    public final void removeDrop(TexturedShape drop) {
        if (drop != null) {
            Body body = (Body) drop.physicsBody;
            if (body != null) {
                long now = SystemClock.elapsedRealtime();
                long birthTime = drop.spawnTime;
                long delay = this.spawnDelay;
                // A drop is freed only once more than spawnDelay ms have passed since its birth
                // time; before its birth time the difference is negative and nothing happens.
                if (now - birthTime > delay) {
                    PhysicsConnectorManager connectors = this.world.connectorManager;
                    // The connector is removed before the body is destroyed, so nothing syncs a
                    // sprite to a freed body.
                    connectors.remove(connectors.findPhysicsConnectorByShape(drop));
                    this.world.destroyBody(body);
                    this.particleBatch.removeSprite(drop);
                } else if ((float) (now - birthTime) > (float) delay * 0.8F) {
                    drop.setRotation(0.0F);
                }

            }
        }
    }
}
