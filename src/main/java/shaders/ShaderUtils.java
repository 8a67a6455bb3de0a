package shaders;

import android.opengl.GLES20;

import com.vivo.weather.utils.WeatherLog;

/**
 * GLES 2 shader helpers of the particle layers: compile one shader from its source, and log the
 * pending GL error after a call.
 */
public final class ShaderUtils {
    private static final String TAG = "ES20_ERROR";

    private ShaderUtils() {
    }

    /**
     * Returns the shader handle, or 0 when the source does not compile (the info log is written).
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            WeatherLog.error(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            WeatherLog.error(TAG, "glError " + error);
        }
    }
}
