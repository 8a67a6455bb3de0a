/*
 * Sets up a GLSurfaceView for a SymeNoController. The constructor asks for an OpenGL ES 2 context,
 * and initRenderer sets the EGL config chooser, a translucent surface on top of the window and an
 * EngineRenderer. The getters expose the controller and the ModeConfigChooser, which exists only
 * after initRenderer has run.
 */
package com.vivo.symeno.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;


import app.engine.controller.SymeNoController;

import mode.ModeConfigChooser;

import weather.effect.BaseBothView;

import symeno.option.DebugOptions;

import physics.draw.RenderCallback;

import render.EngineRenderer;

public class SymeNoGLSurfaceView extends GLSurfaceView {

    public SymeNoController engine;
    public ModeConfigChooser configChooser;


    public SymeNoGLSurfaceView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }
    public final void initRenderer(SymeNoController symeNo, RenderCallback callback) {
        setEngine(symeNo);
        // The chooser is built only once and then reused.
        if(configChooser == null) {
            configChooser = new ModeConfigChooser(symeNo.config);
            getHolder().setFormat(PixelFormat.RGB_565);
        }
        // GLSurfaceView rejects config changes after setRenderer, so a second initRenderer on the
        // same view throws IllegalStateException here.
        setEGLConfigChooser(configChooser);
        // GLSurfaceView keeps only the last chooser set, so this 8-bit RGBA, 16-bit depth,
        // no-stencil request is the one used; TRANSLUCENT likewise replaces RGB_565.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        // The callback is cast to BaseBothView. A null callback, as passed by
        // setRenderer(SymeNoController), passes the cast.
        EngineRenderer renderer = new EngineRenderer(symeNo, (BaseBothView)callback);
        setRenderer(renderer);
    }
    public void setEngine(SymeNoController symeNo) {
        this.engine = symeNo;
    }

    public void setRenderer(SymeNoController symeNo) {
        initRenderer(symeNo, null);
    }
    public void setEngineOptions(DebugOptions options) {
    }
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Takes the size from each spec whatever its mode, so AT_MOST 1080 and EXACTLY 1080 both
        // measure 1080.
        int widthMode = MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(widthMode, heightMode);
    }


    public SymeNoController getEngine() {
        return engine;
    }

    public DebugOptions getEngineOptions() {
        return null;
    }

    public ModeConfigChooser getConfigChooser() {
        if(configChooser == null) {
            throw new IllegalStateException(ModeConfigChooser.class.getSimpleName() + "not yet set!");
        } else {
            return configChooser;
        }
    }
}
