/*
 * Describes one particle emitter and turns its particles into vertex data. initParticle rolls a
 * fresh particle from base values plus variances times signed random factors and passes colours
 * through clamp01. It floors sizes and lifetime and precomputes per-second colour, size and spin
 * steps over the lifetime. writeQuadVertices writes that particle's quad into vertices at the slot
 * named by the shared particleIndex field, so callers set particleIndex before each call. Setters
 * clamp or convert their input before storing it, and ParticleRenderer.start resets active,
 * needsUpdate, elapsedTime and every lifetime.
 */
package com.vivo.weather.dynamic.particle;

import android.content.Context;

import geometry.RectShape;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Random;

import app.zalrinix.Vec4;
import app.shape.ShapePathBuilder;
import app.util3.ResourceUtils;
import range.RandomRange;

public final class ParticleSystem {
    /**
     * initParticle compares endSize and endColor with these objects by reference; while they
     * match, the size and colour steps are zero.
     */
    public static final RandomRange DEFAULT_END_SIZE = new RandomRange(5, -1.0F, -1.0F);
    public static final Vec4 DEFAULT_END_COLOR = new Vec4(1, -1.0F, -1.0F, -1.0F, -1.0F);

    // 发射控制
    public float elapsedTime;
    /**
     * Kept within 0..1 by setEmitFraction; defaults to 0.2.
     */
    public float emitFraction;
    /**
     * Names the particle slot that writeQuadVertices writes; ParticleRenderer.start leaves it
     * equal to particleCount.
     */
    public int particleIndex;
    /**
     * Holds seconds between emissions, default 1/30; setEmitInterval stores the reciprocal of a
     * per-second rate.
     */
    public float emitInterval;
    public float spawnRemainder;
    public int particleCount;
    public int lastUploadedCount;
    public int emitterShape;
    public boolean active;
    public boolean needsUpdate;
    public float emissionBudget;
    /**
     * Holds Particle objects; ParticleRenderer.start reads the first particleCount of them.
     */
    public ArrayList particles = new ArrayList<>();

    // 高级控制
    public final ArrayList modifiers;
    /**
     * A particle's lifetime in seconds is lifeBase plus lifeVariance times a signed random factor,
     * made positive and then at least 0.1.
     */
    public float lifeBase;
    public float lifeVariance;

    // 位置控制
    public RandomRange sourcePosition;
    public RandomRange positionVariance;

    // 方向控制
    public float directionBase;
    public float directionVariance;

    // 尺寸控制
    public RandomRange startSize = new RandomRange(5, Float.NaN, Float.NaN);
    public RandomRange startSizeVariance = new RandomRange(5, Float.NaN, Float.NaN);
    public final RandomRange endSize = DEFAULT_END_SIZE;
    public final RandomRange endSizeVariance = new RandomRange(5, Float.NaN, Float.NaN);
    /**
     * Multiplies every vertex position in writeQuadVertices; as a float field it starts at 0,
     * which puts all corners at the origin until it is set.
     */
    public float renderScale;
    /**
     * In initParticle, sizeScale plus sizeVariance times the colour factor scales each colour
     * channel, not the size.
     */
    public float sizeVariance;
    public float sizeScale;

    // 颜色控制
    public final Vec4 startColorBase = new Vec4(1, 1.0F, 1.0F, 1.0F, 1.0F);
    public final Vec4 startColorVariance = new Vec4();
    public final Vec4 endColor = DEFAULT_END_COLOR;
    public final Vec4 endColorVariance = new Vec4();

    // 渲染缓冲区
    public float[] vertices;
    public short[] indices;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public int indexOffset;
    public int floatsPerVertex;
    public int bufferCapacity;
    public int verticesPerQuad;
    public int positionOffset;
    public int colorOffset;

    // 渲染属性
    public final Context context;
    public int sourceFlags;
    public final BlendMode2 blendMode;
    public final float alphaScale;
    public final int textureUnit;
    public int textureHandle;
    public int texCoordOffset;
    public float[] textureCoords;

