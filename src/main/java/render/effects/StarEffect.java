/*
 * Draws a full-quad star shader from the two star GLSL assets. onPrepare compiles them,
 * initProgram looks up the star multiplier and resolution uniforms, and initBuffers records the
 * surface size for SkyRenderer to send each frame.
 */
package render.effects;

import android.content.Context;
import android.opengl.GLES20;

import app.gfx.util.AppUtils;

import javax.microedition.khronos.opengles.GL10;

import render2.QuadRender;

public final class StarEffect extends QuadRender {

    public float width;
    public int starMultiplierLocation;
    /**
     * SkyRenderer copies this from an integer resource and sends it as starMultiplier.
     */
    public float scale;
    public float height;
    /**
     * initProgram does not fill this in; SkyRenderer looks it up before each draw.
     */
    public int progressLocation;
    public int resolutionLocation;
    public float elapsedTime;

    @Override
    public final void onPrepare() {
        vertexShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_VERTEX_SHADER, "star2_vertex.glsl");
        fragmentShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_FRAGMENT_SHADER, "star2_frag.glsl");
    }

    @Override
    public final void initBuffers(GL10 gl10, int width, int height) {
        super.initBuffers(gl10, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public final void initProgram() {
        super.initProgram();
        this.starMultiplierLocation = GLES20.glGetUniformLocation(this.programId, "starMultiplier");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.programId, "iResolution");
    }

    public StarEffect(Context context) {
        super(context);
    }
}
