/*
 * Holds GL handles, uniform locations, quad data and fade state for a full-screen quad effect,
 * which the code using it fills in and reads. The constructor only stores the view size and
 * orientation, reads the device category and creates the palette holder.
 */
package app.cloud;

import android.content.Context;

import app.background.WeatherPalette;
import com.vivo.weather.utils.DeviceUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class QuadBuffers {
    /**
     * Two triangles over the four corners in positions.
     */
    public final int[] indices = new int[]{0, 1, 2, 0, 2, 3};
    public int frameInterval;
    public int height;
    public float alpha;
    public int programId;
    public int shaderProgram;
    public FloatBuffer texCoordBuffer;
    public int viewHeight;
    public int screenMode;
    public int viewWidth;
    public boolean ready;
    public final int[] indexBufferIds;
    public int indexCount;
    public final int[] vaoIds;
    public final int[] vertexBufferIds;
    public final int[] texCoordBufferIds;

    public FloatBuffer positionBuffer;
    public int colorUniform;
    public int orientation;
    public int texCoordLocation;
    public int indexLocation;
    /**
     * Clip-space corners (1,1), (-1,1), (-1,-1), (1,-1); texCoords pairs each one with the
     * matching texture corner, for example (-1,-1) with (0,0).
     */
    public final float[] positions = new float[]{1.0f, 1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f};
    public final float[] texCoords = {1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public final Context context;
    public int textureUniform;
    public int width;
    public IntBuffer indexBuffer;
    public final WeatherPalette bufferHolder;
    public int program;
    public final int[] vao = new int[1];
    public final int[] vertexVbo = new int[1];
    public final int[] texCoordVbo = new int[1];
    public final int[] indexVbo = new int[1];
    public FloatBuffer vertexBuffer;
    public int triangleCount;
    public int backgroundLocation;
    public int timePeriodLocation;
    public int levelLocation;
    public int alphaLocation;
    public int deviceTypeLocation;
    public int colors6Location;
    public int colors7Location;
    public int colorFlagLocation;
    public int overseaLocation;
    /**
     * The current and pending background, time period and level start equal at -1, 2 and 1.
     */
    public int background = -1;
    public int timePeriod = 2;
    public int level = 1;
    public int newBackground = -1;
    public int newTimePeriod = 2;
    public int newLevel = 1;
    public boolean isFading;
    public int fadeDuration;
    public float alphaValue = 1.0f;
    public int colorLocation;
    public int alphaUniform;
    public int matrixUniform;
    public int textureId;
    public int positionLocation;
    public int vertexCount;

    public QuadBuffers(Context context, int viewWidth, int viewHeight, int orientation) {
        this.vaoIds = new int[1];
        this.vertexBufferIds = new int[1];
        this.texCoordBufferIds = new int[1];
        this.indexBufferIds = new int[1];
        this.frameInterval = 33;
        this.alpha = 1.0F;
        this.ready = false;
        this.screenMode = 1;
        this.context = context;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.orientation = orientation;
        // The device category replaces the screenMode default of 1.
        this.screenMode = DeviceUtils.getDeviceCategory();
        // The palette starts with zeroed arrays of 24 and 28 floats and a flag of 0.
        WeatherPalette palette = new WeatherPalette();
        palette.colors6 = new float[24];
        palette.colors7 = new float[28];
        palette.colorFlag = 0;
        this.bufferHolder = palette;
    }
}