    // 自旋与范围控制
    public float spinBase;
    public float spinVariance;
    public float alphaDecay;
    public float sizeDecay;
    public float xRangeMin;
    public float xRangeMax;
    public float yRangeMin;
    public float yRangeMax;

    /**
     * Supplies speed, angle and spin, each with a variance, that initParticle reads.
     */
    public final ShapePathBuilder transform;
    public final ArrayList spareList;

    public ParticleSystem(final Context context) {
        ParticleSystem$Mode mode = ParticleSystem$Mode.GRAVITY;
        this.emitInterval = 1.0F / 30F;
        this.emitFraction = 0.2F;
        this.active = true;
        this.needsUpdate = true;
        this.particleCount = 0;
        this.sourcePosition = new RandomRange(6, 0.0F, 0.0F);
        this.positionVariance = new RandomRange(6, 0.0F, 0.0F);
        this.sizeScale = 1.0F;
        this.xRangeMin = -2.1474836E09F;
        this.xRangeMax = 2.1474836E09F;
        this.yRangeMin = -2.1474836E09F;
        this.yRangeMax = 2.1474836E09F;
        BlendMode2 defaultBlend = new BlendMode2();
        // GL_ONE, GL_ONE_MINUS_SRC_ALPHA
        defaultBlend.srcFactor = 1;
        defaultBlend.dstFactor = 771;
        this.blendMode = defaultBlend;
        this.textureUnit = 1;
        this.textureHandle = -1;
        this.transform = new ShapePathBuilder(this);
        this.spareList = new ArrayList();
        this.alphaScale = 1.0F;
        this.modifiers = new ArrayList();
        this.context = context;
    }

    public final void setSizeVarianceScale(final float n) {
        // Sets the variance as a fraction of the current start size: startSize (40, 20) with n
        // 0.25 gives (10, 5), so a factor of -1 yields (30, 15). Call it after startSize is set.
        this.startSizeVariance.x = this.startSize.x * n;
        this.startSizeVariance.y = this.startSize.y * n;
    }

    public final void addModifier(final RectShape rectShape) {
        this.modifiers.add(rectShape);
    }

    public final void setYRange(final int yRangeMin, final int yRangeMax) {
        // Stored as given; min and max are not compared or swapped.
        this.yRangeMax = yRangeMax;
        this.yRangeMin = yRangeMin;
    }

    public final void setXRange(final int xRangeMin, final int xRangeMax) {
        this.xRangeMin = xRangeMin;
        this.xRangeMax = xRangeMax;
    }

    public final void setPositionVariance(final float x, final float y) {
        // A new RandomRange replaces the old one; initParticle reads it per particle, so only
        // particles initialised later get the new variance.
        this.positionVariance = new RandomRange(6, x, y);
    }

    public final void setEmitFraction(float emitFraction) {
        // Clamps into 0..1: -0.5 becomes 0 and 1.7 becomes 1; NaN fails both tests and is stored
        // unchanged.
        if (emitFraction < 0.0F) {
            emitFraction = 0.0F;
        }
        this.emitFraction = ((emitFraction > 1.0F) ? 1.0F : emitFraction);
    }

    public final void setSourcePosition(final float x, final float y) {
        this.sourcePosition = new RandomRange(6, x, y);
    }

    public final void setEmitInterval(final float n) {
        // Takes a rate per second and keeps seconds per emission: 60 gives about 0.0167, and zero
        // throws IllegalArgumentException.
        if (n != 0.0F) {
            this.emitInterval = 1.0F / n;
            return;
        }
        throw new IllegalArgumentException("EmmitRate must bot be zero");
    }

