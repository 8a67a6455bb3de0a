/*
 * Drives one frame of a weather particle scene: with mode 0 it advances a RainEffect, otherwise a
 * SnowEffect, reading and changing that scene's fields directly. For rain, each update may spawn a
 * batch of drops on a frame-count cycle, passes queued drops to removeDrop, and lazily builds one
 * or three kinematic platforms over the layout columns. For snow, a level change rebuilds the
 * static pile bodies, the contact listener is installed once, at most one flake is spawned or
 * recycled per spawn period, both sprite queue sets are updated, and static platforms are built.
 * Platforms and pile bodies live in the scene's physics world and persist across updates, because
 * each is created only while its field is still null.
 */
package weather.effect;

import com.vivo.weather.utils.PreferenceUtils;

import android.os.SystemClock;

import adbase.AppUiUtils;
import app.ui.image.CompositeBridge;
import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.BodyDef;
import com.vivo.oricollision.box2d.FixtureDef;
import com.vivo.symeno.entity.shapes.IEShape;
import org.jbox2d.common.Vec2;
import com.vivo.systemlighteffect.smear.TrailBuffer;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.symeno.entity.Sprite;
import app.core2.MultiRoleHandler;
import outline.ThemeRadiusUtil;
import pager.StringHelper;
import app.physics.BodyBuilder;
import app.physics.BodySpriteSync;
import app.physics.shape.CircleShape2;
import app.physics.shape.RoundRectShape;
import app.sprite.SpriteFactory;
import app.sprite.TexturedShape;
import app.render.update.UpdateListener;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds no state beyond its two final fields, so one instance can be registered as an
 * UpdateListener and called every frame; all per-frame state lives on the scene.
 */
public final class RainSnowUpdater implements UpdateListener {

    /**
     * Selects the branch in onUpdate: 0 runs the rain path and every other value runs the snow
     * path. The scene is cast to the matching subclass, so a mismatched pair throws
     * ClassCastException on the first update.
     */
    public final int mode;
    public final BaseBothView scene;

    /**
     * Both values are stored as given; nothing is checked until onUpdate casts the scene.
     */
    public RainSnowUpdater(BaseBothView scene, int mode) {
        this.mode = mode;
        this.scene = scene;
    }

