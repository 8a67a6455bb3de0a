/*
 * Overrides every lifecycle and drawing hook with an empty body, so it draws nothing and runs no
 * fade. Only the constructor and the final base methods such as parseTime, handleScroll and
 * setAlpha still update the inherited state.
 */
package render;

import android.content.Context;

import app.background.BackgroundEffectParams;

import javax.microedition.khronos.opengles.GL10;

public final class NoOpRenderManager extends DynamicRenderManager {
    @Override
    public final void updateDensity() {
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width,
                                       int height) {
    }

    @Override
    public final void onSurfaceCreated() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onParamsUpdated() {
    }

    public NoOpRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }
}
