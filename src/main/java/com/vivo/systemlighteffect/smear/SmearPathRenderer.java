/*
 * Bridges a SmearRenderer to two callbacks. draw records the renderer's path with its glowPaint
 * after scaling the canvas by 0.5. onUpdate feeds the animation fraction into the gradient
 * shader's progress uniform and then asks the listener's scan view to redraw.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.RecordingCanvas;

import animation2.OnUpdateListener;
import com.vivo.systemlighteffect.blur.DrawCallback;

public final class SmearPathRenderer implements DrawCallback, OnUpdateListener {
    public final SmearRenderer outlineRenderer;

    public SmearPathRenderer(SmearRenderer smearRenderer) {
        this.outlineRenderer = smearRenderer;
    }

    @Override
    public final void draw(RecordingCanvas recordingCanvas) {
        SmearRenderer smearRenderer = this.outlineRenderer;
        recordingCanvas.scale(0.5F, 0.5F);
        recordingCanvas.drawPath(smearRenderer.path, smearRenderer.glowPaint);
    }

    @Override
    public final void onUpdate(float f) {
        SmearRenderer smearRenderer = this.outlineRenderer;
        ShaderUniforms.setProgress(smearRenderer.gradientShader, f);
        SmearCallbackAdapter listener = smearRenderer.listener;
        // Without a listener the progress is stored but nothing is invalidated.
        if (listener != null) {
            int defaultState = SmearView.DEFAULT_STATE;
            listener.scanView.invalidate();
        }
    }
}
