/*
 * Base for a textured GL quad whose size comes from the texture it loads. The constructors record
 * resource ids, and two of them also record a start time and duration. initGl then loads the
 * textures, builds a quad centred on x 0, compiles and links the base_texture shaders, and uploads
 * the geometry into a vertex array object, leaving the program in use. getDayProgress turns a
 * timestamp into a 0..1 fraction of the recorded window.
 */
package render2;

import pager.StringHelper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.text.TextUtils;

import com.vivo.weather.dynamic.particle.BlendMode2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.gfx.util.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class TextureRender {
    /**
     * True loads ASTC textures from raw resources and lets sizeScale apply; false loads bitmap
     * textures. initGl also sets the premultiplied uniform from this flag.
     */
    public boolean fromResource;
    public int[] textureResIds;
    public int programId;
    public long startTime;
    public long durationMs;
    public int alphaLocation;
    public int matrixLocation;
    public int texLocation;
    public int premultipliedLocation;
    public Context context;
    /**
     * Holds the result of the last texture load. Its srcFactor and dstFactor are used as the
     * quad's width and height.
     */
    public BlendMode2 texture;
    public float sizeScale = 1f;
    public int[] textureIds = new int[1];
    public int textureCount = 1;
    public int textureResId;
    public float depthZ;
    public float[] vertexCoords;
    public FloatBuffer vertexBuffer;
    public final float[] texCoords = new float[]{
            0.0f, 1.0f, // 左下角
            0.0f, 0.0f, // 左上角
            1.0f, 0.0f, // 右上角
            1.0f, 1.0f  // 右下角
    };
    public final int[] indices = new int[]{
            0, 1, 2,
            0, 2, 3
    };
    public int screenHeight = 1080;
    public FloatBuffer texCoordBuffer;
    public IntBuffer indexBuffer;
    public int indexCount;
    public final int[] vaoId = new int[1];
    public final int[] vertexBufferId = new int[1];
    public final int[] texCoordBufferId = new int[1];
    public final int[] indexBufferId = new int[1];
    public int refreshRate = 1;
    public float offsetY;
    public float offsetX;
    public float centerY =0;
    public final boolean isLargeScreen;
    public float speed;
    public float phase;
    public float startY;
    public float startX;
    public float depth;
    public float scale = 1f;

    public TextureRender(Context context, int textureResId, long start, long end) {
        this.context = context;
        this.textureResId = textureResId;
        updateTimeRange(start, end);
        refreshRate = DeviceUtils.getDeviceCategory();
        isLargeScreen = WeatherUtils.isLargeScreen(context);
    }

    /**
     * This constructor sets no time range, so startTime and durationMs stay 0.
     */
    public TextureRender(int textureResId, Context context, boolean fromResource) {
        this.context = context;
        this.textureResId = textureResId;
        this.fromResource = fromResource;
        refreshRate = DeviceUtils.getDeviceCategory();
        isLargeScreen = WeatherUtils.isLargeScreen(context);
    }

    /**
     * sizeScale is kept only when fromResource is true; otherwise it stays 1. textureResId is set
     * only for a single-element array.
     */
    public TextureRender(Context context, int[] textureResId, boolean fromResource, float sizeScale, long start, long end) {
        this.context = context;
        this.textureResIds = textureResId;
        updateTimeRange(start, end);
        textureCount = textureResId.length;
        textureIds = new int[textureCount];
        refreshRate = DeviceUtils.getDeviceCategory();
        isLargeScreen = WeatherUtils.isLargeScreen(context);
        this.fromResource = fromResource;
        if (fromResource) {
            this.sizeScale = sizeScale;
        }
        if (textureResId.length == 1) {
            this.textureResId = textureResId[0];
        }
        textureCount = textureResId.length;
        textureIds = new int[textureCount];
    }


    public final void updateTimeRange(long start, long end) {
        // Only in the domestic debug mode, with a non-empty duration property, does the window
        // restart at the current time; the property is added to it as milliseconds. If parsing
        // fails, the start is still replaced but end keeps the caller's value.
        if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
            String timeduration = OsUtils.getSystemProperty("dev.weather.demestic.timeduration", "");
            if (!TextUtils.isEmpty(timeduration)) {
                start = System.currentTimeMillis();
                try {
                    end = start + Integer.parseInt(timeduration);
                } catch (NumberFormatException e) {
                    WeatherLog.error("BaseTextureRender", "updateStartEndTime NumberFormatException" + e);
                }
            }
        }
        startTime = start;
        // getDayProgress divides by this duration.
        durationMs = ValidWeatherDateSet.calculateTimePeriodDuration(start, end);
    }

    public final float getDayProgress(long timeMillis) {

        // Folds elapsed time into one day. Java's % keeps the sign of the left side, so a time
        // before startTime gives a negative remainder, which the next step wraps. Example: 2 hours
        // before the start gives -7200000, which becomes 79200000 (22 hours).
        double timeInDay = (timeMillis - startTime) % (24 * 60 * 60 * 1000);
        if (timeInDay < 0) {
            timeInDay += (24 * 60 * 60 * 1000);
        }
        // Example: 6 hours into the day with a 12-hour duration gives 0.5. Anything past the
        // duration clamps to 1.
        double progress = timeInDay / durationMs;

        // A negative ratio is made positive before the clamp.
        if (progress < 0) {
            progress = 0 - progress;
        }
        return Math.min((float) progress, 1.0f);
    }


    /**
     * Centres the quad on x 0 and vertically on centerY, with vertices top-left, bottom-left,
     * bottom-right, top-right at depthZ. Example: width 200, height 100 and centerY 50 give x from
     * -100 to 100 and y from 0 to 100.
     */
    public void buildQuad(float width, float height, float centerY) {
        float halfWidth = width / 2;
        float left = 0 - halfWidth;   // 左边界
        float right = 0 + halfWidth;  // 右边界

        float halfHeight = height / 2; // 计算半高
        float bottom = centerY - halfHeight;   // 底边界
        float top = centerY + halfHeight;      // 顶边界

        vertexCoords = new float[]{
                // 左上角（top-left）
                left, top, depthZ,

                // 左下角（bottom-left）
                left, bottom, depthZ,

                // 右下角（bottom-right）
                right, bottom, depthZ,

                // 右上角（top-right）
                right, top, depthZ
        };
    }

    public final void initGl() {
        screenHeight = WeatherUtils.getWindowHeight(context);
        float centerY = this.centerY;

        StringHelper.appendAndLog(new StringBuilder("TEXTURE_NUM=").append(textureCount).append("mTextureIds.len="), textureIds.length, "BaseTextureRender");
        // Generates textureCount names into textureIds, which the constructors sized to match.
        GLES20.glGenTextures(textureCount, textureIds, 0);

        if (fromResource) {
            // With several textures, each is loaded into its own name. texture keeps only the last
            // result, so the last texture in the array sets the quad's size.
            if (textureCount > 1) {
                for (int i = 0; i < textureResIds.length; i++) {
                    int res = textureResIds[i];
                    texture = AppUtils.loadAstcTextureFromRaw(context, textureIds[i], res);
                }
            } else {
                texture = AppUtils.loadAstcTextureFromRaw(context, textureIds[0], textureResId);
            }
        } else {
            if (textureCount > 1) {
                for (int i = 0; i < textureResIds.length; i++) {
                    int res = textureResIds[i];
                    texture = AppUtils.loadBitmapTexture(context, textureIds[i], res);
                }
            } else {
                    texture = AppUtils.loadBitmapTexture(context, textureIds[0], textureResId);
            }
        }

        float width = texture.srcFactor;
        float height = texture.dstFactor;
        // Both sides scale equally: a 400 by 300 texture at 0.5 gives a 200 by 150 quad.
        width *= sizeScale;
        height *= sizeScale;

        buildQuad(width, height, centerY);

        // The shaders are compiled from asset files before the program is created and linked
        // below.
        int vertexShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_VERTEX_SHADER, "base_texture_vertex.glsl");
        int fragmentShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_FRAGMENT_SHADER, "base_texture_frag.glsl");

        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
        this.vertexBuffer.put(this.vertexCoords);
        this.vertexBuffer.position(0);

        ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(this.texCoords.length * 4);
        texCoordByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(this.indices.length * 4);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = indexByteBuffer.asIntBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
        indexCount = indices.length / 3;
        programId = GLES20.glCreateProgram();


        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        GLES20.glGetUniformLocation(programId, "uColor");
        GLES20.glGetUniformLocation(programId, "uRandomSeed");
        GLES20.glGetUniformLocation(programId, "uTexWidth");
        GLES20.glGetUniformLocation(programId, "uTexWidth");
        GLES20.glGetUniformLocation(programId, "uTexCenter");
        GLES20.glGetUniformLocation(programId, "uMixAmount");

        alphaLocation = GLES20.glGetUniformLocation(programId, "uAlphaPercent");
        matrixLocation = GLES20.glGetUniformLocation(programId, "uMatrix");
        texLocation = GLES20.glGetUniformLocation(programId, "uTex");
        GLES20.glGetUniformLocation(programId, "uTex1");
        GLES20.glGetUniformLocation(programId, "uTex2");
        GLES20.glGetUniformLocation(programId, "uTex3");
        GLES20.glGetUniformLocation(programId, "uTex4");
        GLES20.glGetUniformLocation(programId, "uTex5");
        GLES20.glGetUniformLocation(programId, "uTex5");

        premultipliedLocation = GLES20.glGetUniformLocation(programId, "uPremultiplied");

        GLES30.glGenVertexArrays(1, vaoId, 0);
        // The VAO records attribute 0 as 3-float positions, attribute 1 as 2-float texture
        // coordinates, and the element buffer. Unbinding it at the end stops later buffer calls
        // from changing it.
        GLES30.glBindVertexArray(vaoId[0]);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glGenBuffers(1, vertexBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.limit() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glEnableVertexAttribArray(1);
        GLES20.glGenBuffers(1, texCoordBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordBuffer.limit() * 4, texCoordBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glGenBuffers(1, indexBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId[0]);
        GLES20.glBufferData(
                GLES20.GL_ELEMENT_ARRAY_BUFFER,
                indexBuffer.limit() * 4, indexBuffer, GLES20.GL_STATIC_DRAW
        );
        GLES30.glBindVertexArray(0);


        MatrixStack.resetModel();
        System.currentTimeMillis();
        // The program must be in use before glUniform1i, which writes to the current program. The
        // value is 1 for resource (ASTC) textures and 0 for bitmap ones.
        GLES20.glUseProgram(programId);
        GLES20.glUniform1i(premultipliedLocation, fromResource ? 1 : 0);
    }
}
