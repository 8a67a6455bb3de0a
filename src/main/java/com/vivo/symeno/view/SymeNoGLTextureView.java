/*
 * Sets up GLTextureView for a SymeNoController. The constructor asks for an OpenGL ES 2 context,
 * and setRenderer(SymeNoController) wraps the controller in an EngineRenderer that points back at
 * this view. setTranslucent has to be called first, since setRenderer reads the flag once and
 * config changes after it throw.
 */
package com.vivo.symeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.engine.controller.SymeNoController;

import app.glview.EglConfigSpec;

import mode.ModeConfigChooser;

import symeno.option.DebugOptions;

import render.EngineRenderer;

public class SymeNoGLTextureView extends GLTextureView {
    public SymeNoController engine;
    public boolean translucent = false;

    public SymeNoGLTextureView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setEngine(SymeNoController symeNo) {
        this.engine = symeNo;
    }

    public void setRenderer(SymeNoController symeNo) {

        setEngine(symeNo);
        // When translucent, a custom EglConfigSpec is chosen and the view is made non-opaque so
        // content behind it shows through.
        if(translucent) {
            setEGLConfigChooser(new EglConfigSpec(this,8, 16));
            setOpaque(false);
        }
        EngineRenderer renderer = new EngineRenderer(symeNo);
        renderer.view = this;
        setRenderer(renderer);
    }
    public void setEngineOptions(DebugOptions options) {
    }
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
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

    /**
     * Always throws, because this view never holds a ModeConfigChooser.
     */
    public ModeConfigChooser getConfigChooser() {
        throw new IllegalStateException(ModeConfigChooser.class.getSimpleName() + "not yet set!");
    }

    public boolean getTranslucent() {
        return translucent;
    }

    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }
}
