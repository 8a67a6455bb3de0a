/*
 * Renders an animated card background with OpenGL ES 2.0: it builds eight layer objects, draws
 * them in a fixed order each frame and keeps their time range in step with the base renderer. The
 * mode chosen at construction selects one of two resource sets and the direction of the horizontal
 * shift: mode 0 gets one set and every other value gets the other. updateDensity must build the
 * layers before onSurfaceCreated initialises them, onSurfaceChanged sets the shift that
 * onDrawFrame uses, and onParamsUpdated copies the inherited startTime and endTime into each
 * layer.
 */
package app.calribex.render;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import app.background.BackgroundEffectParams;
import app.weather.scene.CloudLayer;
import render.DynamicRenderManager;
import render2.MatrixStack;

public final class CardAnimView extends DynamicRenderManager {
    /**
     * Horizontal offset in pixels for the ring, pulse, fade and centre layers; it stays 0 until
     * onSurfaceChanged sets it, and mode 0 applies it negated.
     */
    public float shift;
    public CloudLayer centerShape;
    public RayEffect pulseEffect;
    public RayEffect fadeEffect;
    public CloudLayer ringShape;
    public GlowEffect leftArc;
    public GlowEffect rightArc;
    public GlowEffect sparkArc;
    public GlowEffect glowArc;
    /**
     * 0 selects the first resource set and a leftward shift; any other value selects the second
     * set, a rightward shift and an extra z offset of 1 in onDrawFrame.
     */
    public final int mode;
    /**
     * Vertical offset in pixels, read once from a dimension resource; the whole frame is
     * translated along y by it.
     */
    public final float spacing;

    public CardAnimView(Context ctx, BackgroundEffectParams effectParams, int mode) {
        super(ctx, effectParams);
        this.mode = mode;
        this.spacing = ctx.getResources().getDimension(2131165915);
    }

