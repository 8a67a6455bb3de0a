/*
 * A View that exposes a blur API with no behaviour behind it. The setters for blur type, radius,
 * frame rate, corners and sample ratio accept values and ignore them. The frame, session and
 * lifecycle callbacks are empty, and so are the private helpers. Drawing goes through View.draw
 * with an empty onDraw, so only the inherited background, children and foreground handling can
 * produce output.
 */
package com.vivo.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

public class VivoBlurView extends View {

    /**
     * One of the two type values for setBlurType, which currently ignores its argument.
     */
    public static final int BLUR_TYPE_WINDOW = 1;

    public static final int BLUR_TYPE_VIEW = 2;

    public VivoBlurView(Context context) {
        // Chains with a null attribute set for creation from code.
        this(context, null);
    }

    public VivoBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupBlurSession() {

    }

    private void releaseInternal() {

    }

    private void releaseComposer() {
    }

    /**
     * Empty, and does not call super, so size changes trigger no work here.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
    }

    /**
     * Delegates to View.draw, which in turn calls the empty onDraw below.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * These frame and session callbacks have empty bodies and change no state.
     */
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }

    public final void onFrameReplaced(SurfaceTexture surfaceTexture) {

    }

    public final void onBlurSessionDied() {

    }

    public final void onRelease() {

    }

    public final void onInit() {

    }

    public final void onLayerUpdated() {

    }

    public void onFrameComplete() {

    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    public void onStart() {
    }

    public void onStop() {
    }

    private void onStartWaitingForFirstFrame() {
    }

    private void onFinishWaitingForFirstFrame() {

    }

    /**
     * Takes only two radii, and both are ignored.
     */
    public void setCornerRadius(float topLeft, float bottomLeft) {

    }

    public void setCornerFlag(int flag) {

    }

    public void setBufferSampleRatio(float parameterRatio) {
    }

    /**
     * The blur radius, frame-rate limit, blur type and refresh flag are all discarded.
     */
    public final void setBlurRadius(float radius) {
    }

    public final void setMaxBlurFps(int fpsLimit) {

    }

    public final void setBlurType(int blurType) {

    }

    public final void setEnableWindowRefresh(boolean refreshWindow) {

    }

    private void blockDrawing(int parameter) {

    }

    private void unBlockDrawing(int parameter) {

    }

    private void initInternal() {

    }

    private void startInternal() {

    }

    private void stopInternal() {

    }

    private void frameAvailable() {

    }
}