    @Override
    public final void onUpdate(float deltaTime) {
        int i = mode;
        BaseBothView obj = scene;
        switch (i) {
            case 0:
                RainEffect rain = (RainEffect) obj;
                // fallSpeed works as a frame counter here: drops spawn only on updates where it is
                // 0, and the increment below wraps it back to 0 once it exceeds
                // retryLimits[level]. With a limit of 3 the counter runs 0, 1, 2, 3 and then
                // resets, so a batch spawns every fourth update.
                if (rain.fallSpeed == 0) {
                    // The drop fixture is built once, on the first spawning update, and kept on
                    // the scene; because of the null check, later changes to density or
                    // filterGroup do not reach it.
                    if (rain.dropFixtureDef == null) {
                        rain.dropFixtureDef = new FixtureDef();
                        rain.dropFixtureDef.density = rain.density;
                        rain.dropFixtureDef.friction = 0F;
                        rain.dropFixtureDef.restitution = 0F;
                        rain.dropFixtureDef.filter.groupIndex = rain.filterGroup;
                    }
                    // Nothing spawns until ready is set, but the counter below still advances.
                    if (rain.ready) {
                        // The horizontal layout splits the width into three spans that match the
                        // three platforms built further down. The first is padding to
                        // padding+windSpeed. The second has width w = (boundWidth - 2*padding -
                        // 2*gap - windSpeed)/2 and starts gap further right. The last has width w
                        // and ends at boundWidth - padding. With boundWidth 1000, padding 20, gap
                        // 10 and windSpeed 400, w is 270 and the spans are 20..420, 430..700 and
                        // 710..980.
                        if (rain.needHorizontal) {
                            // The first argument is a random value in [0, windSpeed), a fraction
                            // of the span width.
                            float f = rain.windSpeed * rain.spawnRandom.nextFloat();
                            float f1 = rain.padding;
                            // The count per span is the level's base from threadCounts plus 0 to 5
                            // extra from nextInt(6); the first span uses the whole count.
                            int j = QualityPresets.threadCounts[rain.level] + rain.spawnRandom.nextInt(6);
                            rain.spawnDrops(f, rain.windAngle - 1, rain.windSpeed, f1, rain.dropSize, j);
                            float f2 = (((rain.boundWidth - rain.padding * 2F) - rain.gap * 2F) - rain.windSpeed)
                                    / 2F;
                            float f3 = f2 * rain.spawnRandom.nextFloat();
                            float f4 = rain.padding + rain.windSpeed + rain.gap;
                            int k = QualityPresets.threadCounts[rain.level] + rain.spawnRandom.nextInt(6);
                            // The two side spans get half their drawn count by integer division,
                            // so a base of 4 plus 3 gives 3 drops each.
                            rain.spawnDrops(f3, rain.windAngle - 1, f2, f4, rain.dropSize, k / 2);
                            float f5 = (((rain.boundWidth - rain.padding * 2F) - rain.gap * 2F) - rain.windSpeed)
                                    / 2F;
                            float f6 = f5 * rain.spawnRandom.nextFloat();
                            // Start of the third span: the right edge boundWidth - padding minus
                            // its width f5, so the span ends padding short of the bound.
                            float f7 = rain.boundWidth - rain.padding - f5;
                            int l = QualityPresets.threadCounts[rain.level] + rain.spawnRandom.nextInt(6);
                            rain.spawnDrops(f6, rain.windAngle - 1, f5, f7, rain.dropSize, l / 2);
                        } else {
                            // Single-column layout: one span of cardWidth centred in boundWidth,
                            // starting at (boundWidth - cardWidth)/2. With boundWidth 1000 and
                            // cardWidth 800 it covers 100..900.
                            float f8 = rain.cardWidth * rain.spawnRandom.nextFloat();
                            float f9 = (rain.boundWidth - rain.cardWidth) * 0.5F;
                            int i1 = QualityPresets.threadCounts[rain.level] + rain.spawnRandom.nextInt(6);
                            rain.spawnDrops(f8, rain.windAngle - 1, rain.cardWidth, f9, rain.dropSize, i1);
                        }
                    }
                }
                // Runs on every rain update, whether or not drops spawned.
                if (++rain.fallSpeed > QualityPresets.retryLimits[rain.level])
                    rain.fallSpeed = 0;
                // Drops waiting in the batch's pendingSprites queue are passed one by one to
                // removeDrop; the empty check skips both loops when nothing is queued.
                if (!rain.particleBatch.pendingSprites.isEmpty()) {
                    LinkedBlockingQueue<TexturedShape> linkedBlockingQueue = rain.particleBatch.pendingSprites;
                    if (linkedBlockingQueue instanceof List) {
                        for (int i1 = linkedBlockingQueue.size() - 1; i1 >= 0; i1--)
                            rain.removeDrop((TexturedShape) ((List) linkedBlockingQueue).get(i1));

                    } else {
                        for (TexturedShape drop : linkedBlockingQueue)
                            rain.removeDrop(drop);

                    }
                }
                // Platforms are created lazily and only once windAngle is positive. Each
                // platform's centre y is windAngle plus half of its height argument: cardMargin in
                // the three-column layout and platformHeight in the single one.
                if (rain.needHorizontal) {
                    // The first platform is centred at padding + windSpeed/2 with windSpeed/2 as
                    // its first size argument, so it sits over the first spawn span. The body is
                    // kinematic with friction 1 and no restitution, and it is stored both on the
                    // scene as primaryBody and on the shape as physicsBody.
                    if (rain.baseGroup == null && !(rain.windAngle <= 0F)) {
                        WeatherLog.debug("RainEx", "createPlatformInScene1");
                        float f10 = 0.5F * rain.windSpeed;
                        float f16 = 0.5F * rain.cardMargin;
                        float f22 = rain.padding + f10;
                        float f28 = rain.windAngle + f16;
                        FixtureDef fixtureDef = new FixtureDef();
                        fixtureDef.density = 10F;
                        fixtureDef.friction = 1F;
                        fixtureDef.restitution = 0F;
                        rain.baseGroup = new RoundRectShape(f22, f28, IEShape.BodyType.KINEMATIC, rain.bodyGroup);
                        rain.baseGroup.setRoundRect(f10, f16, rain.dropSize, rain.dropSize);
                        rain.primaryBody = BodyBuilder.createBody(rain.world, rain.baseGroup,
                                rain.baseGroup.bodyType, fixtureDef);
                        rain.baseGroup.physicsBody = rain.primaryBody;
                    }
                    // The middle platform uses the same width w as the middle spawn span and is
                    // centred at padding + windSpeed + gap + w/2. When it is not built,
                    // primaryGroup stays null, so this block, including its debug log, runs again
                    // on every update. Its body is stored as secondaryBody.
                    if (rain.primaryGroup == null && !(rain.windAngle <= 0F)) {
                        float f11 = ((rain.boundWidth - (rain.padding * 2F) - (rain.gap * 2F)) - rain.windSpeed)
                                / 2F;
                        WeatherLog.debug("RainEx", (new StringBuilder()).append("createPlatformInScene2,platform1Width:")
                                .append(f11).toString());
                        float f17 = 0.5F * f11;
                        float f23 = 0.5F * rain.cardMargin;
                        float f29 = rain.padding + rain.windSpeed + rain.gap + f17;
                        float f33 = rain.windAngle + f23;
                        FixtureDef fixtureDef1 = new FixtureDef();
                        fixtureDef1.density = 10F;
                        fixtureDef1.friction = 1F;
                        fixtureDef1.restitution = 0F;
                        // only build the platform when it is wider than a drop
                        if (!(f11 < rain.dropSize)) {
                            rain.primaryGroup = new RoundRectShape(f29, f33, IEShape.BodyType.KINEMATIC, rain.bodyGroup);
                            rain.primaryGroup.setRoundRect(f17, f23, rain.dropSize, rain.dropSize);
                            rain.secondaryBody = BodyBuilder.createBody(rain.world, rain.primaryGroup,
                                    rain.primaryGroup.bodyType, fixtureDef1);
                            rain.primaryGroup.physicsBody = rain.secondaryBody;
                        }
                    }
                    // The right platform mirrors the middle one: width w, centred at boundWidth -
                    // padding - w/2. It is skipped under the same dropSize rule, which leaves
                    // secondaryGroup null and retried each update, and its body is stored as
                    // tertiaryBody.
                    if (rain.secondaryGroup == null && !(rain.windAngle <= 0F)) {
                        WeatherLog.debug("RainEx", "createPlatformInScene3");
                        float f12 = ((rain.boundWidth - (rain.padding * 2F) - (rain.gap * 2F)) - rain.windSpeed)
                                / 2F;
                        float f18 = 0.5F * f12;
                        float f24 = 0.5F * rain.cardMargin;
                        float f30 = (rain.boundWidth - rain.padding) - f18;
                        float f34 = rain.windAngle + f24;
                        FixtureDef fixtureDef2 = new FixtureDef();
                        fixtureDef2.density = 10F;
                        fixtureDef2.friction = 1F;
                        fixtureDef2.restitution = 0F;
                        if (!(f12 < rain.dropSize)) {
                            rain.secondaryGroup = new RoundRectShape(f30, f34, IEShape.BodyType.KINEMATIC, rain.bodyGroup);
                            rain.secondaryGroup.setRoundRect(f18, f24, rain.dropSize, rain.dropSize);
                            rain.tertiaryBody = BodyBuilder.createBody(rain.world, rain.secondaryGroup,
                                    rain.secondaryGroup.bodyType, fixtureDef2);
                            rain.secondaryGroup.physicsBody = rain.tertiaryBody;
                        }
                    }
                } else if (rain.baseGroup == null && !(rain.windAngle <= 0F)) {
                    // The single-column layout builds one platform centred at boundWidth/2, with
                    // cardWidth/2 and platformHeight/2 as its size arguments, matching the single
                    // spawn span. Like the three-column platforms, it uses dropSize for both
                    // corner values.
                    WeatherLog.debug("RainEx", "createPlatformInScene");
                    float f13 = rain.cardWidth * 0.5F;
                    float f19 = rain.platformHeight * 0.5F;
                    float f25 = rain.boundWidth * 0.5F;
                    float f31 = rain.windAngle + f19;
                    FixtureDef fixtureDef3 = new FixtureDef();
                    fixtureDef3.density = 10F;
                    fixtureDef3.friction = 1F;
                    fixtureDef3.restitution = 0F;
                    rain.baseGroup = new RoundRectShape(f25, f31, IEShape.BodyType.KINEMATIC, rain.bodyGroup);
                    rain.baseGroup.setRoundRect(f13, f19, rain.dropSize, rain.dropSize);
                    rain.primaryBody = BodyBuilder.createBody(rain.world, rain.baseGroup,
                            rain.baseGroup.bodyType, fixtureDef3);
                    rain.baseGroup.physicsBody = rain.primaryBody;
                }
                break;

            default:
                // The snow path runs in this order: rebuild pile bodies after a level change,
                // install the contact listener once, spawn or recycle a flake when the period has
                // elapsed, update both sprite queue sets, then build any missing platforms.
                SnowEffect snow = (SnowEffect) obj;
                // A level change first destroys all three pile bodies, so the rebuild below starts
                // from null fields; level 0 leaves them all destroyed.
                if (snow.levelChanged) {
                    if (snow.leftBody != null) {
                        snow.world.destroyBody(snow.leftBody);
                        snow.leftBody = null;
                    }
                    if (snow.centerBody != null) {
                        snow.world.destroyBody(snow.centerBody);
                        snow.centerBody = null;
                    }
                    if (snow.rightBody != null) {
                        snow.world.destroyBody(snow.rightBody);
                        snow.rightBody = null;
                    }
                    // In the three-column layout each column gets its own pile body. sizeUnit is
                    // overwritten by each block in turn, so after a level-2 rebuild it ends at the
                    // pixel size of 6dp. For levels other than 1 and 2 it is not set at all, and
                    // the 0.6 factor multiplies whatever value an earlier rebuild left.
                    if (snow.needHorizontal) {
                        if (snow.level != 0) {
                            float f19;
                            float f20;
                            if (snow.level == 1) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(13F, snow.context);
                                f20 = 0.84F;
                            } else if (snow.level == 2) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(13F, snow.context);
                                f20 = 0.78F;
                            } else {
                                f20 = 0.6F;
                            }
                            // The left pile is centred at padding + bodyWidth/2, with bodyWidth/2
                            // and the factor times sizeUnit as its size arguments; at level 1 that
                            // factor is 0.84 of 13dp in pixels.
                            f19 = snow.bodyWidth * 0.5F;
                            // The bridge is built from the asset only once, with the size current
                            // at that moment, and later rebuilds reuse it even if bodyWidth or
                            // sizeUnit have changed.
                            if (snow.bridgeA == null)
                                snow.bridgeA = new CompositeBridge(
                                        snow.resourceLoader.createAssetFile("snow_init_ratio.xml"),
                                        new Vec2[]{new Vec2(snow.bodyWidth, snow.sizeUnit)});
                            // Only level 2 picks the heavy shape name; level 1 and every other
                            // non-zero level use the mid one.
                            String s;
                            if (snow.level == 1) {
                                s = "mid_snow_init";
                            } else if (snow.level == 2)
                                s = "heavy_snow_init";
                            else
                                s = "mid_snow_init";
                            if (snow.leftBody == null) {
                                snow.leftBody = snow.bridgeA.createBody(s, snow.world.world,
                                        f19 + snow.padding, snow.baseOffset, f19, f20 * snow.sizeUnit);
                                snow.leftBody.setType(BodyDef.BodyType.StaticBody);
                                // The pile is made static and tagged with user data -2, distinct
                                // from the -1 given to platforms and the -3 given to flakes.
                                snow.leftBody.setUserData(Integer.valueOf(-2));
                            }
                        }
                        if (snow.level != 0) {
                            float f21;
                            if (snow.level == 1) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(4F, snow.context);
                                f21 = 0.64F;
                            } else if (snow.level == 2) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(5F, snow.context);
                                f21 = 0.55F;
                            } else {
                                f21 = 0.6F;
                            }
                            // Centre pile: width w = (boundWidth - 2*padding - 2*gap -
                            // bodyWidth)/2, centred at padding + bodyWidth + gap + w/2, the same
                            // column the middle snow platform uses. With boundWidth 1000, padding
                            // 20, gap 10 and bodyWidth 400, w is 270 and the centre x is 565.
                            float f31 = (((snow.boundWidth - (snow.padding * 2F)) - (snow.gap * 2F)) - snow.bodyWidth)
                                    / 2F;
                            float f35 = ((snow.padding + snow.bodyWidth) + snow.gap) + f31 / 2F;
                            if (snow.bridgeB == null)
                                snow.bridgeB = new CompositeBridge(
                                        snow.resourceLoader.createAssetFile("snow_init_fold_detail1.xml"),
                                        new Vec2[]{new Vec2(f31, snow.sizeUnit)});
                            String s1;
                            if (snow.level == 1) {
                                s1 = "mid_snow_init";
                            } else if (snow.level == 2)
                                s1 = "heavy_snow_init";
                            else
                                s1 = "mid_snow_init";
                            if (snow.centerBody == null) {
                                snow.centerBody = snow.bridgeB.createBody(s1, snow.world.world, f35,
                                        snow.baseOffset, f31 * 0.5F, f21 * snow.sizeUnit);
                                snow.centerBody.setType(BodyDef.BodyType.StaticBody);
                                snow.centerBody.setUserData(Integer.valueOf(-2));
                            }
                        }
                        if (snow.level != 0) {
                            float f25;
                            if (snow.level == 1) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(4F, snow.context);
                                f25 = 0.55F;
                            } else if (snow.level == 2) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(6F, snow.context);
                                f25 = 0.58F;
                            } else {
                                f25 = 0.6F;
                            }
                            float f26 = (((snow.boundWidth - snow.padding * 2F) - snow.gap * 2F)
                                    - snow.bodyWidth)
                                    / 2F;
                            // The right pile uses the same width w, but its centre is 5dp further
                            // left than the right platform's centre at boundWidth - padding - w/2.
                            float f32 = snow.boundWidth - snow.padding - PreferenceUtils.dpToPx(5F, snow.context)
                                    - f26 / 2F;
                            if (snow.bridgeC == null)
                                snow.bridgeC = new CompositeBridge(
                                        snow.resourceLoader.createAssetFile("snow_init_fold_detail2.xml"),
                                        new Vec2[]{new Vec2(f26, snow.sizeUnit)});
                            String s2;
                            if (snow.level == 1) {
                                s2 = "mid_snow_init";
                            } else if (snow.level == 2)
                                s2 = "heavy_snow_init";
                            else
                                s2 = "mid_snow_init";
                            if (snow.rightBody == null) {
                                snow.rightBody = snow.bridgeC.createBody(s2, snow.world.world, f32,
                                        snow.baseOffset, f26 * 0.5F, f25 * snow.sizeUnit);
                                snow.rightBody.setType(BodyDef.BodyType.StaticBody);
                                snow.rightBody.setUserData(Integer.valueOf(-2));
                            }
                        }
                    } else {
                        // The single-column layout builds only leftBody, centred at boundWidth/2
                        // with cardWidth/2 as its width argument; centerBody and rightBody stay
                        // null after the destruction above.
                        float f27;
                        if (snow.level != 0) {
                            float f13;
                            if (snow.level == 1) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(13F, snow.context);
                                f13 = 0.84F;
                            } else if (snow.level == 2) {
                                snow.sizeUnit = PreferenceUtils.dpToPx(13F, snow.context);
                                f13 = 0.78F;
                            } else {
                                f13 = 0.6F;
                            }
                            // bridgeA is shared with the three-column branch, so whichever branch
                            // creates it first fixes its size vector: bodyWidth there, cardWidth
                            // here.
                            if (snow.bridgeA == null)
                                snow.bridgeA = new CompositeBridge(
                                        snow.resourceLoader.createAssetFile("snow_init_ratio.xml"),
                                        new Vec2[]{new Vec2(snow.cardWidth, snow.sizeUnit)});
                            f27 = snow.boundWidth / 2F;
                            String s3;
                            if (snow.level == 1) {
                                s3 = "mid_snow_init";
                            } else if (snow.level == 2)
                                s3 = "heavy_snow_init";
                            else
                                s3 = "mid_snow_init";
                            if (snow.leftBody == null) {
                                snow.leftBody = snow.bridgeA.createBody(s3, snow.world.world, f27,
                                        snow.baseOffset, snow.cardWidth * 0.5F, f13 * snow.sizeUnit);
                                snow.leftBody.setType(BodyDef.BodyType.StaticBody);
                                snow.leftBody.setUserData(Integer.valueOf(-2));
                            }
                        }
                    }
                    // Clearing the flag makes the rebuild run once per level change rather than on
                    // every update.
                    snow.levelChanged = false;
                }
                // dirty guards only the listener installation: the MultiRoleHandler is set on the
                // world the first time this runs and is not replaced here afterwards.
                if (!snow.dirty) {
                    snow.world.world.setContactListener(new MultiRoleHandler(this, 22));
                    snow.dirty = true;
                }
                // Flakes are time-based rather than frame-based: one is due when at least period
                // milliseconds have passed since lastSpawn and the scene is ready. With period 200
                // and lastSpawn 850, an update at 1000 waits, while one at 1060 spawns and sets
                // lastSpawn to 1060.
                long l1 = SystemClock.elapsedRealtime();
                if (l1 - snow.lastSpawn >= snow.period && snow.ready) {
                    float f14 = snow.boundWidth;
                    // The spawn x is uniform over [0, boundWidth); new flakes use it as their x,
                    // and recycled ones use x/64.
                    float f = f14 * snow.random.nextFloat();
                    // A missing texture only logs an error; lastSpawn is still advanced below, so
                    // the next attempt waits a full period.
                    if (snow.ballTexture == null) {
                        WeatherLog.error("SnowEx", "Null of mBodyTex.");
                    } else {
                        // reuse a recycled sprite when one is available
                        Sprite recycledSprite;
                        // Finished sprites are taken from the doneQueue of the pixelBuffer queue
                        // set; a new one is built only when that queue is empty.
                        if (((RenderQueues) snow.trailBuffer.pixelBuffer).doneQueue.size() > 0) {
                            AppUiUtils.logDebug("ESpriteManager", "复用Entity");
                            recycledSprite = (Sprite) ((RenderQueues) snow.trailBuffer.pixelBuffer).doneQueue.poll();
                        } else {
                            AppUiUtils.logDebug("ESpriteManager", "创建Entity");
                            recycledSprite = null;
                        }
                        if (recycledSprite == null) {
                            FixtureDef fixtureDef3 = new FixtureDef();
                            fixtureDef3.density = 0F;
                            fixtureDef3.friction = 1F;
                            fixtureDef3.restitution = 0F;
                            // With a loop bound of 1 the body runs once, creating a single flake
                            // per spawn.
                            for (byte byte1 = 0; (float) byte1 < 1F;) {
                                // Size is shrink plus up to easing, spin is zero plus up to half,
                                // and the starting rotation is 0 to 180; new flakes start at y
                                // -50.
                                float f3 = snow.shrink + snow.random.nextFloat() * snow.easing;
                                float f4 = snow.zero + snow.random.nextFloat() * snow.half;
                                float f5 = snow.random.nextFloat() * 180F;
                                if (snow.ballTexture == null) {
                                    WeatherLog.error("SnowEx", "mBodyTex == null");
                                    break;
                                }
                                TexturedShape circleEntity = SpriteFactory.createSprite(f, -50F, f3, snow.ballTexture,
                                        IEShape.BodyType.DYNAMIC, snow.bodyGroup);
                                circleEntity.setRotation(f5);
                                circleEntity.textureScaleX = 0.17F;
                                circleEntity.textureScaleY = 0.17F;
                                circleEntity.setSpin(f4);
                                circleEntity.shapeType2 = IEShape.ShapeType.CIRCLE;
                                // The collision circle uses half the sprite size times the 0.17
                                // texture scale, so a size of 100 gives 8.5 for all three radius
                                // fields.
                                float f10 = circleEntity.size * 0.5F;
                                CircleShape2 circleShape = new CircleShape2(circleEntity.x, circleEntity.y,
                                        IEShape.BodyType.DYNAMIC, circleEntity.drawContext);
                                float f11 = f10 * circleEntity.textureScaleX;
                                circleShape.radius = f11;
                                circleShape.radiusX = f11;
                                circleShape.radiusY = f11;
                                circleEntity.sprite = circleShape;
                                circleEntity.spawnTime = SystemClock.elapsedRealtime();
                                Body body = BodyBuilder.createBody(snow.world, circleEntity,
                                        circleEntity.bodyType, fixtureDef3);
                                // The horizontal speed is drawn from negShakeAmount up to
                                // shakeAmount. The vertical velocity starts at 0, so the fall
                                // comes from the world rather than from this call.
                                float f6 = snow.negShakeAmount;
                                float f7 = snow.shakeAmount - f6;
                                float f8 = snow.random.nextFloat();
                                f6 += f7 * f8;
                                body.setLinearVelocity(f6, 0F);
                                // Damping of 0.2 gradually slows the sideways drift, and -3 tags
                                // the body as a flake.
                                body.setLinearDamping(0.2F);
                                body.setUserData(Integer.valueOf(-3));
                                // The sync connector pairs the sprite with its body, the particle
                                // batch receives the sprite, and the pendingQueue offer places it
                                // in the queue set that updateSprites processes below.
                                snow.world.connectorManager.add(new BodySpriteSync(circleEntity, body));
                                snow.particleBatch.addSprite(circleEntity);
                                circleEntity.physicsBody = body;
                                ((RenderQueues) snow.trailBuffer.pixelBuffer).pendingQueue.offer(circleEntity);
                                byte1++;
                            }

                        } else {
                            // If the recycled sprite has no body, it has already been polled from
                            // doneQueue but is neither re-added to the batch nor queued, so that
                            // spawn produces no flake.
                            Body reusedBody = (Body) recycledSprite.physicsBody;
                            if (reusedBody != null) {
                                // Reuse moves the existing body instead of building a new one.
                                // Both coordinates are divided by 64: x as f/64, and y as
                                // -0.78125, which is -50/64. The current angle is kept. The speed
                                // is drawn again between negShakeAmount and shakeAmount as for new
                                // flakes, so -2 and 2 with a draw of 0.75 give 1.
                                reusedBody.setTransform(f / 64F, -0.78125F, reusedBody.getAngle());
                                float f9 = snow.negShakeAmount;
                                float f15 = snow.shakeAmount - f9;
                                float f12 = snow.random.nextFloat();
                                f9 += f15 * f12;
                                reusedBody.setLinearVelocity(f9, 0F);
                                // setActive(true) makes the body take part in the simulation
                                // again. spawnTime and spin are refreshed, while size, texture
                                // scale and collision radius stay as first created.
                                reusedBody.setActive(true);
                                reusedBody.setUserData(Integer.valueOf(-3));
                                recycledSprite.spawnTime = SystemClock.elapsedRealtime();
                                float f16 = snow.zero;
                                float f17 = snow.half;
                                recycledSprite.setSpin(f16 + f17 * snow.random.nextFloat());
                                recycledSprite.physicsBody = reusedBody;
                                snow.particleBatch.addSprite(recycledSprite);
                                ((RenderQueues) snow.trailBuffer.pixelBuffer).pendingQueue.offer(recycledSprite);
                            }
                        }
                    }
                    // Set even when no flake was made, which keeps the spawn timing regular.
                    snow.lastSpawn = l1;
                }
                TrailBuffer trailBuffer = snow.trailBuffer;
                // Debug line reporting the pending and done queue sizes of both queue sets.
                AppUiUtils.logDebug("ESpriteManager",
                        "mBothQ: queue.size=" + ((RenderQueues) trailBuffer.pixelBuffer).pendingQueue.size() + " , rey.size="
                        + ((RenderQueues) trailBuffer.pixelBuffer).doneQueue.size()
                        + " ]]]]mESpriteQ: queue.size=" + ((RenderQueues) trailBuffer.pixelArray).pendingQueue.size()
                        + " , rey.size=" + ((RenderQueues) trailBuffer.pixelArray).doneQueue.size());
                // Both queue sets are updated on every snow update, after any new flake was
                // offered, so a flake queued in this update is included.
                trailBuffer.updateSprites((RenderQueues) trailBuffer.pixelBuffer);
                trailBuffer.updateSprites((RenderQueues) trailBuffer.pixelArray);
                // Snow platforms are static, with friction 1 and no restitution, and are tagged
                // -1. Each is made once, and only while baseOffset is positive. Its centre y is
                // baseOffset + platformHeight/2 and platformHeight/2 is its height argument, so it
                // spans baseOffset to baseOffset + platformHeight.
                if (snow.needHorizontal) {
                    if (snow.baseGroup == null && snow.baseOffset > 0) {
                        WeatherLog.debug("SnowEx", "createPlatformInScene1");
                        // The left platform is centred at padding + bodyWidth/2, the same column
                        // as the left pile, and is built without a width check.
                        float f36 = snow.bodyWidth * 0.5F;
                        float f37 = snow.padding + f36;
                        FixtureDef fixtureDef4 = new FixtureDef();
                        fixtureDef4.friction = 1F;
                        fixtureDef4.restitution = 0F;
                        // corner radius follows the theme's radius level
                        int radiusIndex = ThemeRadiusUtil.getInstance().getFilletLevel();
                        // The corner radius comes from the theme's fillet level: -1 gives 18dp,
                        // and other levels index the table by level % 4, so level 2 gives 25dp and
                        // level 5 wraps to 18dp.
                        float f38 = PreferenceUtils.dpToPx(radiusIndex == -1 ? 18 : (new int[]{6, 18, 25, 35})[radiusIndex % 4],
                                snow.context);
                        float f39 = snow.platformHeight * 0.5F + snow.baseOffset;
                        snow.baseGroup = new RoundRectShape(f37, f39, IEShape.BodyType.STATIC, snow.bodyGroup);
                        snow.baseGroup.setRoundRect(f36, snow.platformHeight * 0.5F, f38, f38);
                        snow.primaryBody = BodyBuilder.createBody(snow.world, snow.baseGroup,
                                snow.baseGroup.bodyType, fixtureDef4);
                        snow.primaryBody.setUserData(Integer.valueOf(-1));
                    }
                    if (snow.primaryGroup == null && snow.baseOffset > 0) {
                        WeatherLog.debug("SnowEx", "createPlatformInScene2");
                        // The middle platform has the same width w as the middle pile and is
                        // centred at padding + bodyWidth + gap + w/2. It is skipped when w is
                        // smaller than the corner radius, which leaves primaryGroup null, so the
                        // check and its log repeat on the next update.
                        float f40 = (((snow.boundWidth - snow.padding * 2F) - snow.gap * 2F) - snow.bodyWidth) / 2F;
                        StringHelper.appendAndLog(new StringBuilder("createPlatformInScene2 platform1Width:").append(f40)
                                .append("//").append(snow.boundWidth).append("//"), snow.bodyWidth, "SnowEx");
                        float f41 = f40 / 2F + (snow.padding + snow.bodyWidth + snow.gap);
                        FixtureDef fixtureDef5 = new FixtureDef();
                        fixtureDef5.friction = 1F;
                        fixtureDef5.restitution = 0F;
                        int radiusIndex = ThemeRadiusUtil.getInstance().getFilletLevel();
                        float f42 = PreferenceUtils.dpToPx(radiusIndex == -1 ? 18 : (new int[]{6, 18, 25, 35})[radiusIndex % 4],
                                snow.context);
                        if (!(f40 < f42)) {
                            float f43 = snow.platformHeight * 0.5F + snow.baseOffset;
                            snow.primaryGroup = new RoundRectShape(f41, f43, IEShape.BodyType.STATIC, snow.bodyGroup);
                            snow.primaryGroup.setRoundRect(f40 * 0.5F, snow.platformHeight * 0.5F, f42, f42);
                            snow.secondaryBody = BodyBuilder.createBody(snow.world, snow.primaryGroup,
                                    snow.primaryGroup.bodyType, fixtureDef5);
                            snow.secondaryBody.setUserData(Integer.valueOf(-1));
                        }
                    }
                    if (snow.secondaryGroup == null && snow.baseOffset > 0) {
                        WeatherLog.debug("SnowEx", "createPlatformInScene3");
                        // The right platform uses the same width rule, is centred at boundWidth -
                        // padding - w/2, and has its body stored as tertiaryBody.
                        float f44 = (((snow.boundWidth - snow.padding * 2F) - snow.gap * 2F) - snow.bodyWidth) / 2F;
                        float f45 = snow.boundWidth - snow.padding - f44 / 2F;
                        FixtureDef fixtureDef6 = new FixtureDef();
                        fixtureDef6.friction = 1F;
                        fixtureDef6.restitution = 0F;
                        int radiusIndex = ThemeRadiusUtil.getInstance().getFilletLevel();
                        float f46 = PreferenceUtils.dpToPx(radiusIndex != -1 ? (new int[]{6, 18, 25, 35})[radiusIndex % 4] : 18,
                                snow.context);
                        if (!(f44 < f46)) {
                            float f47 = snow.platformHeight * 0.5F + snow.baseOffset;
                            snow.secondaryGroup = new RoundRectShape(f45, f47, IEShape.BodyType.STATIC, snow.bodyGroup);
                            snow.secondaryGroup.setRoundRect(f44 * 0.5F, snow.platformHeight * 0.5F, f46, f46);
                            snow.tertiaryBody = BodyBuilder.createBody(snow.world, snow.secondaryGroup,
                                    snow.secondaryGroup.bodyType, fixtureDef6);
                            snow.tertiaryBody.setUserData(Integer.valueOf(-1));
                        }
                    }
                } else if (snow.baseGroup == null && snow.baseOffset > 0) {
                    // Single-column platform: centred at boundWidth/2 with cardWidth/2 as its
                    // width argument, and a fixed 12dp corner radius instead of the theme-based
                    // one.
                    WeatherLog.debug("SnowEx", "createPlatformInScene");
                    float f48 = snow.boundWidth / 2F;
                    FixtureDef fixtureDef7 = new FixtureDef();
                    fixtureDef7.friction = 1F;
                    fixtureDef7.restitution = 0F;
                    int m = PreferenceUtils.dpToPx(12F, snow.context);
                    float f49 = snow.platformHeight * 0.5F + snow.baseOffset;
                    snow.baseGroup = new RoundRectShape(f48, f49, IEShape.BodyType.STATIC, snow.bodyGroup);
                    float f50 = m;
                    snow.baseGroup.setRoundRect(snow.cardWidth * 0.5F, snow.platformHeight * 0.5F, f50, f50);
                    snow.primaryBody = BodyBuilder.createBody(snow.world, snow.baseGroup,
                            snow.baseGroup.bodyType, fixtureDef7);
                    snow.primaryBody.setUserData(Integer.valueOf(-1));
                }
                break;
        }
    }

    @Override
    public final void reset() {
    }
}