    public final void initParticle(final Particle particle) {
        // Example: lifeBase 2, lifeVariance 3 and a factor of -1 give -1, and abs makes it 1;
        // lifeBase 0 with variance 0 gives 0, raised to the 0.1 floor. The floor keeps the
        // per-second step divisions below finite.
        particle.lifetime = this.lifeBase + this.lifeVariance * ResourceUtils.nextSignedFloat();
        particle.lifetime = Math.abs(particle.lifetime);
        particle.lifetime = Math.max(0.1f, particle.lifetime);
        // Position is sourcePosition plus positionVariance times separate factors for x and y,
        // written into the particle's existing position object, which must not be null.
        particle.position.x = this.sourcePosition.x + this.positionVariance.x * ResourceUtils.nextSignedFloat();
        particle.position.y = this.sourcePosition.y + this.positionVariance.y * ResourceUtils.nextSignedFloat();
        // One factor is shared by all four colour channels, so they move together within their
        // variances.
        final float signedFloat = ResourceUtils.nextSignedFloat();
        final float clamp01 = ResourceUtils.clamp01(this.startColorBase.x + this.startColorVariance.x * signedFloat);
        final float clamp2 = ResourceUtils.clamp01(this.startColorBase.y + this.startColorVariance.y * signedFloat);
        final float clamp3 = ResourceUtils.clamp01(this.startColorBase.z + this.startColorVariance.z * signedFloat);
        final float clamp4 = ResourceUtils.clamp01(this.startColorBase.w + this.startColorVariance.w * signedFloat);
        // The same factor scales each colour by sizeScale + sizeVariance * factor before clamp01
        // again; with sizeScale 1 and sizeVariance 0 that scale is exactly 1.
        final float clamp5 = ResourceUtils.clamp01((this.sizeScale + this.sizeVariance * signedFloat) * clamp01);
        final float clamp6 = ResourceUtils.clamp01((this.sizeScale + this.sizeVariance * signedFloat) * clamp2);
        final float clamp7 = ResourceUtils.clamp01((this.sizeScale + this.sizeVariance * signedFloat) * clamp3);
        final float clamp8 = ResourceUtils.clamp01((this.sizeScale + this.sizeVariance * signedFloat) * clamp4);
        particle.startColor.x = clamp5;
        particle.startColor.y = clamp6;
        particle.startColor.z = clamp7;
        particle.startColor.w = clamp8;
        particle.color.x = clamp5;
        particle.color.y = clamp6;
        particle.color.z = clamp7;
        particle.color.w = clamp8;
        if (this.endColor == DEFAULT_END_COLOR) {
            particle.colorStep.x = 0.0f;
            particle.colorStep.y = 0.0f;
            particle.colorStep.z = 0.0f;
            particle.colorStep.w = 0.0f;
        } else {
            final float signedFloat2 = ResourceUtils.nextSignedFloat();
            final float clamp9 =
                    ResourceUtils.clamp01(this.endColor.x + this.endColorVariance.x * signedFloat2);
            final float clamp10 =
                    ResourceUtils.clamp01(this.endColor.y + this.endColorVariance.y * signedFloat2);
            final float clamp11 =
                    ResourceUtils.clamp01(this.endColor.z + this.endColorVariance.z * signedFloat2);
            final float clamp12 =
                    ResourceUtils.clamp01(this.endColor.w + this.endColorVariance.w * signedFloat2);
            final float clamp13 =
                    ResourceUtils.clamp01(
                            (this.sizeScale + this.sizeVariance * signedFloat2) * clamp9);
            final float clamp14 =
                    ResourceUtils.clamp01(
                            (this.sizeScale + this.sizeVariance * signedFloat2) * clamp10);
            final float clamp15 =
                    ResourceUtils.clamp01(
                            (this.sizeScale + this.sizeVariance * signedFloat2) * clamp11);
            final float clamp16 =
                    ResourceUtils.clamp01(
                            (this.sizeScale + this.sizeVariance * signedFloat2) * clamp12);
            // Steps are per-second changes that reach the end colour after lifetime seconds: start
            // alpha 1, end alpha 0 and lifetime 2 give -0.5.
            particle.colorStep.x = (clamp13 - clamp5) / particle.lifetime;
            particle.colorStep.y = (clamp14 - clamp6) / particle.lifetime;
            particle.colorStep.z = (clamp15 - clamp7) / particle.lifetime;
            particle.colorStep.w = (clamp16 - clamp8) / particle.lifetime;
        }
        final float signedFloat3 = ResourceUtils.nextSignedFloat();
        final float n3 = this.startSize.x + this.startSizeVariance.x * signedFloat3;
        final float n4 = this.startSize.y + this.startSizeVariance.y * signedFloat3;
        // Negative sizes are floored at 0: start 10, variance 15 and factor -1 give -5, stored as
        // 0.
        final float max = Math.max(0.0f, n3);
        final float max2 = Math.max(0.0f, n4);
        particle.startSize.x = max;
        particle.startSize.y = max2;
        particle.size.x = max;
        particle.size.y = max2;
        if (this.endSize == DEFAULT_END_SIZE) {
            // This branch replaces sizeStep with a new zero range; the other branch writes into
            // the existing sizeStep, which must then not be null.
            particle.sizeStep = new RandomRange(5, 0.0f, 0.0f);
        } else {
            final float signedFloat4 = ResourceUtils.nextSignedFloat();
            final float max3 =
                    Math.max(0.0f, this.endSize.x + this.endSizeVariance.x * signedFloat4);
            final float max4 =
                    Math.max(0.0f, this.endSize.y + this.endSizeVariance.y * signedFloat4);
            particle.sizeStep.x = (max3 - max) / particle.lifetime;
            particle.sizeStep.y = (max4 - max2) / particle.lifetime;
        }
        final float signedFloat5 = ResourceUtils.nextSignedFloat();
        final float n5 = this.spinBase + this.spinVariance * signedFloat5;
        // The end spin is 0, so spinStep unwinds the start spin over the lifetime: 90 degrees over
        // 2 seconds gives -45 per second.
        final float n6 = 0.0f + 0.0f * ResourceUtils.nextSignedFloat();
        particle.startSpin = n5;
        particle.spinStep = (n6 - n5) / particle.lifetime;
        // Velocity is reset to zero; the direction-times-speed vector goes to rotation.axis
        // instead.
        particle.velocity = new RandomRange(6, 0.0F, 0.0F);
        // 0.017453292 is pi/180. Example: direction 90 and speed 10 give roughly (0, 10).
        final double n7 = (this.directionBase + this.directionVariance * ResourceUtils.nextSignedFloat()) * 0.017453292F;
        final float n8 = (float) Math.cos(n7);
        final float n9 = (float) Math.sin(n7);
        final float n10 = this.transform.speed + this.transform.speedVariance * ResourceUtils.nextSignedFloat();
        final RandomRange randomRange = new RandomRange(6, n8 * n10, n9 * n10);
        particle.rotation.axis = randomRange;
        particle.rotation.angle = this.transform.angle + this.transform.angleVariance * ResourceUtils.nextSignedFloat();
        particle.rotation.spin = this.transform.spin + this.transform.spinVariance * ResourceUtils.nextSignedFloat();
        this.transform.getClass();
    }