    @Override
    public final void updateDensity() {
        // Both branches build the same eight layers from different resource ids; the trailing
        // integers are 0 in this branch and 1 in the other, and the cloud layers take 1 and 2 here
        // but 3 and 4 there. Each call replaces all eight layers.
        switch (this.mode) {
            case 0: {
                // The base class runs first, and the layers below are built from this.startTime
                // and this.endTime as they stand after it.
                super.updateDensity();
                this.centerShape = new CloudLayer(this.context, 2131232664, this.startTime, this.endTime, 1);
                (this.pulseEffect = new RayEffect(this.context, new int[]{2131624056, 2131624057}, true, 2.0F, this.startTime, this.endTime, false, 0)).depthZ = 0.10F;
                this.fadeEffect = new RayEffect(this.context, new int[]{2131232655, 2131232656}, false, 1.4F, this.startTime, this.endTime, true, 0);
                this.ringShape = new CloudLayer(this.context, 2131232665, this.startTime, this.endTime, 2);
                // Here leftArc gets the seven-argument constructor and rightArc the six-argument
                // one; the default branch swaps the two.
                this.leftArc = new GlowEffect(this.context, 2131232667, this.startTime, this.endTime, true, 0, 0);
                this.rightArc = new GlowEffect(this.context, 2131232666, this.startTime, this.endTime, true, 0);
                (this.glowArc = new GlowEffect(this.context, 2131232663, this.startTime, this.endTime, false, 0, 0)).depthZ = 0.60F;
                (this.sparkArc = new GlowEffect(this.context, 2131232662, this.startTime, this.endTime, false, 0)).depthZ = 0.60F;
                break;
            }
            default: {
                super.updateDensity();
                this.centerShape = new CloudLayer(this.context, 2131232670, this.startTime, this.endTime, 3);
                (this.pulseEffect = new RayEffect(this.context, new int[]{2131624058, 2131624059}, true, 2.0F, this.startTime, this.endTime, false, 1)).depthZ = 0.10F;
                this.fadeEffect = new RayEffect(this.context, new int[]{2131232655, 2131232656}, false, 1.4F, this.startTime, this.endTime, true, 1);
                this.ringShape = new CloudLayer(this.context, 2131232671, this.startTime, this.endTime, 4);
                this.rightArc = new GlowEffect(this.context, 2131232673, this.startTime, this.endTime, true, 1, 0);
                this.leftArc = new GlowEffect(this.context, 2131232672, this.startTime, this.endTime, true, 1);
                (this.glowArc = new GlowEffect(this.context, 2131232669, this.startTime, this.endTime, false, 1, 0)).depthZ = 0.60F;
                // Unlike mode 0, sparkArc keeps its default depthZ in this branch.
                this.sparkArc = new GlowEffect(this.context, 2131232668, this.startTime, this.endTime, false, 1);
            }
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Each branch pushes the matrix four times and pops it four times, so the stack ends each
        // frame at its starting depth. The branches differ in the sign of the shift, in the z
        // offset of the outer translate and in which arc draws first.
        switch (this.mode) {
            case 0: {
                super.onDrawFrame(gl);
                MatrixStack.pushMatrix();
                MatrixStack.translate(0.0F, this.spacing, 0.0F);
                // One timestamp is read per frame, so every layer animates against the same time.
                this.currentTime = System.currentTimeMillis();
                // The null checks skip any layer that updateDensity has not built.
                if (this.leftArc != null) {
                    this.leftArc.draw(this.currentTime, this.alphaValue);
                }
                if (this.rightArc != null) {
                    this.rightArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                // With shift at 12 px, for example, this moves the ring 12 px toward negative x in
                // mode 0, while the default branch moves it 12 px toward positive x.
                MatrixStack.translate(-this.shift, 0.0F, 0.0F);
                if (this.ringShape != null) {
                    this.ringShape.drawLayers(this.currentTime, this.alphaValue);
                }
                MatrixStack.popMatrix();
                // 2929 is GL_DEPTH_TEST and 515 is GL_LEQUAL: from here glowArc and pulseEffect
                // are depth-tested and write depth, and a fragment passes when its depth is less
                // than or equal to the stored value.
                GLES20.glEnable(2929);
                GLES20.glDepthMask(true);
                GLES20.glDepthFunc(515);
                if (this.glowArc != null) {
                    this.glowArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                MatrixStack.translate(-this.shift, 0.0F, 0.0F);
                if (this.pulseEffect != null) {
                    this.pulseEffect.draw(this.currentTime, this.alphaValue);
                }
                // Depth testing is switched off before fadeEffect, so the fade, spark and centre
                // layers are not depth-tested, and it remains off when the frame ends.
                GLES20.glDisable(2929);
                if (this.fadeEffect != null) {
                    this.fadeEffect.draw(this.currentTime, this.alphaValue);
                }
                // This pop closes the shifted frame opened before pulseEffect, so sparkArc draws
                // without the shift but with the spacing.
                MatrixStack.popMatrix();
                if (this.sparkArc != null) {
                    this.sparkArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                MatrixStack.translate(-this.shift, 0.0F, 0.0F);
                if (this.centerShape != null) {
                    this.centerShape.drawLayers(this.currentTime, this.alphaValue);
                }
                MatrixStack.popMatrix();
                // The last pop undoes the spacing translate pushed at the start of the frame.
                MatrixStack.popMatrix();
                break;
            }
            default: {
                super.onDrawFrame(gl);
                this.currentTime = System.currentTimeMillis();
                MatrixStack.pushMatrix();
                // Only this branch adds a z offset of 1 to the spacing translate.
                MatrixStack.translate(0.0F, this.spacing, 1.0F);
                if (this.rightArc != null) {
                    this.rightArc.draw(this.currentTime, this.alphaValue);
                }
                if (this.leftArc != null) {
                    this.leftArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                // The shift is positive here, the mirror of mode 0.
                MatrixStack.translate(this.shift, 0.0F, 0.0F);
                if (this.ringShape != null) {
                    this.ringShape.drawLayers(this.currentTime, this.alphaValue);
                }
                MatrixStack.popMatrix();
                GLES20.glEnable(2929);
                GLES20.glDepthMask(true);
                GLES20.glDepthFunc(515);
                if (this.glowArc != null) {
                    this.glowArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                MatrixStack.translate(this.shift, 0.0F, 0.0F);
                if (this.pulseEffect != null) {
                    this.pulseEffect.draw(this.currentTime, this.alphaValue);
                }
                GLES20.glDisable(2929);
                if (this.fadeEffect != null) {
                    this.fadeEffect.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.popMatrix();
                if (this.sparkArc != null) {
                    this.sparkArc.draw(this.currentTime, this.alphaValue);
                }
                MatrixStack.pushMatrix();
                MatrixStack.translate(this.shift, 0.0F, 0.0F);
                if (this.centerShape != null) {
                    this.centerShape.drawLayers(this.currentTime, this.alphaValue);
                }
                MatrixStack.popMatrix();
                MatrixStack.popMatrix();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Both branches compute the same shift: the dark-mode dimension when darkMode is set,
        // otherwise the other one. getDimension returns pixels, so the value is already scaled to
        // the screen density.
        Resources resources = this.context.getResources();
        switch (this.mode) {
            case 0: {
                super.onSurfaceChanged(gl, width, height);
                this.shift = this.darkMode ? resources.getDimension(2131165918) : resources.getDimension(2131165919);
                break;
            }
            default: {
                super.onSurfaceChanged(gl, width, height);
                this.shift = this.darkMode ? resources.getDimension(2131165918) : resources.getDimension(2131165919);
            }
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // initGl is called on all eight layers without null checks, so updateDensity must have run
        // before the surface is created, or this throws NullPointerException.
        switch (this.mode) {
            case 0: {
                super.onSurfaceCreated();
                this.centerShape.initGl();
                this.pulseEffect.initGl();
                this.fadeEffect.initGl();
                this.ringShape.initGl();
                this.leftArc.initGl();
                this.rightArc.initGl();
                this.glowArc.initGl();
                this.sparkArc.initGl();
                break;
            }
            default: {
                super.onSurfaceCreated();
                this.centerShape.initGl();
                this.pulseEffect.initGl();
                this.fadeEffect.initGl();
                this.ringShape.initGl();
                // The order of rightArc and leftArc here follows their creation order in the
                // default branch of updateDensity.
                this.rightArc.initGl();
                this.leftArc.initGl();
                this.glowArc.initGl();
                this.sparkArc.initGl();
            }
        }
    }

    @Override
    public final void onParamsUpdated() {
        // Copies the inherited startTime and endTime into each existing layer and skips layers not
        // yet created; the two branches differ only in the order of rightArc and leftArc.
        switch (this.mode) {
            case 0: {
                if (this.centerShape != null) {
                    this.centerShape.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.pulseEffect != null) {
                    this.pulseEffect.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.fadeEffect != null) {
                    this.fadeEffect.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.ringShape != null) {
                    this.ringShape.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.leftArc != null) {
                    this.leftArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.rightArc != null) {
                    this.rightArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.glowArc != null) {
                    this.glowArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.sparkArc != null) {
                    this.sparkArc.updateTimeRange(this.startTime, this.endTime);
                    break;
                }
                break;
            }
            default: {
                if (this.centerShape != null) {
                    this.centerShape.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.pulseEffect != null) {
                    this.pulseEffect.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.fadeEffect != null) {
                    this.fadeEffect.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.ringShape != null) {
                    this.ringShape.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.rightArc != null) {
                    this.rightArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.leftArc != null) {
                    this.leftArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.glowArc != null) {
                    this.glowArc.updateTimeRange(this.startTime, this.endTime);
                }
                if (this.sparkArc != null) {
                    this.sparkArc.updateTimeRange(this.startTime, this.endTime);
                }
            }
        }
    }
}
