/*
 * Hosts the OpenGL ES 3 background on a GLSurfaceView that redraws only on request, with
 * RootRenderer doing the drawing. UI-thread callers change the scene through updateScene and the
 * reflection offset through setRefectionOffsetY. Both hand tasks to the GL thread with queueEvent,
 * and updateScene then asks for a redraw through requestRefresh. onPause drops the renderer's
 * managers and overlays after the GL thread pauses, and onResume resumes it and requests a
 * refresh.
 */
package com.vivo.weather.dynamic.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.LooperMessageHandler;
import androidx.fragment.app.LogStringUtils;

import app.background.BackgroundEffectParams;
import app.background.BackgroundUpdateTask;
import app.background.WeatherDataHolder;
import app.cloud.RootRenderer;

import com.google.android.material.datepicker.ValueTaskDispatcher;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

/**背景渲染的OpenGLES 容器，渲染由 {@link RootRenderer} 完成
 */
public class BackGroundSurfaceView extends GLSurfaceView {
    public int level;
    public  int activityScrollY;
    public int timePeriod = 2;
    public int weatherType;
    public final RootRenderer renderer;
    /**
     * Because it is static, setFrameRate on any instance changes the value that every instance and
     * getFrameRate read.
     */
    public static int frameRate = 33;
    public LooperMessageHandler refreshHandler;
    public final Context context;

    public BackGroundSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setEGLContextClientVersion(3);
        renderer = new RootRenderer(context, this);
        setRenderer(renderer);
        // With RENDERMODE_WHEN_DIRTY the GL thread draws only after a render request, not
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
    public static int getFrameRate(){
        return frameRate;
    }

    public void setFrameRate(int frameRate){
        BackGroundSurfaceView.frameRate = frameRate;
    }
    public int getActivityScrollY() {
        return activityScrollY;
    }
    public final void setActivityScrollY(int activityScrollY) {
        this.activityScrollY = activityScrollY;
        // Runs on the caller's thread, not through queueEvent; each receiver is skipped while
        // null, as it is after onPause.
        if(renderer.currentRenderManager!=null) {
            renderer.currentRenderManager.handleScroll(activityScrollY);
        }
        if (renderer.overlayRender!=null) {
            renderer.overlayRender.handleScroll(activityScrollY);
        }
    }

    public void setRefectionOffsetY(final int y) {
        // queueEvent runs the task on the GL thread, where the renderer's state is used.
        queueEvent(new ValueTaskDispatcher(y, 11, this));
    }

    public final void requestRefresh() {
        if (refreshHandler == null) {
            // Created lazily on WeatherApplication's thread looper the first time a refresh is
            // requested.
            refreshHandler = new LooperMessageHandler(this, WeatherApplication.instance.getThreadLooper(), 12);
        }
        // Removing before sending keeps at most one message 1 queued, so a burst of calls
        // collapses into one refresh.
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessage(1);
    }
    public float getAlphaValue() {
        if (renderer == null || renderer.currentRenderManager == null) {
            // -1 signals that there is no current render manager, for example after onPause.
            return -1f;
        }
        return renderer.currentRenderManager.alphaValue;
    }

    @Override
    public final void onPause() {
        if(refreshHandler!=null) {
            // Pending refresh messages are dropped before the GL thread pauses, so none is handled
            // while it is paused.
            refreshHandler.removeMessages(1);
        }
        super.onPause();
        if (renderer != null) {
            WeatherLog.i("RootRender", "release" + renderer.globalBackgroundRender);
            if (renderer.currentRenderManager != null) {
                renderer.currentRenderManager.onRelease();
            }
            // Every renderer reference, current and pending, is nulled and must be set again after
            // resume; only the current manager gets onRelease first.
            renderer.globalBackgroundRender = null;
            renderer.currentRenderManager = null;
            renderer.overlayRender = null;
            renderer.pendingRenderManager = null;
            renderer.pendingOverlayRender = null;
        }
    }
    @Override
    public final void onResume() {//onResume时才开始绘制
        super.onResume();
        requestRefresh();
    }

    /**
     * Shows a city's weather scene: background is its background code, isDay picks the day (2) or
     * night (0) time period. The renderer switches on the GL thread.
     */
    public final void updateScene(int backgroundRes, int background, boolean isDay, boolean animate) {
        weatherType = background;
        timePeriod = isDay ? 2 : 0;
        BackgroundEffectParams params = renderer.backgroundEffectParams.clone();
        params.setTimePeriod(timePeriod);
        // The fields are updated on the calling thread before the task is queued, so the getters
        // report the new scene before the GL thread switches to it.
        queueEvent(new BackgroundUpdateTask(this, background, timePeriod, level, params, animate));
        requestRefresh();
    }

    public void setOpenGLRenderCallback(WeatherDataHolder weatherDataHolder) {
        if(renderer != null) {
            renderer.dataHolder = weatherDataHolder;
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogStringUtils.s("visibility =", visibility, "BackGroundSurfaceView");
    }

    public int getmLevel() {
        return level;
    }

    public int getmTimePeriod() {
        return timePeriod;
    }

    public int getmWeatherType() {
        return weatherType;
    }

}
