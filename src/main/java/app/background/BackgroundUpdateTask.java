/*
 * Captures one background change at construction and, when run, hands it to the surface view
 * renderer's updateBackground. If the renderer is null at run time the change is dropped, and any
 * exception from the update is logged instead of escaping run.
 */
package app.background;

import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;

import pager.StringHelper;

public final class BackgroundUpdateTask implements Runnable {
    public final BackGroundSurfaceView surfaceView;
    public final int type;
    public final int subType;
    public final int mode;
    public final BackgroundEffectParams params;

    public BackgroundUpdateTask(BackGroundSurfaceView backGroundSurfaceView, int type, int subType, int mode, BackgroundEffectParams backgroundEffectParams, boolean flag) {
        this.surfaceView = backGroundSurfaceView;
        this.type = type;
        this.subType = subType;
        this.mode = mode;
        this.params = backgroundEffectParams;
    }

    @Override
    public final void run() {
        try {
            // The renderer is read when the task runs, not when it is built, so a renderer
            // assigned in between still receives the change.
            if (this.surfaceView.renderer != null) {
                this.surfaceView.renderer.updateBackground(this.type, this.subType, this.mode, this.params);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("updateBackground error"), "BackGroundSurfaceView");
        }
    }
}
