/*
 * Places three cloud sprites in a row around the screen centre and draws them on each frame with
 * the parent's alpha and animation speed. updateDensity rebuilds all three from density and
 * centerY, and onSurfaceChanged forwards the new width to them. The time range is not used, so
 * onParamsUpdated does nothing.
 */
package render;

import android.content.Context;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;

import javax.microedition.khronos.opengles.GL10;

public final class ThreeCloudRenderManager extends BaseWeatherRenderManager {
    public CloudRender leftSprite;
    public CloudRender centerSprite;
    public CloudRender rightSprite;

    public ThreeCloudRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }

    @Override
    public final void onParamsUpdated() {
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        // The left and right sprites sit 164·density either side of the centre sprite at x 0. The
        // right sprite's offset from centerY is 86 rather than 77 times density: at density 3 and
        // centerY 1200 its y is 942, against 969 for the other two.
        this.leftSprite = new CloudRender(this.context, 2131231644, -164.0f * this.density, this.centerY - (this.density * 77.0f), 1.0f, false, false);
        this.centerSprite = new CloudRender(this.context, 2131231646, 0.0f, this.centerY - (this.density * 77.0f), 1.0f, false, false);
        this.rightSprite = new CloudRender(this.context, 2131231645, 164.0f * this.density, this.centerY - (86.0f * this.density), 1.0f, false, false);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // Drawn in the order right, centre, left; a sprite not yet created is skipped.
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
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Each created sprite receives only the new width.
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
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
    }
}
