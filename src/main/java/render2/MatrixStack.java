/*
 * Holds global static camera, projection and model matrices for the GL renderers, plus a stack of
 * saved model matrices for nested transforms. resetModel must run before any transform or push,
 * because currentMatrix starts out null. getMvpMatrix then combines them as projection times view
 * times model.
 */
package render2;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Stack;

public abstract class MatrixStack {
    // 视图矩阵
    public static final float[] viewMatrix = new float[16];

    // 投影矩阵
    public static final float[] projectionMatrix = new float[16];
    //最主要的变换
    public static float[] currentMatrix;
    /**
     * Stores clones, so transforms made after pushMatrix don't change the saved copy. Calling
     * popMatrix on an empty stack throws EmptyStackException.
     */
    public static final Stack matrixStack = new Stack();
    public static FloatBuffer viewDirBuffer;

    /**
     * Each call allocates new arrays, so the caller owns the result. projectionMatrix is read here
     * but this class never writes it.
     */
    public static float[] getMvpMatrix() {
        float[] mvpMatrix = new float[16];
        float[] viewModelMatrix = new float[16];
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, currentMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        return mvpMatrix;
    }

    public static void popMatrix() {
        currentMatrix = (float[]) matrixStack.pop();
    }

    public static void pushMatrix() {
        matrixStack.push(currentMatrix.clone());
    }

    public static void rotate(float angle) {
        // Rotation is about the Z axis and scaling leaves z at 1, so both act in the screen plane.
        Matrix.rotateM(currentMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
    }

    public static void scale(float sx, float sy) {
        Matrix.scaleM(currentMatrix, 0, sx, sy, 1.0f);
    }

    public static void initView() {
        // 设置默认视图矩阵
        Matrix.setLookAtM(viewMatrix, 0,
                0.0f, 0.0f, 1.0f,  // 相机位置
                0.0f, 0.0f, 0.0f,  // 目标位置
                0.0f, 1.0f, 0.0f); // 上方向

        // 设置默认视角方向
        float[] viewDir = {0.0f, 0.0f, 1.0f};
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(viewDir.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        viewDirBuffer = byteBuffer.asFloatBuffer();
        viewDirBuffer.put(viewDir);
        // The position is reset to 0 so a reader gets the three floats from the start.
        viewDirBuffer.position(0);
    }

    public static void resetModel() {
        currentMatrix = new float[16];
        // A zero-degree rotation yields the identity matrix.
        Matrix.setRotateM(currentMatrix, 0, 0, 1.0f, 0.0f, 0.0f);
    }

    public static void translate(float x, float y, float z) {
        Matrix.translateM(currentMatrix, 0, x, y, z);
    }

    public static float[] getMatrix() {
        return getMvpMatrix();
    }

    public static void reset() {
        resetModel();
    }

    /**
     * Called after the projection is set for a new surface size: sets the camera again.
     */
    public static void updateMatrix() {
        initView();
    }
}
