/*
 * Renders one of two three-cloud layouts, chosen once by the mode passed to the constructor. Mode
 * 0 uses one set of images with the eight-argument CloudRender constructor and draws between
 * explicit depth settings. Every other value uses a second set of images and plain draws. Each
 * lifecycle method calls the matching parent method and then branches on mode; onSurfaceChanged
 * and onSurfaceCreated do the same work in both branches. No time range is used, so
 * onParamsUpdated does nothing.
 */
package render;

import android.content.Context;
import android.opengl.GLES20;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;

import javax.microedition.khronos.opengles.GL10;

public final class DualModeRenderManager extends BaseWeatherRenderManager {
    public CloudRender leftSprite;
    public CloudRender centerSprite;
    public CloudRender rightSprite;
    /**
     * Fixed for the life of the instance: 0 selects the first layout, and any other value selects
     * the second.
     */
    public final int mode;

    public DualModeRenderManager(Context context, BackgroundEffectParams backgroundEffectParams, int mode) {
        super(context, backgroundEffectParams);
        this.mode = mode;
    }

    @Override
    public final void onParamsUpdated() {
    }

    @Override
    public final void updateDensity() {
        // Both branches call the parent first, so centerY is current before the sprites are
        // placed.
        switch (this.mode) {
            case 0:
                super.updateDensity();
                this.leftSprite = new CloudRender(this.context, 2131623949, -204.0f * this.density, this.centerY - (this.density * 68.0f), 1.0f, true, false, 1.0f);
                this.centerSprite = new CloudRender(this.context, 2131623951, 0.0f, this.centerY - (this.density * 62.0f), 1.0f, true, false, 1.0f);
                // In mode 0 the right sprite's x is a fixed 120 and the centre sprite's is 0,
                // neither multiplied by density. Only the left x scales, e.g. −612 at density 3.
                this.rightSprite = new CloudRender(this.context, 2131623950, 120.0f, this.centerY - (this.density * 62.0f), 1.0f, true, false, 1.0f);
                return;
            default:
                super.updateDensity();
                this.leftSprite = new CloudRender(this.context, 2131231660, -68.0f * this.density, this.centerY - (this.density * 70.0f), 1.0f, false, false);
                this.centerSprite = new CloudRender(this.context, 2131231662, 0.0f, this.centerY - (this.density * 70.0f), 1.0f, false, false);
                // In this layout all three sprites share the same y, 70·density from centerY, and
                // the right x is a fixed 128.
                this.rightSprite = new CloudRender(this.context, 2131231661, 128.0f, this.centerY - (this.density * 70.0f), 1.0f, false, false);
                return;
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        switch (this.mode) {
            case 0:
                super.onDrawFrame(gl10);
                // Depth writes are enabled and the depth function is set before the sprites are
                // drawn in the order right, centre, left. Afterwards a second depth function is
                // set and the capability is disabled, so the state set here does not carry past
                // this block.
                GLES20.glEnable(2929);
                GLES20.glDepthMask(true);
                GLES20.glDepthFunc(519);
                CloudRender cloudRender = this.rightSprite;
                if (cloudRender != null) {
                    cloudRender.draw(this.alphaValue, this.animationSpeed);
                }
                CloudRender cloudRender2 = this.centerSprite;
                if (cloudRender2 != null) {
                    cloudRender2.draw(this.alphaValue, this.animationSpeed);
                }
                CloudRender cloudRender3 = this.leftSprite;
                if (cloudRender3 != null) {
                    cloudRender3.draw(this.alphaValue, this.animationSpeed);
                }
                GLES20.glDepthFunc(513);
                GLES20.glDisable(2929);
                return;
            default:
                super.onDrawFrame(gl10);
                // This layout draws centre, left, right, with no depth changes.
                CloudRender cloudRender4 = this.centerSprite;
                if (cloudRender4 != null) {
                    cloudRender4.draw(this.alphaValue, this.animationSpeed);
                }
                CloudRender cloudRender5 = this.leftSprite;
                if (cloudRender5 != null) {
                    cloudRender5.draw(this.alphaValue, this.animationSpeed);
                }
                CloudRender cloudRender6 = this.rightSprite;
                if (cloudRender6 != null) {
                    cloudRender6.draw(this.alphaValue, this.animationSpeed);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        switch (this.mode) {
            case 0:
                // Both branches forward the new width to each created sprite in the same order.
                super.onSurfaceChanged(gl10, width, height);
                CloudRender cloudRender = this.leftSprite;
                if (cloudRender != null) {
                    cloudRender.onSurfaceChanged(width);
                }
                CloudRender cloudRender2 = this.centerSprite;
                if (cloudRender2 != null) {
                    cloudRender2.onSurfaceChanged(width);
                }
                CloudRender cloudRender3 = this.rightSprite;
                if (cloudRender3 != null) {
                    cloudRender3.onSurfaceChanged(width);
                    return;
                }
                return;
            default:
                super.onSurfaceChanged(gl10, width, height);
                CloudRender cloudRender4 = this.leftSprite;
                if (cloudRender4 != null) {
                    cloudRender4.onSurfaceChanged(width);
                }
                CloudRender cloudRender5 = this.centerSprite;
                if (cloudRender5 != null) {
                    cloudRender5.onSurfaceChanged(width);
                }
                CloudRender cloudRender6 = this.rightSprite;
                if (cloudRender6 != null) {
                    cloudRender6.onSurfaceChanged(width);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // Both branches only delegate, and the sprites get no GL setup here.
        switch (this.mode) {
            case 0:
                super.onSurfaceCreated();
                return;
            default:
                super.onSurfaceCreated();
                return;
        }
    }
}
