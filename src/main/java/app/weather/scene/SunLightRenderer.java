/*
 * Draws one textured quad for a sun-light effect with OpenGL ES 3.0, fading it and optionally
 * sliding it across a time window. The constructor loads a main texture and a fixed noise texture,
 * taking each from the shared bitmap cache or else from the app assets. It then sizes the quad to
 * the main texture, links the shader program, looks up its uniforms and records the quad's buffers
 * in one vertex array object, so it must run where a GL context is current. setResolution stores
 * the viewport size and restarts the clock behind the random seed. Each draw call turns the
 * current time into a progress value, an alpha and an offset, then issues one indexed draw.
 */
package app.weather.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;

import app.background.CacheTextureManager;

import app.gfx.util.AppUtils;

import render2.MatrixStack;

import app.toolbar.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class SunLightRenderer {
    /**
     * Texture coordinates per vertex, in the same order as vertices: the first (top-left) vertex
     * gets (0,1) and the second (bottom-left) gets (0,0).
     */
    public final float[] texCoords = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    /**
     * Two triangles sharing vertices 0 and 2 cover the quad; triangleCount is derived from this
     * array's length.
     */
    public final int[] indices = {0, 1, 2, 0, 2, 3};
    public final int[] vaoIds = new int[1];
    public final int[] vertexBufferIds = new int[1];
    public final int[] texCoordBufferIds = new int[1];
    public final int[] indexBufferIds = new int[1];
    public final int[] textureIds = new int[1];
    public final int[] noiseTextureIds = new int[1];
    public final float[] vertices;
    /**
     * Selects the timing behaviour. 0 pins progress at 0.5, 1 uses a late fade-in curve and 2 adds
     * a horizontal sway; every value other than 1 shares the default alpha curve. It is also sent
     * to the shader as uTimePeriod.
     */
    public final int mode;
    public final FloatBuffer texCoordBuffer;
    public final Context context;
    public final int randomSeedLocation;
    public final int alphaLocation;
    public final int matrixLocation;
    public final int textureLocation;
    public final int noiseTextureLocation;
    public final int timePeriodLocation;
    public final int resolutionLocation;
    public final IntBuffer indexBuffer;
    public final int triangleCount;
    /**
     * Clock origin, in milliseconds since boot, for the shader's random seed; it stays 0 until
     * setResolution runs, so before that the seed counts from boot.
     */
    public long startTimeMs;
    public final FloatBuffer vertexBuffer;
    /**
     * Scale applied in draw after the horizontal translation; both start at 1, so the quad keeps
     * one unit per texture pixel unless changed.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float offsetX;
    public float resolutionWidth;
    public float resolutionHeight;
    public float alpha;
    public float elapsedSeconds;
    public int program;
    /**
     * Start of the time window in wall-clock milliseconds; draw measures progress from here over
     * timePeriodDuration.
     */
    public long startTime;
    public long timePeriodDuration;

    public SunLightRenderer(Context context, String textureName, float centerY, long startTime, long endTime, int mode) {
        this.context = context;
        this.mode = mode;
        this.startTime = startTime;
        this.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(startTime, endTime);
        int[] textureSize = new int[2];
        // Main texture setup; the binding is cleared afterwards so later texture calls do not
        // change this texture.
        GLES30.glGenTextures(1, this.textureIds, 0);
        GLES30.glBindTexture(3553, this.textureIds[0]);
        GLES30.glTexParameterf(3553, 10241, 9729.0f);
        GLES30.glTexParameterf(3553, 10240, 9729.0f);
        GLES30.glTexParameterf(3553, 10242, 33071.0f);
        GLES30.glTexParameterf(3553, 10243, 33071.0f);
        try {
            // A cached bitmap is reused; otherwise it is decoded from assets and offered to the
            // cache. After upload the bitmap is recycled only when the cache does not hold it, so
            // a cached bitmap stays usable for later lookups.
            Bitmap bitmap = CacheTextureManager.getInstance().getBitmapByName(textureName);
            if (bitmap == null) {
                InputStream stream = context.getAssets().open(textureName);
                bitmap = BitmapFactory.decodeStream(stream);
                CacheTextureManager.getInstance().putBitmapByName(bitmap, textureName);
                stream.close();
            }
            // The size is read before upload and fixes the quad size below; if the asset cannot be
            // opened the exception is logged and the size stays 0 by 0.
            textureSize[0] = bitmap.getWidth();
            textureSize[1] = bitmap.getHeight();
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            if (!CacheTextureManager.getInstance().containsBitmapByName(textureName) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            WeatherLog.error("BaseTextureRender", e.getMessage());
        }
        GLES30.glBindTexture(3553, 0);

        // The noise texture uses a different wrap setting from the main texture and comes from one
        // fixed asset name through the same cache-then-assets path.
        GLES30.glGenTextures(1, this.noiseTextureIds, 0);
        GLES30.glBindTexture(3553, this.noiseTextureIds[0]);
        GLES30.glTexParameterf(3553, 10241, 9729.0f);
        GLES30.glTexParameterf(3553, 10240, 9729.0f);
        GLES30.glTexParameterf(3553, 10242, 10497.0f);
        GLES30.glTexParameterf(3553, 10243, 10497.0f);
        try {
            Bitmap noiseBitmap = CacheTextureManager.getInstance().getBitmapByName("sea_light_noise.png");
            if (noiseBitmap == null) {
                WeatherLog.d("ShadowRender", "loadTextureWithReturn cache not hit");
                InputStream stream = this.context.getAssets().open("sea_light_noise.png");
                noiseBitmap = BitmapFactory.decodeStream(stream);
                CacheTextureManager.getInstance().putBitmapByName(noiseBitmap, "sea_light_noise.png");
                stream.close();
            }
            GLUtils.texImage2D(3553, 0, noiseBitmap, 0);
            if (!CacheTextureManager.getInstance().containsBitmapByName("sea_light_noise.png") && !noiseBitmap.isRecycled()) {
                noiseBitmap.recycle();
            }
        } catch (IOException e) {
            WeatherLog.error("BaseTextureRender 2", e.getMessage());
        }
        GLES30.glBindTexture(3553, 0);
        // The quad is centred on x = 0 and on centerY vertically, one unit per texture pixel. For
        // a 400 by 200 texture and centerY 100, x runs from -200 to 200 and y from 0 to 200; the
        // vertices go top-left, bottom-left, bottom-right, top-right.
        float width = textureSize[0];
        float height = textureSize[1];
        float left = 0.0f - (width / 2.0f);
        this.vertices = new float[]{left, (height / 2.0f) + centerY, 0.0f, left, centerY - (height / 2.0f), 0.0f, (width / 2.0f) + 0.0f, centerY - (height / 2.0f), 0.0f, (width / 2.0f) + 0.0f, centerY + (height / 2.0f), 0.0f};
        int vertexShader = AppUtils.compileShaderFromAsset(this.context, GLES30.GL_VERTEX_SHADER, "sun_lift_vertex.glsl");
        int fragmentShader = AppUtils.compileShaderFromAsset(this.context, GLES30.GL_FRAGMENT_SHADER, "sun_lift_frag.glsl");
        // Direct buffers in native byte order, 4 bytes per float or int, with position reset to 0
        // so glBufferData copies from the first element.
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.vertices.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);
        float[] coords = this.texCoords;
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(coords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordBytes.asFloatBuffer();
        this.texCoordBuffer.put(coords);
        this.texCoordBuffer.position(0);

        int[] indexArray = this.indices;
        ByteBuffer indexBytes = ByteBuffer.allocateDirect(indexArray.length * 4);
        indexBytes.order(ByteOrder.nativeOrder());
        this.indexBuffer = indexBytes.asIntBuffer();
        this.indexBuffer.put(indexArray);
        this.indexBuffer.position(0);

        // Six indices give 2 triangles.
        this.triangleCount = indexArray.length / 3;
        this.program = GLES30.glCreateProgram();
        GLES30.glAttachShader(this.program, vertexShader);
        GLES30.glAttachShader(this.program, fragmentShader);
        GLES30.glLinkProgram(this.program);
        int[] linkStatus = new int[1];
        GLES30.glGetProgramiv(this.program, 35714, linkStatus, 0);
        // After a failed link the info log is written and program becomes 0 before the uniform
        // lookups below.
        if (linkStatus[0] != 1) {
            WeatherLog.error("ShadowRender", "Could not link program: " + GLES30.glGetProgramInfoLog(this.program));
            GLES30.glDeleteProgram(this.program);
            this.program = 0;
        }
        GLES30.glUseProgram(this.program);
        // Uniform locations are looked up once here and reused by every draw call.
        this.randomSeedLocation = GLES30.glGetUniformLocation(this.program, "uRandomSeed");
        this.alphaLocation = GLES30.glGetUniformLocation(this.program, "uAlphaPercent");
        this.matrixLocation = GLES30.glGetUniformLocation(this.program, "uMatrix");
        this.textureLocation = GLES30.glGetUniformLocation(this.program, "uTex");
        this.noiseTextureLocation = GLES30.glGetUniformLocation(this.program, "uNoiseTexture");
        this.timePeriodLocation = GLES30.glGetUniformLocation(this.program, "uTimePeriod");
        this.resolutionLocation = GLES30.glGetUniformLocation(this.program, "iResolution");

        // The vertex array records attribute 0 as 3-float positions and attribute 1 as 2-float
        // texture coordinates, each from its own buffer. Unbinding the array buffer afterwards
        // does not detach these attributes.
        GLES30.glGenVertexArrays(1, this.vaoIds, 0);
        GLES30.glBindVertexArray(this.vaoIds[0]);

        GLES30.glEnableVertexAttribArray(0);
        GLES30.glGenBuffers(1, this.vertexBufferIds, 0);
        GLES30.glBindBuffer(34962, this.vertexBufferIds[0]);
        GLES30.glBufferData(34962, this.vertexBuffer.limit() * 4, this.vertexBuffer, 35044);
        GLES30.glVertexAttribPointer(0, 3, 5126, false, 0, 0);

        GLES30.glEnableVertexAttribArray(1);
        GLES30.glGenBuffers(1, this.texCoordBufferIds, 0);
        GLES30.glBindBuffer(34962, this.texCoordBufferIds[0]);
        GLES30.glBufferData(34962, this.texCoordBuffer.limit() * 4, this.texCoordBuffer, 35044);
        GLES30.glVertexAttribPointer(1, 2, 5126, false, 0, 0);
        GLES30.glBindBuffer(34962, 0);

        // The index buffer is bound while the vertex array is still bound, so the array keeps it
        // and draw needs no separate index binding.
        GLES30.glGenBuffers(1, this.indexBufferIds, 0);
        GLES30.glBindBuffer(34963, this.indexBufferIds[0]);
        GLES30.glBufferData(34963, this.indexBuffer.limit() * 4, this.indexBuffer, 35044);
        GLES30.glBindVertexArray(0);
    }

    /**
     * currentTime is in the same wall-clock milliseconds as startTime, and alphaFactor scales the
     * computed alpha. The matrix stack is pushed here and popped at the end, so the translate and
     * scale stay local to this quad.
     */
    public void draw(long currentTime, float alphaFactor) {
        MatrixStack.pushMatrix();
        GLES30.glGetUniformLocation(this.program, "uProgress");
        GLES30.glEnable(3042);

        GLES30.glBlendFunc(1, 771);
        GLES30.glUseProgram(this.program);
        GLES30.glBindVertexArray(this.vaoIds[0]);

        // Example of the wrap: a start at 23:00 and a current time of 01:00 give -22 h, and adding
        // one day gives 2 h elapsed.
        double elapsed = currentTime - this.startTime;
        // negative differences wrap around one day
        if (elapsed < 0.0d) {
            elapsed += 86400000.0d;
        }
        // With startTime 06:00, current time 09:00 and a 12 hour duration, ratio is 0.25. Outside
        // mode 0 the ratio is made non-negative and capped at 1, so progress lies in 0..1.
        double ratio = elapsed / this.timePeriodDuration;
        float progress;
        int mode = this.mode;
        if (mode == 0) {
            progress = 0.5f;
        } else {
            if (ratio < 0.0d) {
                ratio = 0.0d - ratio;
            }
            progress = Math.min((float) ratio, 1.0f);
        }
        // Mode 1 stays invisible until 0.25, reaches 0.5 at 0.3 and 1 at 0.375, holds until 0.5,
        // then falls linearly to 0 at 1. Example: progress 0.275 gives (0.025 * 0.5) / 0.05 =
        // 0.25, and 0.75 gives 1 - 0.25 / 0.5 = 0.5.
        if (mode == 1) {
            if (progress <= 0.25f) {
                this.alpha = 0.0f;
            } else if (progress <= 0.3f) {
                this.alpha = ((progress - 0.25f) * 0.5f) / 0.05f;
            } else if (progress <= 0.375f) {
                this.alpha = 0.5f + (((progress - 0.3f) * 0.5f) / 0.075f);
            } else if (progress <= 0.5f) {
                this.alpha = 1.0f;
            } else if (progress <= 1.0f) {
                this.alpha = 1.0f - ((progress - 0.5f) / 0.5f);
            }
        } else if (progress <= 0.25f) {
            // Other modes rise from 0.05 to 1 over the first quarter, hold at 1, then fall only to
            // 0.5 at progress 1. Example: 0.125 gives 0.05 + 0.5 * 0.95 = 0.525; mode 0, fixed at
            // 0.5, always lands on the flat part.
            this.alpha = 0.05f + ((progress / 0.25f) * 0.95f);
        } else if (progress < 0.75f) {
            this.alpha = 1.0f;
        } else if (progress >= 0.75f) {
            this.alpha = 1.0f - (((progress - 0.75f) * 0.5f) / 0.25f);
        }
        // alphaFactor is applied after the curve, so a factor of 0 hides the quad whatever the
        // progress.
        this.alpha *= alphaFactor;

        if (this.mode == 2) {
            // Only mode 2 shifts the quad: offsetX is minus the cosine of a value derived from
            // progress, times 300, so the shift stays within -300..300 units.
            this.offsetX = -(((float) Math.cos(CommonUtils.scaleDiff(progress, 90.0f, 135.0f, 0.017444445f))) * 300.0f);
        } else {
            this.offsetX = 0.0f;
        }
        float translateX = this.offsetX;
        float currentScaleX = this.scaleX;
        float currentScaleY = this.scaleY;
        GLES30.glUniform1f(this.alphaLocation, this.alpha);
        MatrixStack.translate(translateX, 0.0f, 0.0f);
        MatrixStack.scale(currentScaleX, currentScaleY);
        GLES30.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
        // Seconds since startTimeMs; when the WeatherUtils enabled flag is off, the seed sent is
        // fixed at 0 instead.
        this.elapsedSeconds = (SystemClock.elapsedRealtimeNanos() / 1000000L - this.startTimeMs) / 1000.0f;
        GLES30.glUniform1f(this.randomSeedLocation, !WeatherUtils.getInstance().enabled ? 0.0f : this.elapsedSeconds);

        // The main texture goes to unit 0 and the noise texture to unit 1, matching the integer
        // values given to uTex and uNoiseTexture.
        GLES30.glActiveTexture(33984);
        GLES30.glBindTexture(3553, this.textureIds[0]);
        GLES30.glUniform1i(this.textureLocation, 0);

        GLES30.glActiveTexture(33985);
        GLES30.glBindTexture(3553, this.noiseTextureIds[0]);
        GLES30.glUniform1i(this.noiseTextureLocation, 1);

        GLES30.glUniform1i(this.timePeriodLocation, this.mode);
        
        GLES30.glUniform2f(this.resolutionLocation, this.resolutionWidth, this.resolutionHeight);
        // triangleCount * 3 is 6 indices, read from offset 0 of the index buffer stored in the
        // vertex array.
        GLES30.glDrawElements(4, this.triangleCount * 3, GLES30.GL_UNSIGNED_INT, 0);

        // Bindings are cleared so GL state after this call does not point at this quad's objects.
        GLES30.glBindVertexArray(0);
        GLES30.glBindBuffer(34962, 0);
        GLES30.glBindBuffer(34963, 0);
        MatrixStack.popMatrix();
    }

    /**
     * The size reaches the shader as iResolution on the next draw; the call also restarts the
     * random-seed clock.
     */
    public void setResolution(int width, int height) {
        this.startTimeMs = SystemClock.elapsedRealtimeNanos() / 1000000L;
        // Only when the debug domestic weather value and the duration property are both non-empty
        // does the window restart at now, ending now plus the property in milliseconds; for
        // example 60000 gives a one-minute window.
        if (!TextUtils.isEmpty(WeatherUtils.getInstance().getDebugWeatherDomestic())) {
            String durationProperty = OsUtils.getSystemProperty("dev.weather.demestic.timeduration", "");
            if (!TextUtils.isEmpty(durationProperty)) {
                long currentTimeMillis = System.currentTimeMillis();
                long endTimeMillis = System.currentTimeMillis() + ((long) Integer.parseInt(durationProperty));
                this.startTime = currentTimeMillis;
                this.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(currentTimeMillis, endTimeMillis);
            }
        }
        this.resolutionWidth = (float) width;
        this.resolutionHeight = (float) height;
    }
}
