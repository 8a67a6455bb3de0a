/*
 * Draws a full-quad meteor shader from the two meteor GLSL assets. onPrepare compiles the shaders,
 * and initProgram looks up the progress and resolution uniforms after the base link. initBuffers
 * records the surface size, and SkyRenderer reads these public fields each frame to set the
 * uniforms.
 */
package render.effects;

import android.content.Context;
import android.opengl.GLES20;

import app.gfx.util.AppUtils;

import javax.microedition.khronos.opengles.GL10;

import render2.QuadRender;

public final class MeteorEffect extends QuadRender {

    /**
     * SkyRenderer sets this each frame to raw milliseconds since startTime, or to 0 when animation
     * is off.
     */
    public float elapsedTime;
    public float width;
    public int progressLocation;
    public float height;
    public int resolutionLocation;

    @Override
    public final void onPrepare() {
        vertexShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_VERTEX_SHADER, "meteor_vertex.glsl");
        fragmentShader = AppUtils.compileShaderFromAsset(context, GLES20.GL_FRAGMENT_SHADER, "meteor_frag.glsl");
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
        this.progressLocation = GLES20.glGetUniformLocation(this.programId, "uProgress");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.programId, "iResolution");
    }

    public MeteorEffect(Context context) {
        super(context);
    }
}
