/*
 * A SurfaceView that links itself to a SymeNoController and reports surface events to a
 * RenderCallback. setEngine points the controller's surface field at this view, and detaching
 * clears it. surfaceCreated sets surfaceReady and asks the listener for a frame, surfaceChanged
 * forwards the new size, and surfaceDestroyed clears the flag.
 */
package com.vivo.symeno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import adbase.AppUiUtils;

import app.engine.controller.SymeNoController;

import symeno.option.DebugOptions;

import physics.draw.RenderCallback;

public class SymeNoSurfaceView extends SurfaceView implements RenderSurface, SurfaceHolder.Callback {

    public SymeNoSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SymeNoSurfaceView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // holder is a field initializer, which Java runs right after super(), so it is already set
        // here.
        holder.addCallback(this);
    }

    public SymeNoController engine;
    public DebugOptions engineOptions;
    public Canvas canvas;
    public final SurfaceHolder holder = this.getHolder();
    public RenderCallback rendererListener;

    public void setEngine(SymeNoController symeNo) {
        this.engine = symeNo;
        symeNo.surface = this;
    }

    public SymeNoController getEngine() {
        return engine;
    }

    public void setEngineOptions(DebugOptions options) {
        this.engineOptions = options;
    }

    public DebugOptions getEngineOptions() {
        return engineOptions;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the link only if the controller still points here, so a view linked later stays
        // linked; engine must have been set before detaching.
        if (engine.surface == this) {
            engine.surface = null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppUiUtils.logDebug("SymeNoSurfaceView","surfaceChanged");
        if (this.rendererListener != null) {
            rendererListener.onSurfaceChanged(width, height);
        }
    }

    public boolean surfaceReady;

    public final void surfaceCreated(SurfaceHolder holder) {
        AppUiUtils.logDebug("SymeNoSurfaceView","surfaceCreated");
        // A listener set after this event gets no initial onDrawFrame call.
        surfaceReady = true;
        if (this.rendererListener != null) {
            rendererListener.onDrawFrame();
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRendererListener(RenderCallback callback) {
        this.rendererListener = callback;
    }
}
