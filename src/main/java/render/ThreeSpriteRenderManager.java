package render;

import android.content.Context;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;

import javax.microedition.khronos.opengles.GL10;

public final class ThreeSpriteRenderManager extends BaseWeatherRenderManager {
    public CloudRender leftSprite;
    public CloudRender centerSprite;
    public CloudRender rightSprite;

    public ThreeSpriteRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }

    @Override
    public final void onParamsUpdated() {
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        // All three share one y, e.g. 1200 − 210 = 990 at density 3 and centerY 1200, with x −492,
        // 0 and 492.
        this.leftSprite = new CloudRender(this.context, 2131623953, -164.0f * this.density, this.centerY - (this.density * 70.0f), 1.0f, true, false, 0.75f);
        this.centerSprite = new CloudRender(this.context, 2131623955, 0.0f, this.centerY - (this.density * 70.0f), 1.0f, true, false, 0.75f);
        this.rightSprite = new CloudRender(this.context, 2131623954, 164.0f * this.density, this.centerY - (this.density * 70.0f), 1.0f, true, false, 0.75f);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // Drawn in the order centre, left, right; a sprite still null is skipped.
        CloudRender cloudRender = this.centerSprite;
        if (cloudRender != null) {
            cloudRender.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender2 = this.leftSprite;
        if (cloudRender2 != null) {
            cloudRender2.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender3 = this.rightSprite;
        if (cloudRender3 != null) {
            cloudRender3.draw(this.alphaValue, this.animationSpeed);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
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
        // Runs after the parent's surface setup, so the sprites rebuilt here belong to the new
        // surface.
        updateDensity();
    }
}