    /**
     * 把粒子四边形的四个顶点位置和颜色写入顶点数组。
     */
    public final void writeQuadVertices(final Particle particle, RandomRange position, final float alphaScale) {
        // Half-extents of the quad: size (4, 2) gives 2 and 1. vertices must hold at least
        // (particleIndex + 1) * 32 floats.
        final float n = particle.size.x * 0.5f;
        final float n2 = particle.size.y * 0.5f;
        if (particle.startSpin != 0.0f) {
            final Random random = ResourceUtils.random;
            // Corners are rotated by -startSpin degrees with x' = x cos - y sin and y' = x sin + y
            // cos, then offset by position and scaled; the zero-spin branch skips the
            // trigonometry.
            final double n3 = -(particle.startSpin * 0.017453292f);
            final float n4 = (float)Math.cos(n3);
            final float n5 = (float)Math.sin(n3);
            final float n6 = -n * n4;
            final float n7 = -n2 * n5;
            final float n8 = -n * n5;
            final float n9 = -n2 * n4;
            final float n10 = n * n4;
            final float n11 = n * n5;
            final float n12 = n2 * n5;
            final float n13 = n2 * n4;
            final float x = position.x;
            final float y = position.y;
            // In each 8-float vertex, floats 0-1 hold position and 2-5 hold RGBA, and floats 6-7
            // are not written. Offsets 8, 24, 0 and 16 hold the corners (x-w, y-h), (x+w, y-h),
            // (x-w, y+h) and (x+w, y+h).
            this.vertices[8 + particleIndex * 32] = (n6 - n7 + x) * renderScale;
            this.vertices[9 + particleIndex * 32] = (n8 + n9 + y) * renderScale;
            this.vertices[particleIndex * 32 + 24] = (n10 - n7 + x) * renderScale;
            this.vertices[particleIndex * 32 + 25] = (n9 + n11 + y) * renderScale;
            this.vertices[particleIndex * 32 + 0] = (n6 - n12 + x) * renderScale;
            this.vertices[particleIndex * 32 + 1] = (n8 + n13 + y) * renderScale;
            this.vertices[particleIndex * 32 + 16] = (n10 - n12 + x) * renderScale;
            this.vertices[particleIndex * 32 + 17] = (n11 + n13 + y) * renderScale;
        } else {
            final float n14 = position.x - n;
            final float n15 = position.x + n;
            final float n16 = position.y - n2;
            final float n17 = position.y + n2;
            // Example: position (10, 10), size (4, 2) and renderScale 1 give x of 8 or 12 and y of
            // 9 or 11.
            this.vertices[8 + particleIndex * 32] = n14 * renderScale;
            this.vertices[(8 + particleIndex * 32) + 1] = n16 * renderScale;
            this.vertices[particleIndex * 32 + 24] = n15 * renderScale;
            this.vertices[particleIndex * 32 + 25] = n16 * renderScale;
            this.vertices[particleIndex * 32 + 0] = n14 * renderScale;
            this.vertices[particleIndex * 32 + 1] = n17 * renderScale;
            this.vertices[particleIndex * 32 + 16] = n15 * renderScale;
            this.vertices[particleIndex * 32 + 17] = n17 * renderScale;
        }
        // All four channels, not only alpha, are scaled, so under the ONE, ONE_MINUS_SRC_ALPHA
        // blend set in the constructor the quad fades evenly; all four vertices get the same
        // colour.
        final float n18 = particle.color.x * alphaScale;
        final float n19 = particle.color.y * alphaScale;
        final float n20 = particle.color.z * alphaScale;
        final float n21 = particle.color.w * alphaScale;
        this.vertices[particleIndex * 32 + 10] = n18;
        this.vertices[particleIndex * 32 + 11] = n19;
        this.vertices[particleIndex * 32 + 12] = n20;
        this.vertices[particleIndex * 32 + 13] = n21;
        this.vertices[particleIndex * 32 + 26] = n18;
        this.vertices[particleIndex * 32 + 27] = n19;
        this.vertices[particleIndex * 32 + 28] = n20;
        this.vertices[particleIndex * 32 + 29] = n21;
        this.vertices[particleIndex * 32 + 2] = n18;
        this.vertices[particleIndex * 32 + 3] = n19;
        this.vertices[particleIndex * 32 + 4] = n20;
        this.vertices[particleIndex * 32 + 5] = n21;
        this.vertices[particleIndex * 32 + 18] = n18;
        this.vertices[particleIndex * 32 + 19] = n19;
        this.vertices[particleIndex * 32 + 20] = n20;
        this.vertices[particleIndex * 32 + 21] = n21;
    }
}
