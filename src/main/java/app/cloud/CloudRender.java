/*
 * Draws one textured cloud quad that scrolls sideways with elapsed time and wraps around the
 * surface. When the texture is wider than the surface, it can also draw a second copy to fill the
 * gap. The constructor builds the shader program and texture and measures the cloud.
 * onSurfaceChanged must run before draw, because it builds the quad geometry and VAO, sets the
 * half surface width and derives speed from the screen width. draw moves offsetX by the
 * frame-to-frame time and calls drawSecond for the trailing copy, which uses the program, VAO and
 * texture that draw has bound. The two copies pass positions between them through offsetX,
 * secondOffset, secondStart and lastDrawTime.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import app.background.CacheTextureManager;
import com.vivo.weather.dynamic.particle.BlendMode2;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;
import app.gfx.util.AppUtils;
import render2.MatrixStack;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class CloudRender {
    public final int alphaUniform;
    /**
     * RGBA value uploaded to uColor on every draw.
     */
    public final float[] color = {0.5f, 0.0f, 0.5f, 1.0f};
    public final Context context;
    /**
     * Number of triangles in the quad, 2 once onSurfaceChanged has run; draw passes indexCount * 3
     * indices.
     */
    public int indexCount;
    /**
     * X of the quad's left edge at zero offset, set only in left-to-right layout; rightEdgeX is
     * its mirror for right-to-left layout.
     */
    public float leftEdgeX;
    public IntBuffer indexBuffer;
    /**
     * Time of the second copy's last draw; 0 means the copy was just placed, so its next draw
     * keeps that position instead of adding the frame's movement.
     */
    public long lastDrawTime;
    /**
     * startTime of the previous draw; it stays 0 until the first draw, so the first frame moves by
     * nothing.
     */
    public long lastFrameTime;
    public final float speedScale;
    public final float height;
    public final int program;
    public final int[] indices;
    public FloatBuffer texCoordBuffer;
    public final float posX;
    public final float posY;
    public final float width;
    /**
     * Start offset for the second copy, recomputed in onSurfaceChanged from the layout direction
     * and any overhang past a border.
     */
    public float secondStart;
    public final boolean repeat;
    public double secondOffset;
    public boolean sizeChanged;
    /**
     * Current x translation of the main copy; each draw adds speed times elapsed seconds.
     */
    public double offsetX;
    public FloatBuffer vertexBuffer;
    public float speed;
    /**
     * Half the surface width; the wrap tests compare the quad's edges against plus and minus this
     * value.
     */
    public float halfWidth;
    /**
     * Time of the current draw in ms; -1 until the first draw.
     */
    public long startTime;
    public float edgeThreshold;
    public final int matrixUniform;
    /**
     * Starts at 1080; onSurfaceChanged reads the old value to measure the width change before
     * overwriting it.
     */
    public int surfaceWidth;
    public int screenWidth;
    /**
     * Screen width integer-divided by a reference width, kept at least 1; speed is divided by it.
     */
    public int scale;
    public float rightEdgeX;
    /**
     * Quad width; the second copy is used only when this exceeds surfaceWidth.
     */
    public float texWidth;
    public float[] vertices;
    public final int[] textureIds;
    public final int[] vaoIds;
    public final int[] vboIds;
    public final int[] texCoordVboIds;
    public final int[] indexVboIds;
    public final float[] texCoords;
    public final int colorUniform;

    public CloudRender(Context context, int textureResId, float posX, float posY, float speedScale, boolean compressed, boolean repeat) {
        this(context, textureResId, posX, posY, speedScale, compressed, repeat, 1.0F);
    }

    /**
     * textureScale multiplies the size only on the compressed path; the bitmap path scales by
     * display density instead. A current GL context is required, and the program is left in use so
     * the uTex sampler can be set to unit 0.
     */
    public CloudRender(Context context, int textureResId, float posX, float posY, float speedScale, boolean compressed, boolean repeat, float textureScale) {
        this.texCoords = new float[]{0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F};
        this.indices = new int[]{0, 1, 2, 0, 2, 3};
        this.vaoIds = new int[1];
        this.vboIds = new int[1];
        this.texCoordVboIds = new int[1];
        this.indexVboIds = new int[1];
        this.textureIds = new int[1];
        this.lastFrameTime = 0L;
        this.lastDrawTime = 0L;
        this.offsetX = 0.0D;
        this.secondOffset = 0.0D;
        this.leftEdgeX = 0.0F;
        this.rightEdgeX = 0.0F;
        this.texWidth = 2.0F;
        this.surfaceWidth = 1080;
        this.edgeThreshold = 0.0F;
        this.scale = 1;
        this.sizeChanged = false;
        this.secondStart = 0.0F;
        this.speed = 0.0F;
        this.halfWidth = 0.0F;
        this.startTime = -1L;
        this.context = context;
        this.speedScale = speedScale;
        this.repeat = repeat;
        // 35633 and 35632 are the GL vertex and fragment shader types.
        int vertexShader = AppUtils.compileShaderFromAsset(context, 35633, "base_texture_vertex.glsl");
        int fragmentShader = AppUtils.compileShaderFromAsset(context, 35632, "cloud_frag_simple.glsl");
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        GLES20.glUseProgram(this.program);
        this.posX = posX;
        this.posY = posY;
        if (compressed) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uTex"), 0);
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            // The ASTC loader fills the bound texture, and the two fields of the returned object
            // give the width and height.
            BlendMode2 textureSize = AppUtils.loadAstcTextureFromRaw(context, this.textureIds[0], textureResId);
            this.width = textureSize.srcFactor * textureScale;
            this.height = textureSize.dstFactor * textureScale;
        } else {
            int[] bitmapSize = new int[2];
            GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uTex"), 0);
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            // Nearest filtering when minifying, linear when magnifying, and clamp-to-edge on both
            // axes so the texture does not repeat at the quad's borders.
            GLES20.glTexParameterf(3553, 10241, 9728.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPremultiplied = false;
            // The shared cache is checked first; a freshly decoded bitmap is stored there so later
            // instances using the same resource reuse it.
            Bitmap bitmap = CacheTextureManager.getInstance().getBitmap(textureResId);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), textureResId, options);
                CacheTextureManager.getInstance().putBitmap(bitmap, textureResId);
            }

            bitmapSize[0] = bitmap.getWidth();
            bitmapSize[1] = bitmap.getHeight();
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            // After upload the bitmap is recycled only when the cache does not hold it, so a
            // cached bitmap stays usable.
            if (!CacheTextureManager.getInstance().containsBitmap(textureResId) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            float density = context.getResources().getDisplayMetrics().density;
            float densityScale = 1.0F;
            // Above 3x density the texture is scaled with the density, unless the panel reports 560 dpi
            if (density > 3.0F) {
                // The property is read through reflection with 440 as the fallback, and the
                // density scale is applied if the lookup throws. Example: at density 3.5 on a
                // panel not at 560, densityScale is about 1.167, so a 900 px bitmap becomes about
                // 1050 wide.
                try {
                    Method getInt = Class.forName("android.os.SystemProperties").getDeclaredMethod("getInt", String.class, int.class);
                    getInt.setAccessible(true);
                    if ((Integer) getInt.invoke(null, "ro.sf.lcd_density", 440) != 560) {
                        densityScale = density / 3.0F;
                    }
                } catch (Exception e) {
                    WeatherLog.w("ReflectionUtils", "getIntSystemProperties exception, e = " + e);
                    densityScale = density / 3.0F;
                }
            }

            BigDecimal.valueOf((double) density).divide(BigDecimal.valueOf(3.0D), 5, 4);
            String deviceType = DeviceUtils.getDeviceType();
            this.width = (float) bitmapSize[0] * densityScale;
            this.height = (float) bitmapSize[1] * densityScale;
        }

        // Each location is looked up once; GL returns -1 for a name the shader lacks.
        this.colorUniform = GLES20.glGetUniformLocation(this.program, "uColor");
        this.alphaUniform = GLES20.glGetUniformLocation(this.program, "uAlphaPercent");
        this.matrixUniform = GLES20.glGetUniformLocation(this.program, "uMatrix");
        MatrixStack.reset();
    }

    public final void resetSecondCloud(boolean isStatic) {
        StringHelper.logBoolean("resetSecondCloudState isStatic: ", isStatic, "CloudRender");
        if (isStatic) {
            this.lastDrawTime = 0L;
        } else {
            this.lastDrawTime = System.currentTimeMillis();
        }
    }

    /**
     * alpha goes to uAlphaPercent; isDay scales the movement, where 0 halves it and any other
     * value multiplies by that value.
     */
    public final void draw(float alpha, int isDay) {
        GLES20.glEnable(3042);
        GLES20.glUseProgram(this.program);
        // Separate blend factors: color uses source alpha over one-minus-source-alpha, and the
        // alpha channel uses one over one-minus-source-alpha.
        GLES20.glBlendFuncSeparate(770, 771, 1, 771);
        GLES30.glBindVertexArray(this.vaoIds[0]);
        GLES20.glUniform4fv(this.colorUniform, 1, color, 0);
        // When the flag is off and a time is already stored, startTime keeps its old value, so the
        // elapsed time becomes zero and the cloud holds still.
        if (WeatherUtils.getInstance().enabled || this.startTime <= 0L) {
            this.startTime = System.currentTimeMillis();
        }

        // Elapsed seconds rounded half-up to five decimals; a 16 ms frame gives 0.016.
        double elapsedSeconds = BigDecimal.valueOf(this.startTime - this.lastFrameTime).divide(BigDecimal.valueOf(1000L), 5, RoundingMode.HALF_UP).doubleValue();
        double delta;
        // With speedScale 1 and scale 1 the speed is 15, so a 16 ms frame moves 0.24 units at
        // isDay 1 and 0.12 at isDay 0.
        if (this.lastFrameTime != 0L) {
            delta = elapsedSeconds * (double) this.speed * (double) (isDay == 0 ? 0.5F : isDay);
            if (WeatherUtils.isRtlLayout()) {
                delta = -delta;
            }

            this.offsetX += delta;
        } else {
            delta = 0.0D;
        }

        this.lastFrameTime = this.startTime;
        // Once the cloud has left the surface it wraps around, or the second copy takes its place
        if (WeatherUtils.isRtlLayout()) {
            // Triggers when the right edge (rightEdgeX + offsetX) has passed the left border.
            // Without repeat, the quad jumps so that its left edge sits at the right border.
            if (this.offsetX < -this.halfWidth - this.rightEdgeX) {
                if (this.repeat && this.texWidth > (float) this.surfaceWidth) {
                    this.offsetX = this.secondOffset;
                    this.secondOffset = (double) this.secondStart;
                    this.lastDrawTime = 0L;
                } else {
                    this.offsetX = (double) (this.halfWidth + this.texWidth - this.rightEdgeX);
                }
            }
        } else if (this.offsetX > this.halfWidth - this.leftEdgeX) {
            if (this.repeat && this.texWidth > (float) this.surfaceWidth) {
                this.offsetX = this.secondOffset;
                this.secondOffset = (double) this.secondStart;
                // If the quad overhangs the left border by less than edgeThreshold, the second
                // copy is pushed right by the shortfall.
                float distance = Math.abs(-this.halfWidth - this.leftEdgeX);
                float threshold = this.edgeThreshold;
                if (distance - threshold < 0.0F) {
                    this.secondOffset += (double) (threshold - Math.abs(-this.halfWidth - this.leftEdgeX));
                }

                this.lastDrawTime = 0L;
            } else {
                this.offsetX = (double) (-this.halfWidth - this.texWidth - this.leftEdgeX);
            }
        }

        // The translation sits inside a push/pop pair so the shared matrix stack is unchanged
        // afterwards; the MVP is read before the pop.
        MatrixStack.pushMatrix();
        MatrixStack.translate((float) this.offsetX, 0.0F, 0.0F);
        float[] mvpMatrix = MatrixStack.getMvpMatrix();
        GLES20.glUniformMatrix4fv(this.matrixUniform, 1, false, mvpMatrix, 0);
        MatrixStack.popMatrix();
        GLES20.glUniform1f(this.alphaUniform, alpha);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureIds[0]);
        // Draws the unsigned-int indices as triangles from the element buffer recorded in the VAO.
        GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
        if (this.repeat && this.texWidth > (float) this.surfaceWidth) {
            if (WeatherUtils.isRtlLayout()) {
                // When the quad overhangs the right border, the second copy appears only once the
                // right edge is inside by the overhang less edgeThreshold. On its first frame it
                // is shifted by how far the main copy has passed that limit, which keeps the two
                // copies adjacent.
                if (this.rightEdgeX > this.halfWidth) {
                    double limit = -(this.rightEdgeX - this.halfWidth) + this.edgeThreshold;
                    if (this.offsetX < limit) {
                        if (this.lastDrawTime == 0L) {
                            this.secondOffset -= limit - this.offsetX;
                        }

                        this.drawSecond(alpha, delta);
                    }
                } else {
                    this.drawSecond(alpha, delta);
                }
            } else if (this.leftEdgeX < -this.halfWidth) {
                float overflow = Math.abs(-this.halfWidth - this.leftEdgeX) - this.edgeThreshold;
                double limit = overflow < 0.0F ? 0.0F : overflow;
                if (this.offsetX > limit) {
                    if (this.lastDrawTime == 0L) {
                        this.secondOffset += this.offsetX - limit;
                    }

                    String deviceType = DeviceUtils.getDeviceType();
                    this.drawSecond(alpha, delta);
                }
            } else {
                this.drawSecond(alpha, delta);
            }
        }

        // Unbinding leaves no VAO or buffer bound for the next renderer.
        GLES30.glBindVertexArray(0);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    /**
     * Must run between draw's program, VAO and texture setup and its unbinding. offset is the main
     * copy's movement for this frame, and it is added only if the second copy was drawn before.
     */
    public final void drawSecond(float alpha, double offset) {
        long now = System.currentTimeMillis();
        if (this.lastDrawTime != 0L) {
            this.secondOffset += offset;
        }

        this.lastDrawTime = now;
        MatrixStack.pushMatrix();
        MatrixStack.translate((float) this.secondOffset, 0.0F, 0.0F);
        float[] mvpMatrix = MatrixStack.getMvpMatrix();
        GLES20.glUniformMatrix4fv(this.matrixUniform, 1, false, mvpMatrix, 0);
        MatrixStack.popMatrix();
        GLES20.glUniform1f(this.alphaUniform, alpha);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureIds[0]);
        GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
    }

    /**
     * cloudWidth is the new surface width; the method rebuilds the quad and GL buffers, adjusts
     * both copies for the width change, then sets halfWidth, scale and speed.
     */
    public final void onSurfaceChanged(int cloudWidth) {
        float halfTexWidth = this.width / 2.0F;
        float centerX = this.posX;
        float left = centerX - halfTexWidth;
        float right = halfTexWidth + centerX;
        float halfTexHeight = this.height / 2.0F;
        float centerY = this.posY;
        float bottom = centerY - halfTexHeight;
        float top = centerY + halfTexHeight;
        // Corners run top-left, bottom-left, bottom-right, top-right at z 0.5; texCoords follow
        // that order, and indices 0,1,2 and 0,2,3 form the two triangles.
        this.vertices = new float[]{left, top, 0.5F, left, bottom, 0.5F, right, bottom, 0.5F, right, top, 0.5F};
        this.texWidth = Math.abs(left - right);
        // Only the edge for the current layout direction is updated.
        if (WeatherUtils.isRtlLayout()) {
            this.rightEdgeX = this.texWidth / 2.0F + centerX;
        } else {
            this.leftEdgeX = -this.texWidth / 2.0F + centerX;
        }

        ByteBuffer.allocateDirect(this.vertices.length * 4).order(ByteOrder.nativeOrder());
        // glBufferData reads from direct buffers in native byte order.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);
        float[] texCoords = this.texCoords;
        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(texCoords);
        this.texCoordBuffer.position(0);
        int[] indices = this.indices;
        ByteBuffer indexBytes = ByteBuffer.allocateDirect(indices.length * 4);
        indexBytes.order(ByteOrder.nativeOrder());
        this.indexBuffer = indexBytes.asIntBuffer();
        this.indexBuffer.put(indices);
        this.indexBuffer.position(0);
        this.indexCount = indices.length / 3;
        // The old VAO and buffers are deleted first so repeated surface changes do not leave them
        // allocated.
        if (this.vaoIds[0] != 0) {
            GLES30.glDeleteVertexArrays(1, this.vaoIds, 0);
            GLES20.glDeleteBuffers(1, this.vboIds, 0);
            GLES20.glDeleteBuffers(1, this.texCoordVboIds, 0);
            GLES20.glDeleteBuffers(1, this.indexVboIds, 0);
        }
        GLES30.glGenVertexArrays(1, this.vaoIds, 0);
        GLES30.glBindVertexArray(this.vaoIds[0]);
        // Attribute 0 takes three position floats per vertex and attribute 1 takes two
        // texture-coordinate floats.
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glGenBuffers(1, this.vboIds, 0);
        GLES20.glBindBuffer(34962, this.vboIds[0]);
        GLES20.glBufferData(34962, this.vertexBuffer.limit() * 4, this.vertexBuffer, 35044);
        GLES20.glVertexAttribPointer(0, 3, 5126, false, 0, 0);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glGenBuffers(1, this.texCoordVboIds, 0);
        GLES20.glBindBuffer(34962, this.texCoordVboIds[0]);
        GLES20.glBufferData(34962, this.texCoordBuffer.limit() * 4, this.texCoordBuffer, 35044);
        GLES20.glVertexAttribPointer(1, 2, 5126, false, 0, 0);
        // Unbinding the array buffer does not affect the VAO, which already holds the attribute
        // pointers; the element buffer stays bound until the VAO is unbound so that the VAO
        // records it.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glGenBuffers(1, this.indexVboIds, 0);
        GLES20.glBindBuffer(34963, this.indexVboIds[0]);
        GLES20.glBufferData(34963, this.indexBuffer.limit() * 4, this.indexBuffer, 35044);
        GLES30.glBindVertexArray(0);
        int newHalfWidth = cloudWidth / 2;
        int oldWidth = this.surfaceWidth;
        // Change in half width using integer halves: going from 1080 to 1200 gives 600 - 540 = 60,
        // and the value is negative when the surface narrows.
        int reduce = newHalfWidth - oldWidth / 2;
        // leftGap measures the main offset against the overhang past the old left border;
        // rightEdge is how far the main copy's right edge extends past the old right border.
        double leftGap = Math.abs(this.offsetX - Math.abs(-((float) oldWidth) / 2.0F - this.leftEdgeX));
        double rightEdge = this.leftEdgeX + this.texWidth + this.offsetX - this.surfaceWidth / 2;
        // Computed before surfaceWidth is overwritten.
        boolean widthChanged = this.sizeChanged && this.surfaceWidth != cloudWidth;

        if (this.repeat) {
            // An active second copy is dropped when the surface narrows by more than leftGap.
            if (reduce < 0 && this.lastDrawTime != 0L && (double) Math.abs(reduce) > leftGap) {
                this.resetSecondCloud(true);
            }

            // When widening brings the main copy's right edge inside the new border, the second
            // copy becomes active at the main copy's position and the main copy moves one texture
            // width ahead.
            if (reduce > 0 && this.lastDrawTime == 0L && rightEdge > 0.0D && rightEdge < (double) reduce) {
                this.resetSecondCloud(false);
                this.secondOffset = this.offsetX;
                this.offsetX += this.texWidth;
            }
        }

        this.surfaceWidth = cloudWidth;
        this.halfWidth = (float) cloudWidth / 2.0F;
        Context context = this.context;
        this.screenWidth = WeatherUtils.getScreenWidth(context);
        if (WeatherUtils.isLargeScreen(context)) {
            // Integer division: a 2160 wide screen gives 2, and a screen narrower than the
            // reference gives 0, which is raised to 1 below.
            this.scale = this.screenWidth / 1914;
        } else {
            this.scale = this.screenWidth / 1080;
        }

        WeatherLog.i("CloudRender", "mLeftEdgeInitialX:" + this.leftEdgeX + "surfaceWidth:" + this.surfaceWidth + "mTexWidth:" + this.texWidth + "reduce:" + reduce);
        // Runs on the first call and whenever the width differs from the previous one.
        if (!this.sizeChanged || widthChanged) {
            this.sizeChanged = true;
            if (WeatherUtils.isRtlLayout()) {
                // With an overhang, the second copy's left edge starts at the right border;
                // otherwise it starts one unit right of the main quad's right edge, less
                // edgeThreshold.
                if (this.rightEdgeX > this.halfWidth) {
                    this.secondStart = this.halfWidth + this.texWidth - this.rightEdgeX;
                } else {
                    this.secondStart = this.texWidth + 1.0F - this.edgeThreshold;
                }
            } else if (this.leftEdgeX < -this.halfWidth) {
                this.secondStart = -this.halfWidth - this.texWidth - this.leftEdgeX;
                float distance = Math.abs(-((float) this.surfaceWidth) / 2.0F - this.leftEdgeX);
                float threshold = this.edgeThreshold;
                if (distance - threshold < 0.0F) {
                    this.secondOffset += (double) (threshold - Math.abs(-this.halfWidth - this.leftEdgeX));
                }
            } else {
                this.secondStart = -this.texWidth + 1.0F + this.edgeThreshold;
            }

            // An idle second copy restarts at secondStart plus the part of any widening that
            // exceeds leftGap.
            if (this.lastDrawTime == 0L) {
                double moveOffset = 0.0D;
                if (reduce > 0 && (double) reduce > leftGap) {
                    moveOffset = (double) reduce - leftGap;
                }

                WeatherLog.i("CloudRender", "xSecondMove offset:" + moveOffset);
                this.secondOffset = (double) this.secondStart + moveOffset;
            }

            // On a large screen in split-screen mode both copies restart, and the context must be
            // an Activity here.
            if (WeatherUtils.isLargeScreen(context) && ActivityWindowUtils.isInSplitScreenMode((Activity) context)) {
                this.offsetX = 0.0D;
                this.secondOffset = (double) this.secondStart;
            } else {
                String deviceType = DeviceUtils.getDeviceType();
            }
        }

        if (this.scale == 0) {
            this.scale = 1;
        }

        // Example: speedScale 2 with scale 2 gives a speed of 15.
        this.speed = this.speedScale * 15.0F / (float) this.scale;
    }
}
