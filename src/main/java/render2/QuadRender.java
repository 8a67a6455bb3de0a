/*
 * Base for screen-wide GL quads. A subclass's onPrepare supplies compiled shaders, initProgram
 * links them and looks up the matrix and alpha uniforms, and initBuffers uploads the quad geometry
 * into a vertex array object. Both methods need a current GL context. The quad spans the screen
 * width; its top edge sits at half the screen height and its bottom edge at the height divided by
 * cloud_height_factor.
 */
package render2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class QuadRender {
    public final Context context;
    public int programId;
    public int vertexShader;
    public int fragmentShader;

    public QuadRender(Context context) {
        this.context = context;
    }

    /**
     * Must set vertexShader and fragmentShader, because initProgram attaches them right after this
     * call.
     */
    public abstract void onPrepare();

    public float[] vertices;
    public final float[] texCoords = new float[]{
            0.0f, 1.0f, // 左下角
            0.0f, 0.0f, // 左上角
            1.0f, 0.0f, // 右上角
            1.0f, 1.0f  // 右下角
    };
    /**
     * Two triangles that share vertices 0 and 2 cover the quad.
     */
    public final int[] indices = new int[]{
        0, 1, 2,
                0, 2, 3
    };
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public IntBuffer indexBuffer;
    /**
     * Holds the triangle count, 2, not the 6 indices.
     */
    public int indexCount;
    public final int[] vaoId = new int[1];
    public final int[] vertexBufferId = new int[1];
    public final int[] texCoordBufferId = new int[1];
    public final int[] indexBufferId = new int[1];
    public long startTime;
    public int matrixLocation;
    public int alphaLocation;

    public void initBuffers(GL10 unused, int width, int height) {
        // Vertices run right-top, left-top, left-bottom, right-bottom, all at z 0.1. Example: a
        // 1080 by 2400 screen with factor 4 gives x of plus or minus 540 and y from 600 to 1200.
        vertices = new float[]{
                WeatherUtils.getScreenWidth(context) / 2.0f, WeatherUtils.getScreenHeight(context) / 2.0f, 0.1f,
                -WeatherUtils.getScreenWidth(context) / 2.0f, WeatherUtils.getScreenHeight(context) / 2.0f, 0.1f,
                -WeatherUtils.getScreenWidth(context) / 2.0f,  (float)WeatherUtils.getScreenHeight(context) /  context.getResources().getInteger(R.integer.cloud_height_factor), 0.1f,
                WeatherUtils.getScreenWidth(context) / 2.0f, (float)WeatherUtils.getScreenHeight(context) /  context.getResources().getInteger(R.integer.cloud_height_factor), 0.1f
        };

        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        texCoordByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indices.length * 4);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = indexByteBuffer.asIntBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
        indexCount = indices.length / 3;

        GLES30.glGenVertexArrays(1, vaoId, 0);
        GLES30.glBindVertexArray(vaoId[0]);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glGenBuffers(1, vertexBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId[0]);
        // The size is in bytes: 12 floats * 4 = 48.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.limit() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        // Attribute 0 takes three floats per vertex and attribute 1 takes two, matching the
        // position and texture-coordinate arrays.
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, 0);
        // Unbinding the array buffer here is fine, because glVertexAttribPointer has already
        // recorded that buffer in the VAO.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glEnableVertexAttribArray(1);
        GLES20.glGenBuffers(1, texCoordBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordBuffer.limit() * 4, texCoordBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glGenBuffers(1, indexBufferId, 0);
        // The element buffer is bound while the VAO is bound, so the VAO keeps it. Unbinding the
        // VAO afterwards stops later buffer calls from changing it.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId[0]);
        GLES20.glBufferData(
                GLES20.GL_ELEMENT_ARRAY_BUFFER,
                indexBuffer.limit() * 4, indexBuffer, GLES20.GL_STATIC_DRAW);
        GLES30.glBindVertexArray(0);
    }

    public void initProgram() {
        onPrepare();

        programId = GLES20.glCreateProgram();

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);

        GLES20.glLinkProgram(programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // If linking fails, the program is deleted and programId becomes 0. The glUseProgram below
        // then unbinds any program, and both uniform lookups return -1.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String infoLog = GLES20.glGetProgramInfoLog(programId);
            WeatherLog.error("BaseAlgorithmRender", "Could not link program: " + infoLog);
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        GLES20.glUseProgram(programId);
        matrixLocation = GLES20.glGetUniformLocation(programId, "uMatrix");
        alphaLocation = GLES20.glGetUniformLocation(programId, "uAlphaPercent");

        // Resets the shared model matrix and stamps startTime with wall-clock time.
        MatrixStack.resetModel();
        startTime = System.currentTimeMillis();
    }
}
