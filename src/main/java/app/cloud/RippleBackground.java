/*
 * Draws a rippling quad with an OpenGL ES 3 shader program, tilted by a perspective view so it is
 * seen at a steep angle. The constructor links the shaders, picks one of four quad shapes from
 * window and device state, and stores them in a vertex array object with an index buffer. It must
 * run on a thread with a current GL context. updateMatrices stores the combined matrix and surface
 * size that draw reads, and both stay zero until it runs. draw sets the uniforms each frame,
 * advances the shared time value and renders two triangles.
 */
package app.cloud;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;

import adbase.UiHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class RippleBackground {

    public final Context context;
    /**
     * Sent to the shader as uIsDay, 1 or 0, on every draw.
     */
    public final boolean isDay;

    //程序id
    public final int program;

    //顶点数组对象
    public final int[] vertexArrayIds = new int[1];

    //颜色、白天标记、大屏标记的uniform位置
    public final int colorLocation;

    public final int isDayLocation;

    public final int bigScreenLocation;

    //时间偏移量
    public float time = 0.0F;

    //投影矩阵
    public final float[] projectionMatrix = new float[16];

    //视图矩阵
    public final float[] viewMatrix = new float[16];

    //投影视图矩阵
    public final float[] mvpMatrix = new float[16];

    /**
     * RGBA sent as uColor on every draw; it defaults to half red plus half blue, fully opaque, and
     * nothing in this class changes it.
     */
    public final float[] color = {0.5F, 0.0F, 0.5F, 1.0F};

    /**
     * Selects the rippleNum uniform in draw: 0 gives 6, 1 gives 10, and any other value, negative
     * ones included, gives 12.
     */
    public int ripple_level = 1;

    /**
     * Set once from the large-screen check in the constructor and sent as uIsBigScreen.
     */
    public boolean bigScreen = false;

    public RippleBackground(Context context, boolean isDay) {
        this.context = context;
        this.isDay = isDay;
        bigScreen = WeatherUtils.isLargeScreen(context);

        String vertexShader = "refection_vertex.glsl";
        String fragmentShader = "refection_frag.glsl";
        int vertexShaderId = UiHelper.loadShader(context, GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderId = UiHelper.loadShader(context, GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        //创建程序并链接
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShaderId);
        GLES20.glAttachShader(program, fragmentShaderId);
        GLES20.glLinkProgram(program);

        //原始比例
        float defaultPosition = -0.13F;
        // 定位比例
        float locatingPosition = -1.0f;
        // 大屏窗口化比例
        float bigWindowPositon = -0.9F;
        // 折叠屏小屏比例
        float foldablePositon = -0.1F;

        // Each row is one corner of five floats. The y of the bottom edge sets how far down the
        // -1..1 range the quad reaches, here -0.13.
        float[] defaultVertices = new float[]{
                // 顶点坐标：x,y,z；纹理坐标：u,v
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f,   // 右上角
                1.0f, defaultPosition, 0.0f, 1.0f, 0.0f,   // 右下角
                -1.0f, defaultPosition, 0.0f, 0.0f, 0.0f,   // 左下角
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f   // 左上角
        };

        // Same quad with its bottom edge at -1, so it spans the full height; used when
        // WeatherUtils.overseas is set.
        float[] locatingVertices = new float[]{
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f,   // 右上角
                1.0f, locatingPosition, 0.0f, 1.0f, 0.0f,   // 右下角
                -1.0f, locatingPosition, 0.0f, 0.0f, 0.0f,   // 左下角
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f   // 左上角
        };

        // 大屏窗口模式顶点坐标位置
        float[] bigWindowVertices = new float[]{
                // 顶点坐标：x,y,z；纹理坐标：u,v
                1.0f, 0.0f, 0.0f, 1.0f, 1.0f,   // 右上角
                1.0f, bigWindowPositon, 0.0f, 1.0f, 0.0f,   // 右下角
                -1.0f, bigWindowPositon, 0.0f, 0.0f, 0.0f,   // 左下角
                -1.0f, 0.0f, 0.0f, 0.0f, 1.0f   // 左上角
        };

        // 折叠屏小屏窗口模式顶点坐标位置
        float[] foldableVertices = new float[]{
                // 顶点坐标：x,y,z；纹理坐标：u,v
                1.0f, 0.6f, 0.0f, 1.0f, 1.0f,   // 右上角
                1.0f, foldablePositon, 0.0f, 1.0f, 0.0f,   // 右下角
                -1.0f, foldablePositon, 0.0f, 0.0f, 0.0f,   // 左下角
                -1.0f, 0.6f, 0.0f, 0.0f, 1.0f   // 左上角
        };

        // Indices 0,1,3 and 1,2,3 split the quad along the top-left to bottom-right diagonal into
        // two triangles that share corners 1 and 3.
        int[] indices = new int[]{
                0, 1, 3,  // 第一个三角形
                1, 2, 3   // 第二个三角形
        };

        //顶点uv坐标缓冲
        FloatBuffer vertexBuffer;
        // An unfolded window activity takes the window layout, with its top edge at 0 and its
        // bottom at -0.9, unless the inner check swaps it. Every other context takes the overseas
        // or the default layout.
        if (context instanceof WeatherDynamicActivity && WeatherUtils.isUnfolded((WeatherDynamicActivity) context)) {
            // 大屏窗口化
            vertexBuffer = ByteBuffer.allocateDirect(bigWindowVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(bigWindowVertices);
            // Replaces the window layout with the foldable one, top 0.6 and bottom -0.1, when the
            // device flag is set and the context-based check reports not unfolded.
            if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isUnfolded(context)) {
                // 折叠屏小屏
                vertexBuffer = ByteBuffer.allocateDirect(foldableVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(foldableVertices);
            }
        } else {
            if (WeatherUtils.overseas) {
                vertexBuffer = ByteBuffer.allocateDirect(locatingVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(locatingVertices);
            } else {
                vertexBuffer = ByteBuffer.allocateDirect(defaultVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(defaultVertices);
            }
        }
        // put leaves the position at 20, the end of the data; rewinding it makes glBufferData read
        // from the first float.
        vertexBuffer.position(0);

        //顶点索引缓冲
        IntBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer().put(indices);
        indexBuffer.position(0);

        //创建vao、vbo、ibo
        int[] vbos = new int[1];
        int[] ibos = new int[1];

        // vao
        GLES30.glGenVertexArrays(1, vertexArrayIds, 0);
        GLES30.glBindVertexArray(vertexArrayIds[0]);
        // vbo
        GLES20.glGenBuffers(1, vbos, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        // limit is 20 floats, so 80 bytes are uploaded; the shape never changes after
        // construction, which suits GL_STATIC_DRAW.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.limit() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);

        GLES20.glEnableVertexAttribArray(0);
        // Attribute 0 takes x, y, z at offset 0 with a stride of 20 bytes per corner. Attribute 1
        // takes u, v at offset 12.
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 5 * 4, 0);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4);
        // Unbinding the array buffer here is harmless because the attribute pointers already
        // recorded the buffer in the VAO.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // ibo
        GLES20.glGenBuffers(1, ibos, 0);
        // Binding the element buffer while the VAO is bound records it in the VAO, so draw needs
        // no explicit index binding.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibos[0]);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.limit() * 4, indexBuffer, GLES20.GL_STATIC_DRAW);

        // The VAO is unbound before anything else can change the element binding it holds.
        GLES30.glBindVertexArray(0);

        // Locations are looked up once here. A name the linked program lacks yields -1, and
        // glUniform calls on -1 are ignored.
        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
        isDayLocation = GLES20.glGetUniformLocation(program, "uIsDay");
        bigScreenLocation = GLES20.glGetUniformLocation(program, "uIsBigScreen");
    }

    public final void draw(float alpha) {

        GLES20.glEnable(GLES20.GL_BLEND);
        // Source color is added unscaled while the destination is scaled by one minus source
        // alpha, which suits shader output whose color is already multiplied by its alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUseProgram(program);

        GLES30.glBindVertexArray(vertexArrayIds[0]);

        GLES20.glUniform4fv(colorLocation, 1, this.color, 0);

        //根据偏移量计算新的时间
        if (WeatherUtils.getInstance().enabled) {
            // Time grows 0.005 per call, so the animation speed follows the frame rate: 200 frames
            // add 1.0, about 3.3 seconds at 60 frames per second. While the shared flag is off,
            // time holds and the ripple freezes.
            this.time = (float) (this.time + 0.005);
        }

        // These uniforms are looked up by name on each frame rather than cached like the three in
        // the constructor.
        int timeLoc = GLES20.glGetUniformLocation(program, "time");
        GLES20.glUniform1f(timeLoc, this.time);

        int alphaLoc = GLES20.glGetUniformLocation(program, "uAlpha");
        GLES20.glUniform1f(alphaLoc, alpha);

        int iResolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        // Sends 0 by 0 until updateMatrices has run.
        GLES20.glUniform2f(iResolutionLocation, this.viewWidth, this.viewHeight);

        int matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mvpMatrix, 0);

        //震源个数
        if (this.ripple_level == 0) {
            int rippleNumLocation = GLES20.glGetUniformLocation(program, "rippleNum");
            GLES20.glUniform1f(rippleNumLocation, 6.0f);
        } else if (this.ripple_level == 1) {
            int rippleNumLocation = GLES20.glGetUniformLocation(program, "rippleNum");
            GLES20.glUniform1f(rippleNumLocation, 10.0f);
        } else {
            int rippleNumLocation = GLES20.glGetUniformLocation(program, "rippleNum");
            GLES20.glUniform1f(rippleNumLocation, 12.0f);
        }

        GLES20.glUniform1i(isDayLocation, isDay ? 1 : 0);
        GLES20.glUniform1i(bigScreenLocation, bigScreen ? 1 : 0);

        GLES20.glUseProgram(program);

        GLES30.glBindVertexArray(vertexArrayIds[0]);

        // Six unsigned-int indices, read from offset 0 of the VAO's element buffer, draw both
        // triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_INT, 0);

        GLES30.glBindVertexArray(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // With the VAO already unbound, clearing these bindings leaves its recorded state intact.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Set by updateMatrices and read by draw as iResolution.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Takes the surface size in pixels; a height of 0 would make the aspect ratio infinite or NaN.
     */
    public final void updateMatrices(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        float ratio = 45.0F;
        // 计算透视投影矩阵
        float fov = (float) (ratio * Math.PI / 180); // 视场角（45度）
        float aspectRatio = (float) width / height; // 宽高比
        float near = 0.1F; // 近裁剪面
        float far = 100.0F; // 远裁剪面

        // Standard perspective matrix in column-major order. With a 45° field of view, f =
        // 1/tan(22.5°) ≈ 2.414. A 1080×2400 surface has aspect 0.45, so element 0 ≈ 5.36. With
        // near 0.1 and far 100, element 10 ≈ -1.002 and element 14 ≈ -0.2002, and element 11 = -1
        // copies -z into w for the perspective divide.
        float f = (float) (1.0 / Math.tan(fov / 2));
        projectionMatrix[0] = f / aspectRatio;
        projectionMatrix[1] = 0.0f;
        projectionMatrix[2] = 0.0f;
        projectionMatrix[3] = 0.0f;

        projectionMatrix[4] = 0.0f;
        projectionMatrix[5] = f;
        projectionMatrix[6] = 0.0f;
        projectionMatrix[7] = 0.0f;

        projectionMatrix[8] = 0.0f;
        projectionMatrix[9] = 0.0f;
        projectionMatrix[10] = -(far + near) / (far - near);
        projectionMatrix[11] = -1.0f;

        projectionMatrix[12] = 0.0f;
        projectionMatrix[13] = 0.0f;
        projectionMatrix[14] = -(2 * far * near) / (far - near);
        projectionMatrix[15] = 0.0f;

        // 初始化视图矩阵
        Matrix.setIdentityM(this.viewMatrix, 0);

        // Every branch moves the quad 2.5 units from the camera, inside the 0.1 to 100 clip range,
        // and lifts it by a case-specific y. Docked windows use 0.2 for the one-third and one-half
        // states and 0.1 otherwise.
        if (context instanceof WeatherDynamicActivity && ActivityWindowUtils.isDockedRightOrBottom((WeatherDynamicActivity) context)) {
            ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState((WeatherDynamicActivity) context);
            if (windowState == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD) {
                // 窗口化 1/3
                Matrix.translateM(viewMatrix, 0, 0.0F, 0.2F, -2.5F);
            } else if (windowState == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_SECOND) {
                // 窗口化 1/2
                Matrix.translateM(viewMatrix, 0, 0.0F, 0.2F, -2.5F);
            } else {
                Matrix.translateM(viewMatrix, 0, 0.0F, 0.1F, -2.5F);
            }
        } else {
            // On foldable devices the lift depends on the fold checks and the overseas flag. Other
            // devices use 0.15, except a model whose name contains the given code, which uses
            // 0.075.
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                if (context instanceof WeatherDynamicActivity && WeatherUtils.isUnfolded((WeatherDynamicActivity) context)) {
                    Matrix.translateM(viewMatrix, 0, 0.0F, 0.1F, -2.5F);
                } else if (!WeatherUtils.isUnfolded(context)) {
                    if (WeatherUtils.overseas) {
                        Matrix.translateM(viewMatrix, 0, 0.0F, 0.12F, -2.5F);
                    } else {
                        Matrix.translateM(viewMatrix, 0, 0.0F, 0.15F, -2.5F);
                    }
                } else {
                    Matrix.translateM(viewMatrix, 0, 0.0F, 0.18F, -2.5F);
                }
            } else {
                String deviceModel = WeatherUtils.getProductModel();
                if (deviceModel != null && deviceModel.contains("PD2419")) {
                    Matrix.translateM(viewMatrix, 0, 0.0F, 0.075F, -2.5F);
                } else {
                    Matrix.translateM(viewMatrix, 0, 0.0F, 0.15F, -2.5F);
                }
            }
        }
        // Called after translateM, so it acts on the vertices first: the quad is tilted 72 degrees
        // about the x axis, then moved.
        Matrix.rotateM(viewMatrix, 0, -72.0F, 1.0F, 0.0F, 0.0F);
        // 创建最终的 mvp 矩阵
        float[] tempMVPMatrix = new float[16];
        // The product is projection times view with no model matrix, so the quad's coordinates
        // serve directly as world positions. The result is then copied into mvpMatrix for draw to
        // upload.
        Matrix.multiplyMM(tempMVPMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        System.arraycopy(tempMVPMatrix, 0, this.mvpMatrix, 0, 16);
    }
}
