/*
 * Provides the shared base for weather renderers that draw particles with OpenGL ES 2.0. The
 * constructor measures the screen, card and platform offsets and then calls the subclass's setup;
 * the final methods drive the lifecycle of each ParticleSystem held by particleManager.
 * onSurfaceCreated builds each system's shader program, texture, particle pool and vertex and
 * index buffers; onSurfaceChanged builds the camera matrices, stores the resulting matrix in each
 * system and arms the first-frame scatter; drawFrame then steps and draws all systems once per
 * frame, and release stops them. The expected order is onSurfaceCreated, onSurfaceChanged,
 * repeated drawFrame calls, then release. Timing lives in particleManager's lastUpdate, pausedAt,
 * frameTime and started fields, while the camera matrices are written into the static arrays of
 * CameraState, which all systems and renderers share.
 */
package render;

import com.vivo.weather.utils.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.LogStringUtils;

import app.toolbar.CommonUtils;
import app.util3.CameraState;
import app.util3.ResourceUtils;

import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import geometry.Shape2;

import range.RandomRange;

import app.zalrinix.Vec4;

import shaders.ShaderUtils;

import vectors.Vector3;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public abstract class WeatherParticleRenderer {
    public final Context context;
    /**
     * Starts at 1080, but the constructor always overwrites it with the measured screen width, or
     * with the window width on a foldable in freeform or split-screen mode.
     */
    public int boundWidth = 1080;
    public final int boundHeight;
    public final float cardHeight;
    public final float cardWidth;
    public final boolean hasFlags;
    public final int flags;
    public final int type;
    public int titleToPlatformY = 0;
    public int platformY = 0;
    /**
     * Holds the list of particle systems and the shared timing fields. It is created before setup
     * runs, so it is already non-null when setup is called.
     */
    public final com.vivo.weather.dynamic.particle.ParticleRenderer particleManager;

    /**
     * type and flags are only stored here; hasFlags is true for any non-zero flags value.
     */
    public WeatherParticleRenderer(Context context, int type, int flags) {
        this.context = context;
        this.type = type;
        this.flags = flags;
        this.hasFlags = flags != 0;
        // platformY sits 2 pixels above 100 dp, and titleToPlatformY is the gap from the 10 dp
        // title offset down to it, less another 10 pixels. If dpToPx gives 300 and 30, platformY
        // is 298 and titleToPlatformY is 258.
        platformY = PreferenceUtils.dpToPx(100.0f, context) - 2;
        int titleY = PreferenceUtils.dpToPx(10.0f, context);
        titleToPlatformY = (platformY - titleY) - 10;
        WeatherLog.debug("WeatherParticleRenderer", "setPlatformY:" + platformY + ",titleY:" + titleY + ",mTitleToPlatFormY:" + titleToPlatformY);
        particleManager = new com.vivo.weather.dynamic.particle.ParticleRenderer(this);
        boundWidth = WeatherUtils.getScreenWidth(context);
        float dimension = context.getResources().getDimension(R.dimen.pendantstyle2_card_margin_end);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // On a foldable device in a freeform or split-screen window, the window's own width
            // replaces the screen width. It is screenWidthDp times density, truncated to an int,
            // so 600 dp at density 3 gives 1800 pixels.
            if (DeviceUtils.IS_FOLDABLE_DEVICE && (WeatherUtils.isInFreeformWindow(activity) || ActivityWindowUtils.isInSplitScreenMode(activity))) {
                int currentDp = context.getResources().getConfiguration().screenWidthDp;
                boundWidth = (int) (currentDp * context.getResources().getDisplayMetrics().density);
            }
        }
        boundHeight = WeatherUtils.getScreenHeight(context);
        // The card spans the bound width less the end margin on both sides, so a 1080-pixel width
        // with a 48-pixel margin gives 984.
        cardWidth = ((float) boundWidth) - (dimension * 2.0f);
        cardHeight = context.getResources().getDimension(R.dimen.pendantstyle2_card_height);
        WeatherLog.debug("WeatherParticleRenderer", "BOUND_WIDTH:" + boundWidth + ", BOUND_HEIGHT:" + boundHeight + ",cardWidth:" + cardWidth + ",cardHeight:" + cardHeight);
        context.getResources().getDimension(R.dimen.snowrainfall_bottom_padding_margin_border_mask_y);
        // setup is called last so it can read every final field above. Because it runs from this
        // constructor, a subclass's own field initializers have not yet run when its override
        // executes.
        setup();
    }

    /**
     * Called once from the constructor; see the note there on what state is available.
     */
    public abstract void setup();

    /**
     * Advances and draws every system for one frame, and does nothing unless particleManager is
     * running. t is clamped to 0..1 and passed to writeQuadVertices as progress.
     */
    public final void drawFrame(float t) {
        com.vivo.weather.dynamic.particle.ParticleRenderer particleManager = this.particleManager;
        if (particleManager != null && particleManager.running) {
            // lastUpdate is refreshed from the clock only while the shared WeatherUtils instance
            // is enabled, or on the very first frame. Otherwise it keeps its old value and
            // pausedAt catches up to it below, so every later frame gets a frameTime of 0: motion
            // and spawning freeze while drawing goes on.
            if (WeatherUtils.getInstance().enabled || particleManager.lastUpdate <= 0L) {
                particleManager.lastUpdate = System.currentTimeMillis();
            }
            // Frame time is the gap since the previous frame, capped at 32 ms so a long stall
            // cannot make particles jump. For example, lastUpdate 1000 and pausedAt 950 give 50,
            // which is cut to 32 and becomes 0.032 seconds below.
            particleManager.frameTime = particleManager.lastUpdate - particleManager.pausedAt;
            particleManager.frameTime = Math.min(particleManager.frameTime, 32L);
            particleManager.pausedAt = particleManager.lastUpdate;
            ArrayList<com.vivo.weather.dynamic.particle.ParticleSystem> systems = particleManager.systems;
            if (!systems.isEmpty()) {
                int removedSize = particleManager.removedSystems.size() - 1;
                // Depth writes are turned off and blending (GL_BLEND) is enabled once for all
                // systems, so overlapping quads blend instead of hiding one another through the
                // depth buffer.
                GLES20.glDepthMask(false);
                GLES20.glEnable(3042);
                if (removedSize >= 0) {
                    LogStringUtils.r(particleManager.removedSystems.get(removedSize));
                    throw null;
                }
                for (com.vivo.weather.dynamic.particle.ParticleSystem system : systems) {
                    float frameMillis = (float) particleManager.frameTime;
                    // deltaSeconds is the clamped frame time in seconds, the same for every system
                    // this frame.
                    float deltaSeconds = frameMillis / 1.0E3f;
                    // started is true only for the first frame after onSurfaceChanged and is
                    // cleared after all systems are drawn, so every system sees the same value
                    // within a frame.
                    boolean firstFrame = particleManager.started;
                    // A system with no capacity (indexOffset 0) skips simulation entirely but
                    // still uploads its buffers and issues its draw below.
                    if (system.indexOffset != 0) {
                        float progress = t < 0.0f ? 0.0f : t;
                        if (progress > 1.0f) {
                            progress = 1.0f;
                        }
                        int lastModifier = system.modifiers.size() - 1;
                        int lastPending = system.spareList.size() - 1;
                        // Emission and the emission timer run only while the system is both active
                        // and needsUpdate. When either is false, existing particles keep moving
                        // and fading, but no new ones appear.
                        if (system.active && system.needsUpdate) {
                            float emitInterval = system.emitInterval;
                            // Spawn time accrues only while the pool has free slots, so a full
                            // pool does not build up a backlog that would burst out once particles
                            // die.
                            if (system.particleCount < system.indexOffset) {
                                system.spawnRemainder += deltaSeconds;
                            }
                            if (firstFrame) {
                                // Scatter an initial batch of particles over the whole area
                                for (int spawn = 0; spawn < system.emitFraction * system.indexOffset; spawn++) {
                                    // On the first frame, emitFraction × indexOffset particles are
                                    // placed at random around the centre of the area, and slots
                                    // past capacity are ignored. The area's width is sourceFlags
                                    // and its height is emitterShape, both set to the display size
                                    // in onSurfaceCreated. For example, emitFraction 0.5 with 200
                                    // slots scatters 100 particles.
                                    float halfWidth = system.sourceFlags * 0.5f;
                                    float startX = (ResourceUtils.nextSignedFloat() * halfWidth) + halfWidth;
                                    float halfHeight = system.emitterShape * 0.5f;
                                    float startY = (ResourceUtils.nextSignedFloat() * halfHeight) + halfHeight;
                                    int count = system.particleCount;
                                    if (count < system.indexOffset) {
                                        com.vivo.weather.dynamic.particle.Particle particle = (com.vivo.weather.dynamic.particle.Particle) system.particles.get(count);
                                        system.initParticle(particle);
                                        particle.position.x = startX;
                                        particle.position.y = startY;
                                        system.particleCount++;
                                    }
                                }
                            }
                            // Each full emitInterval of accumulated time spawns one particle into
                            // the next free slot, and the remainder is kept. With emitInterval
                            // 0.01 and spawnRemainder 0.032, three particles spawn and 0.002
                            // carries over to the next frame.
                            while (system.particleCount < system.indexOffset && system.spawnRemainder > emitInterval) {
                                int count = system.particleCount;
                                if (count < system.indexOffset) {
                                    com.vivo.weather.dynamic.particle.Particle spawned = (com.vivo.weather.dynamic.particle.Particle) system.particles.get(count);
                                    system.initParticle(spawned);
                                    system.particleCount++;
                                }
                                system.spawnRemainder -= emitInterval;
                            }
                            // An emissionBudget of -1 means unlimited emission. Otherwise, once
                            // elapsedTime passes the budget, the system stops emitting for good:
                            // elapsedTime is clamped to the budget and the spawn timer is cleared.
                            system.elapsedTime += deltaSeconds;
                            float emissionBudget = system.emissionBudget;
                            if (emissionBudget != -1.0f && emissionBudget < system.elapsedTime) {
                                WeatherLog.debug("ParticleSystem", "stopSystem");
                                system.active = false;
                                system.needsUpdate = false;
                                system.elapsedTime = system.emissionBudget;
                                system.spawnRemainder = 0.0f;
                            }
                        }
                        system.particleIndex = 0;
                        // Every frame starts from a zeroed vertex array, so slots without a live
                        // particle stay as zero-size quads. The draw call below always covers all
                        // indexOffset quads.
                        Arrays.fill(system.vertices, 0.0f);
                        // Default texture coordinates of each quad's corners
                        for (int quad = 0; quad < system.indexOffset; quad++) {
                            // Each quad owns 32 floats: four vertices of 8 floats, laid out as
                            // position x,y, colour r,g,b,a, then texture u,v. Offsets 6, 14, 22
                            // and 30 therefore hold the u,v pairs (0,1), (0,0), (1,1) and (1,0) of
                            // the four corners.
                            float[] vertices = system.vertices;
                            int base = quad * 32;
                            vertices[14 + base] = 0.0f;
                            vertices[15 + base] = 0.0f;
                            vertices[30 + base] = 1.0f;
                            vertices[31 + base] = 0.0f;
                            vertices[6 + base] = 0.0f;
                            vertices[7 + base] = 1.0f;
                            vertices[22 + base] = 1.0f;
                            vertices[23 + base] = 1.0f;
                        }
                        // Scratch vectors reused for every particle of this system in this frame.
                        RandomRange drawPosition = new RandomRange(6, 0.0f, 0.0f);
                        RandomRange direction = new RandomRange(6, 0.0f, 0.0f);
                        RandomRange previousDirection = new RandomRange(6, 0.0f, 0.0f);
                        // particleIndex advances only past live or fading particles, while removal
                        // shrinks particleCount instead. The loop ends once every remaining
                        // particle has been visited once.
                        while (system.particleIndex < system.particleCount) {
                            com.vivo.weather.dynamic.particle.Particle particle = (com.vivo.weather.dynamic.particle.Particle) system.particles.get(system.particleIndex);
                            // lifetime counts down by the frame time. Above 0 the particle is
                            // live, between 0 and -alphaScale it fades, and at or below
                            // -alphaScale it is removed.
                            particle.lifetime -= deltaSeconds;
                            RandomRange position = particle.position;
                            if (particle.lifetime > 0.0f) {
                                particle.startColor.x += particle.colorStep.x * deltaSeconds;
                                particle.startColor.y += particle.colorStep.y * deltaSeconds;
                                particle.startColor.z += particle.colorStep.z * deltaSeconds;
                                particle.startColor.w += particle.colorStep.w * deltaSeconds;
                                RandomRange size = particle.startSize;
                                size.x += particle.sizeStep.x * deltaSeconds;
                                size.y += particle.sizeStep.y * deltaSeconds;
                                // Size components are clamped at 0, so a negative sizeStep shrinks
                                // a particle to nothing rather than flipping it.
                                size.x = Math.max(0.0f, size.x);
                                size.y = Math.max(0.0f, size.y);
                                particle.startSpin += particle.spinStep * deltaSeconds;
                                direction.x = 0.0f;
                                direction.y = 0.0f;
                                previousDirection.x = 0.0f;
                                previousDirection.y = 0.0f;
                                // direction becomes the unit vector from the origin to the
                                // particle; for position (3,4) it is (0.6,0.8). It stays at zero
                                // for a particle exactly at the origin, which avoids dividing by
                                // zero.
                                if (position.x != 0.0f || position.y != 0.0f) {
                                    float lengthSquared = (position.x * position.x) + (position.y * position.y);
                                    direction.x = position.x / (float) Math.sqrt(lengthSquared);
                                    direction.y = position.y / (float) Math.sqrt(lengthSquared);
                                }
                                // Tangential acceleration, perpendicular to the radial direction
                                float directionX = direction.x;
                                com.vivo.weather.dynamic.particle.ParticleRotation rotation = particle.rotation;
                                float tangentialAccel = rotation.spin;
                                float accelScale = rotation.angle;
                                // rotation.angle scales the radial vector and rotation.spin scales
                                // the perpendicular (-y, x) vector. With direction (0.6,0.8),
                                // angle 10 and spin 5, this gives radial (6,8) and tangential
                                // (-4,3).
                                float radialX = directionX * accelScale;
                                float radialY = direction.y * accelScale;
                                direction.x = -(direction.y * tangentialAccel);
                                direction.y = directionX * tangentialAccel;
                                // rotation.axis acts as the velocity: the radial and tangential
                                // parts and the system's transform.startX/startY acceleration are
                                // summed and applied over deltaSeconds.
                                rotation.axis.x += (radialX + direction.x + system.transform.startX) * deltaSeconds;
                                rotation.axis.y += (radialY + direction.y + system.transform.startY) * deltaSeconds;
                                float textureUnit = system.textureUnit;
                                // The position is then advanced through the two helper calls,
                                // using that velocity, deltaSeconds and the system's textureUnit.
                                position.x = CommonUtils.multiplyAddFloat(rotation.axis.x * deltaSeconds, textureUnit, 1.0f, position.x);
                                position.y = com.vivo.adsdk.ads.splash.CommonUtils.multiplyAndAdd(rotation.axis.y, deltaSeconds, textureUnit, 1.0f, position.y);
                                // A particle outside the bounds gets lifetime 0, so from the next
                                // frame it takes the fading branch rather than vanishing at once.
                                // Here x is checked against yRangeMin/yRangeMax and y against
                                // xRangeMin/xRangeMax.
                                if (position.x < system.yRangeMin || position.x > system.yRangeMax || position.y < system.xRangeMin || position.y > system.xRangeMax) {
                                    particle.lifetime = 0.0f;
                                }
                                // particle.velocity is added as an offset to get the drawn
                                // position only; it does not change the stored position.
                                drawPosition.x = position.x + particle.velocity.x;
                                drawPosition.y = position.y + particle.velocity.y;
                                // A quad counts as on screen unless it lies wholly left of 0,
                                // wholly right of sourceFlags, or more than 50 pixels below
                                // emitterShape. There is no check against the top edge.
                                if (!(drawPosition.x + size.x < 0.0f) && !(drawPosition.x - size.x > system.sourceFlags) && !(drawPosition.y - size.y - 50.0f > system.emitterShape)) {
                                    if (lastPending >= 0) {
                                        LogStringUtils.r(system.spareList.get(lastPending));
                                        float axisX = rotation.axis.x;
                                        throw null;
                                    }
                                } else {
                                    // Off-screen particles jump straight to -alphaScale and skip
                                    // the fade, so the next frame removes them.
                                    particle.lifetime = -system.alphaScale;
                                }
                                // Modifiers run from last to first, so where ranges overlap, the
                                // earlier entry in the list is applied last and wins.
                                for (int modifierIndex = lastModifier; modifierIndex >= 0; modifierIndex--) {
                                    Shape2 shape2 = (Shape2) system.modifiers.get(modifierIndex);
                                    // Shape2.type selects the input: 1 uses position.x, 2 uses
                                    // position.y, and any other type uses the remaining lifetime.
                                    float value = shape2.type == 1 ? position.x : shape2.type == 2 ? position.y : particle.lifetime;
                                    if (value > shape2.left && value < shape2.right) {
                                        // Inside the open range (left, right), the value maps
                                        // linearly to a scale that multiplies particle.color into
                                        // startColor. With left 0, width 100, height 1 and top 0,
                                        // a value of 25 scales the colour by 0.25. Outside the
                                        // range, startColor is left unchanged.
                                        float colorScale = ((value - shape2.left) / shape2.width) * shape2.height + shape2.top;
                                        Vec4 startColor = particle.startColor;
                                        startColor.x = particle.color.x * colorScale;
                                        startColor.y = particle.color.y * colorScale;
                                        startColor.z = particle.color.z * colorScale;
                                        startColor.w = particle.color.w * colorScale;
                                        particle.startColor = startColor;
                                    }
                                }
                                system.writeQuadVertices(particle, drawPosition, progress);
                                system.particleIndex++;
                                previousDirection = direction;
                            } else if (particle.lifetime > (-system.alphaScale)) {
                                // Fade out after the particle has died
                                if (particle.baseColor.w != -1.0f) {
                                    // fade runs from 1 at lifetime 0 down to 0 at -alphaScale.
                                    // With alphaScale 0.5 and lifetime -0.25, fade is 0.5 and all
                                    // four channels of baseColor are halved.
                                    float fade = (particle.lifetime / system.alphaScale) + 1.0f;
                                    particle.startColor.x = particle.baseColor.x * fade;
                                    particle.startColor.y = particle.baseColor.y * fade;
                                    particle.startColor.z = particle.baseColor.z * fade;
                                    particle.startColor.w = fade * particle.baseColor.w;
                                    // Fading particles are drawn at their stored position, without
                                    // the velocity offset that live particles get.
                                    system.writeQuadVertices(particle, position, progress);
                                } else {
                                    // A baseColor.w of -1 means the particle does not fade, so it
                                    // jumps straight to removal.
                                    particle.lifetime = -system.alphaScale;
                                }
                                system.particleIndex++;
                            } else {
                                // Move the dead particle behind the live ones
                                if (system.particleIndex != system.particleCount - 1) {
                                    // Rotating the tail of the list left by one moves the dead
                                    // particle to slot particleCount - 1 and shifts the rest down.
                                    // The next particle then sits at the same particleIndex, and
                                    // the Particle object is kept for reuse: slots 2..5 holding
                                    // [a,b,c,d] with a dead become [b,c,d,a].
                                    Collections.rotate(system.particles.subList(system.particleIndex, system.particleCount), -1);
                                }
                                system.particleCount--;
                            }
                        }
                    }
                    ((Buffer) system.vertexBuffer).position(0);
                    // put advances the buffer position, so the position is reset to 0 before and
                    // after each upload, because GL reads from the current position.
                    system.vertexBuffer.put(system.vertices);
                    ((Buffer) system.vertexBuffer).position(0);
                    ((Buffer) system.indexBuffer).position(0);
                    system.indexBuffer.put(system.indices);
                    ((Buffer) system.indexBuffer).position(0);
                    // floatsPerVertex holds the program handle set in onSurfaceCreated.
                    GLES20.glUseProgram(system.floatsPerVertex);
                    GLES20.glEnableVertexAttribArray(system.colorOffset);
                    GLES20.glEnableVertexAttribArray(system.texCoordOffset);
                    GLES20.glEnableVertexAttribArray(system.bufferCapacity);
                    ((Buffer) system.vertexBuffer).position(0);
                    // The stride is 32 bytes, which is 8 floats per vertex. glVertexAttribPointer
                    // with a Buffer starts at the buffer's current position, so moving it to 2 and
                    // then to 6 floats gives the next two attributes their offsets within each
                    // vertex.
                    GLES20.glVertexAttribPointer(system.colorOffset, 2, 5126, false, 32, system.vertexBuffer);
                    ((Buffer) system.vertexBuffer).position(2);
                    GLES20.glVertexAttribPointer(system.texCoordOffset, 4, 5126, false, 32, system.vertexBuffer);
                    ((Buffer) system.vertexBuffer).position(6);
                    GLES20.glVertexAttribPointer(system.bufferCapacity, 2, 5126, false, 32, system.vertexBuffer);
                    // textureCoords holds the 4x4 model-view-projection matrix built in
                    // onSurfaceChanged, which is uploaded to u_matrix.
                    GLES20.glUniformMatrix4fv(system.lastUploadedCount, 1, false, system.textureCoords, 0);
                    GLES20.glActiveTexture(33984);
                    // Drawing happens only when a texture was created. verticesPerQuad holds its
                    // handle, which is bound to unit 0 (GL_TEXTURE0), and u_texture is pointed at
                    // that unit.
                    if (system.verticesPerQuad != 0) {
                        GLES20.glBindTexture(3553, system.verticesPerQuad);
                        GLES20.glUniform1i(system.positionOffset, 0);
                        com.vivo.weather.dynamic.particle.BlendMode2 blendMode2 = system.blendMode;
                        GLES20.glBlendFunc(blendMode2.srcFactor, blendMode2.dstFactor);
                        // Draws indexOffset × 2 triangles (GL_TRIANGLES with unsigned short
                        // indices) using the system's blend factors. The attribute arrays are
                        // disabled again only on this path.
                        GLES20.glDrawElements(4, system.indices.length, 5123, system.indexBuffer);
                        GLES20.glDisableVertexAttribArray(system.colorOffset);
                        GLES20.glDisableVertexAttribArray(system.texCoordOffset);
                        GLES20.glDisableVertexAttribArray(system.bufferCapacity);
                    }
                }
                // Cleared after the loop, so the scatter happens once per onSurfaceChanged, for
                // all systems together.
                particleManager.started = false;
            }
        }
    }

    /**
     * Must run with a current GL context, since it creates GL objects. It also reallocates each
     * system's particle pool and buffers, so any particles already in flight are discarded.
     */
    public final void onSurfaceCreated() {
        com.vivo.weather.dynamic.particle.ParticleRenderer particleManager = this.particleManager;
        if (particleManager != null) {
            WeatherLog.debug("ParticleRenderer", "onSurfaceCreated");
            ArrayList<com.vivo.weather.dynamic.particle.ParticleSystem> systems = particleManager.systems;
            if (!systems.isEmpty()) {
                for (com.vivo.weather.dynamic.particle.ParticleSystem particleSystem : systems) {
                    if (particleSystem != null) {
                        WeatherLog.debug("ParticleSystem", "onSurfaceCreated");
                        // The capacity is read once and reused for every array sized below: 32
                        // floats and 6 indices per particle.
                        int maxParticles = particleSystem.indexOffset;
                        LogStringUtils.s("initWithTotalParticles, maxParticles = ", maxParticles, "ParticleSystemQuad");
                        // A zeroed 16-float matrix that onSurfaceChanged later replaces.
                        particleSystem.textureCoords = new float[16];
                        String vertexSource = ResourceUtils.readRawResource(R.raw.cloud_name_vertex_shader, particleSystem.context);
                        String fragmentSource = ResourceUtils.readRawResource(R.raw.vertex_shader, particleSystem.context);
                        // Shaders are compiled as GL_VERTEX_SHADER and GL_FRAGMENT_SHADER. If a
                        // compile, program creation or linking fails, program ends up as 0, and
                        // the attribute lookups below still run against 0.
                        int vertexShader = ShaderUtils.compileShader(35633, vertexSource);
                        int program;
                        if (vertexShader != 0) {
                            int fragmentShader = ShaderUtils.compileShader(35632, fragmentSource);
                            if (fragmentShader != 0) {
                                program = GLES20.glCreateProgram();
                                if (program != 0) {
                                    GLES20.glAttachShader(program, vertexShader);
                                    ShaderUtils.checkGlError();
                                    GLES20.glAttachShader(program, fragmentShader);
                                    ShaderUtils.checkGlError();
                                    GLES20.glLinkProgram(program);
                                    int[] linkStatus = new int[1];
                                    GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                                    // Linking is checked through GL_LINK_STATUS. On failure, the
                                    // log is written, the program is deleted and 0 is kept.
                                    if (linkStatus[0] != 1) {
                                        WeatherLog.error("ES20_ERROR", "Could not link program: ");
                                        WeatherLog.error("ES20_ERROR", GLES20.glGetProgramInfoLog(program));
                                        GLES20.glDeleteProgram(program);
                                        program = 0;
                                    }
                                }
                            } else {
                                program = 0;
                            }
                        } else {
                            program = 0;
                        }
                        particleSystem.floatsPerVertex = program;
                        // The field names differ from the attributes they hold: colorOffset
                        // receives a_position, texCoordOffset receives a_color and bufferCapacity
                        // receives a_texCoord, matching the attribute order used in drawFrame.
                        particleSystem.colorOffset = GLES20.glGetAttribLocation(program, "a_position");
                        particleSystem.texCoordOffset = GLES20.glGetAttribLocation(particleSystem.floatsPerVertex, "a_color");
                        particleSystem.bufferCapacity = GLES20.glGetAttribLocation(particleSystem.floatsPerVertex, "a_texCoord");
                        particleSystem.lastUploadedCount = GLES20.glGetUniformLocation(particleSystem.floatsPerVertex, "u_matrix");
                        particleSystem.positionOffset = GLES20.glGetUniformLocation(particleSystem.floatsPerVertex, "u_texture");
                        LogStringUtils.s("initWithTotalParticles, totalParticles = ", maxParticles, "ParticleSystem");
                        int textureResource = particleSystem.textureHandle;
                        Context context = particleSystem.context;
                        int[] textures = new int[1];
                        GLES20.glGenTextures(1, textures, 0);
                        // inScaled false keeps the bitmap at its resource pixel size rather than
                        // scaling it to screen density. Both filters are GL_NEAREST, and the
                        // bitmap is recycled once uploaded. If no texture name was generated,
                        // verticesPerQuad stays 0 and drawFrame skips drawing this system.
                        if (textures[0] != 0) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inScaled = false;
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), textureResource, options);
                            GLES20.glBindTexture(3553, textures[0]);
                            GLES20.glTexParameteri(3553, 10241, 9728);
                            GLES20.glTexParameteri(3553, 10240, 9728);
                            GLUtils.texImage2D(3553, 0, bitmap, 0);
                            bitmap.recycle();
                        }
                        if (textures[0] == 0) {
                            WeatherLog.error("TextureHelper", "Error loading texture.");
                        }
                        particleSystem.verticesPerQuad = textures[0];
                        particleSystem.indexOffset = maxParticles;
                        // Every slot gets a fresh Particle with its own vectors, so later frames
                        // reuse these objects instead of allocating. baseColor.w starts at -1, the
                        // value that drawFrame's fade branch treats as no fade.
                        particleSystem.particles = new ArrayList<>(maxParticles);
                        for (int index = 0; index < maxParticles; index++) {
                            com.vivo.weather.dynamic.particle.Particle particle = new com.vivo.weather.dynamic.particle.Particle();
                            particle.position = new RandomRange(6, 0.0f, 0.0f);
                            particle.velocity = new RandomRange(6, 0.0f, 0.0f);
                            particle.baseColor = new Vec4(1, 0.0f, 0.0f, 0.0f, -1.0f);
                            particle.startColor = new Vec4(1, 0.0f, 0.0f, 0.0f, 1.0f);
                            particle.colorStep = new Vec4(1, 0.0f, 0.0f, 0.0f, 1.0f);
                            particle.color = new Vec4(1, 0.0f, 0.0f, 0.0f, 1.0f);
                            particle.startSize = new RandomRange(5, 0.0f, 0.0f);
                            particle.sizeStep = new RandomRange(5, 0.0f, 0.0f);
                            particle.size = new RandomRange(5, 0.0f, 0.0f);
                            particle.rotation = new com.vivo.weather.dynamic.particle.ParticleRotation();
                            particle.rotation.axis = new RandomRange(6, 0.0f, 0.0f);
                            particleSystem.particles.add(particle);
                        }
                        particleSystem.renderScale = 1.0f;
                        Context context2 = particleSystem.context;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WindowManager windowManager = (WindowManager) context2.getSystemService("window");
                        if (windowManager != null) {
                            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                        }
                        // If the real metrics are unavailable, the width falls back to 1080 scaled
                        // by density and rounded: density 3 gives 3240.5, stored as 3240.
                        // sourceFlags then serves as the scatter and visibility width in
                        // drawFrame.
                        if (displayMetrics.widthPixels == 0) {
                            displayMetrics.widthPixels = (int) ((1080 * context2.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
                        }
                        particleSystem.sourceFlags = displayMetrics.widthPixels;
                        Context context3 = particleSystem.context;
                        DisplayMetrics displayMetrics2 = new DisplayMetrics();
                        WindowManager windowManager2 = (WindowManager) context3.getSystemService("window");
                        if (windowManager2 != null) {
                            windowManager2.getDefaultDisplay().getRealMetrics(displayMetrics2);
                        }
                        if (displayMetrics2.heightPixels == 0) {
                            // Same fallback for the height with 1440, so density 3 gives 4320.
                            // emitterShape holds the result as the area height.
                            displayMetrics2.heightPixels = (int) ((1440 * context3.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
                        }
                        particleSystem.emitterShape = displayMetrics2.heightPixels;
                        // active is set true here, but emission also needs needsUpdate, which this
                        // method does not set.
                        particleSystem.active = true;
                        // 32 floats per particle, at 4 bytes per float, in a direct native-order
                        // buffer so GL can read it.
                        particleSystem.vertices = new float[particleSystem.indexOffset * 32];
                        particleSystem.vertexBuffer = ByteBuffer.allocateDirect(particleSystem.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(particleSystem.vertices);
                        ((Buffer) particleSystem.vertexBuffer).position(0);
                        particleSystem.indices = new short[particleSystem.indexOffset * 6];
                        // Two triangles per quad
                        for (int quad = 0; quad < particleSystem.indexOffset; quad++) {
                            // Quad q uses vertices 4q..4q+3 and indices 6q..6q+5, forming
                            // triangles (4q, 4q+1, 4q+2) and (4q+3, 4q+2, 4q+1); for q = 1 that
                            // gives 4,5,6 and 7,6,5. Indices are shorts, so vertex numbers stay
                            // correct only while 4 × indexOffset - 1 is at most 32767.
                            short firstIndex = (short) (quad * 6);
                            short firstVertex = (short) (quad * 4);
                            particleSystem.indices[firstIndex] = firstVertex;
                            particleSystem.indices[firstIndex + 1] = (short) (firstVertex + 1);
                            particleSystem.indices[firstIndex + 2] = (short) (firstVertex + 2);
                            particleSystem.indices[firstIndex + 5] = (short) (firstVertex + 1);
                            particleSystem.indices[firstIndex + 4] = (short) (firstVertex + 2);
                            particleSystem.indices[firstIndex + 3] = (short) (firstVertex + 3);
                        }
                        // 2 bytes per short in the index buffer.
                        particleSystem.indexBuffer = ByteBuffer.allocateDirect(particleSystem.indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(particleSystem.indices);
                        ((Buffer) particleSystem.indexBuffer).position(0);
                    }
                }
            }
        }
    }

    /**
     * Stops every system and drops its particles and program. A second call, or a call before the
     * manager is running, only logs and returns.
     */
    public final void release() {
        com.vivo.weather.dynamic.particle.ParticleRenderer particleManager = this.particleManager;
        if (particleManager != null) {
            WeatherLog.debug("ParticleRenderer", "release");
            if (!particleManager.running) {
                WeatherLog.error("ParticleRenderer", "release, but has not started");
                return;
            }
            // running is cleared first, so drawFrame does nothing from this point on.
            particleManager.running = false;
            particleManager.pause();
            ArrayList<com.vivo.weather.dynamic.particle.ParticleSystem> systems = particleManager.systems;
            if (!systems.isEmpty()) {
                for (com.vivo.weather.dynamic.particle.ParticleSystem particleSystem : systems) {
                    WeatherLog.debug("ParticleSystem", "releaseSystem");
                    particleSystem.active = false;
                    particleSystem.needsUpdate = false;
                    // Uses the same stop sequence as when an emission budget runs out, then
                    // empties the pool. The pool must be rebuilt by onSurfaceCreated before
                    // particles can spawn again.
                    particleSystem.elapsedTime = particleSystem.emissionBudget;
                    particleSystem.spawnRemainder = 0.0f;
                    particleSystem.particleCount = 0;
                    particleSystem.particles.clear();
                    particleSystem.spareList.clear();
                    FloatBuffer floatBuffer = particleSystem.vertexBuffer;
                    // clear() only resets the buffer's position and limit; the contents stay in
                    // place.
                    if (floatBuffer != null) {
                        ((Buffer) floatBuffer).clear();
                    }
                    ShortBuffer shortBuffer = particleSystem.indexBuffer;
                    if (shortBuffer != null) {
                        ((Buffer) shortBuffer).clear();
                    }
                    // Deletes the program; GL ignores a handle of 0.
                    GLES20.glDeleteProgram(particleSystem.floatsPerVertex);
                }
                particleManager.removedSystems.clear();
            }
        }
    }

    /**
     * Recomputes the camera for the new surface size, stores a fresh matrix in every system and
     * arms the first-frame scatter.
     */
    public final void onSurfaceChanged(int width, int height) {
        com.vivo.weather.dynamic.particle.ParticleRenderer particleManager = this.particleManager;
        if (particleManager != null) {
            WeatherLog.debug("ParticleRenderer", "onSurfaceChanged, width = " + width + ", height = " + height);
            ArrayList<com.vivo.weather.dynamic.particle.ParticleSystem> systems = particleManager.systems;
            if (!systems.isEmpty()) {
                // started makes the next drawFrame scatter the initial batch. pausedAt is reset
                // (when enabled or never set) so that frame's time step is measured from now
                // rather than from before the surface change.
                particleManager.started = true;
                if (WeatherUtils.getInstance().enabled || particleManager.pausedAt <= 0L) {
                    particleManager.pausedAt = System.currentTimeMillis();
                }
                for (com.vivo.weather.dynamic.particle.ParticleSystem next : systems) {
                    float surfaceWidth = width;
                    float surfaceHeight = height;
                    WeatherLog.debug("ParticleSystemQuad", "setProjectMatrix, width = " + surfaceWidth + ", height = " + surfaceHeight);
                    WeatherLog.debug("MatrixUtil", "initMatrix, width = " + surfaceWidth + ", height = " + surfaceHeight);
                    float centerX = surfaceWidth * 0.5f;
                    float centerY = 0.5f * surfaceHeight;
                    // An eye distance of h × √3/2 makes the 60° field of view cover exactly the
                    // surface height at z = 0, since half the height is eyeZ × tan 30° = h × 0.866
                    // × 0.577 ≈ h/2. For h = 2000, eyeZ ≈ 1732 and far = 3732.
                    float eyeZ = 0.86602545f * surfaceHeight;
                    // CameraState.eye is set to the point looked at, (centerX, centerY, 0), and
                    // CameraState.direction to the up vector (0, -1, 0). Both are static and are
                    // overwritten with the same values for each system.
                    CameraState.eye = new Vector3(centerX, centerY, 0.0f);
                    CameraState.direction = new Vector3(0.0f, -1.0f, 0.0f);
                    // Perspective projection with a 60 degree field of view
                    float far = surfaceHeight + eyeZ;
                    float[] projection = CameraState.projection;
                    // The near plane is 10 and the far plane is surfaceHeight + eyeZ, so entries
                    // 10 and 14 are -(far+near)/(far-near) and -2·far·near/(far-near). Only
                    // entries 0, 5, 10, 11 and 14 are written; the rest keep their values in
                    // CameraState.projection.
                    float depthScale = 1.0f / (far - 10.0f);
                    Random random = ResourceUtils.random;
                    float focal = 1.0f / (float) Math.tan(0.5235988f);
                    // focal is 1/tan 30° ≈ 1.732, and entry 0 divides it by the negated aspect
                    // ratio, so it is negative and mirrors x. For a 1080 × 2340 surface it is
                    // about -3.75.
                    projection[0] = 1.0f / (-surfaceWidth / surfaceHeight) * focal;
                    projection[5] = focal;
                    projection[10] = -(far + 10.0f) * depthScale;
                    projection[11] = -1.0f;
                    projection[14] = far * -2.0f * 10.0f * depthScale;
                    // Look-at view matrix from (centerX, centerY, eyeZ) towards the target point
                    Vector3 target = CameraState.eye;
                    float targetX = target.x;
                    float targetY = target.y;
                    float targetZ = target.z;
                    Vector3 up = CameraState.direction;
                    float upX = up.x;
                    float upY = up.y;
                    float upZ = up.z;
                    float[] view = CameraState.view;
                    // Each basis vector is normalized unless its squared length is already exactly
                    // 1 or its length is below 2e-37, which avoids dividing by zero.
                    float upLengthSquared = upZ * upZ + (upY * upY + upX * upX);
                    if (upLengthSquared != 1.0f) {
                        float upLength = (float) Math.sqrt(upLengthSquared);
                        if (!(upLength < 2e-37f)) {
                            float inverse = 1.0f / upLength;
                            upX *= inverse;
                            upY *= inverse;
                            upZ *= inverse;
                        }
                    }
                    // forward runs from the target to the eye. Here it is (0, 0, eyeZ), normalized
                    // to (0, 0, 1).
                    float forwardX = centerX - targetX;
                    float forwardY = centerY - targetY;
                    float forwardZ = eyeZ - targetZ;
                    float forwardLengthSquared = forwardZ * forwardZ + (forwardY * forwardY + forwardX * forwardX);
                    if (forwardLengthSquared != 1.0f) {
                        float forwardLength = (float) Math.sqrt(forwardLengthSquared);
                        if (!(forwardLength < 2e-37f)) {
                            float inverse = 1.0f / forwardLength;
                            forwardX *= inverse;
                            forwardY *= inverse;
                            forwardZ *= inverse;
                        }
                    }
                    // side = up × forward; with up (0, -1, 0) and forward (0, 0, 1), it is (-1, 0,
                    // 0).
                    float sideX = upY * forwardZ - upZ * forwardY;
                    float sideY = upZ * forwardX - upX * forwardZ;
                    float sideZ = upX * forwardY - upY * forwardX;
                    float sideLengthSquared = sideZ * sideZ + (sideY * sideY + sideX * sideX);
                    if (sideLengthSquared != 1.0f) {
                        float sideLength = (float) Math.sqrt(sideLengthSquared);
                        if (!(sideLength < 2e-37f)) {
                            float inverse = 1.0f / sideLength;
                            sideX *= inverse;
                            sideY *= inverse;
                            sideZ *= inverse;
                        }
                    }
                    // The camera up is forward × side, here (0, -1, 0). The view therefore flips
                    // both y and x; projection entry 0 flips x back, so larger y values appear
                    // lower on screen.
                    float cameraUpX = forwardY * sideZ - forwardZ * sideY;
                    float cameraUpY = forwardZ * sideX - forwardX * sideZ;
                    float cameraUpZ = forwardX * sideY - forwardY * sideX;
                    float cameraUpLengthSquared = cameraUpZ * cameraUpZ + (cameraUpY * cameraUpY + cameraUpX * cameraUpX);
                    if (cameraUpLengthSquared != 1.0f) {
                        float cameraUpLength = (float) Math.sqrt(cameraUpLengthSquared);
                        if (!(cameraUpLength < 2e-37f)) {
                            float inverse = 1.0f / cameraUpLength;
                            cameraUpX *= inverse;
                            cameraUpY *= inverse;
                            cameraUpZ *= inverse;
                        }
                    }
                    // The rows of the view matrix are side, camera up and forward, stored
                    // column-major as android.opengl.Matrix expects.
                    view[0] = sideX;
                    view[1] = cameraUpX;
                    view[2] = forwardX;
                    view[3] = 0.0f;
                    view[4] = sideY;
                    view[5] = cameraUpY;
                    view[6] = forwardY;
                    view[7] = 0.0f;
                    view[8] = sideZ;
                    view[9] = cameraUpZ;
                    view[10] = forwardZ;
                    view[11] = 0.0f;
                    // The translation is minus the dot product of each basis vector with the eye,
                    // here (centerX, centerY, -eyeZ). This sends the surface centre (centerX,
                    // centerY, 0) to (0, 0, -eyeZ), straight ahead of the camera.
                    view[12] = -(sideZ * eyeZ + (sideY * centerY + sideX * centerX));
                    view[13] = -(cameraUpZ * eyeZ + (cameraUpY * centerY + cameraUpX * centerX));
                    view[14] = -(forwardZ * eyeZ + (forwardY * centerY + forwardX * centerX));
                    view[15] = 1.0f;
                    float[] viewProjection = CameraState.viewProjection;
                    // viewProjection is projection × view, and the model matrix is applied last.
                    // Each system gets its own new array, so later writes to the shared
                    // CameraState arrays do not alter it.
                    Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
                    float[] modelViewProjection = new float[16];
                    Matrix.multiplyMM(modelViewProjection, 0, viewProjection, 0, CameraState.model, 0);
                    next.textureCoords = modelViewProjection;
                    // Both cases use the surface width as the upper x bound checked in drawFrame.
                    // Only for a host that is not a FragmentCallback are positionVariance.x and
                    // sourcePosition.x also centred horizontally.
                    if (particleManager.host instanceof FragmentCallback) {
                        next.yRangeMax = surfaceWidth;
                    } else {
                        next.yRangeMax = surfaceWidth;
                        next.positionVariance.x = centerX;
                        next.sourcePosition.x = centerX;
                    }
                }
            }
        }
    }
}
