/*
 * Draws a touch-driven smear effect. When selfHandleTouch is set, touch events build a smoothed
 * path, steer a SmearPainter trail and reset or restart two scheduler items. SmearState holds
 * sampled trail points, which onDraw renders as blurred inner gradient dots, a white head dot and
 * outer fading dots. setSmearType picks a SmearConfig, and setSmearParams builds the paints, state
 * and renderers from it; the constructors already run both. After ACTION_UP with showOutline set,
 * a SmearWorker runs on a background HandlerThread, and onDraw can switch to the outline renderer.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import id.EffectShader;
import animation2.AnimationDispatcher;
import animation2.AnimationItem;
import com.vivo.systemlighteffect.painter.BasePainter;
import com.vivo.systemlighteffect.blur.BlurRenderer;
import com.vivo.systemlighteffect.painter.SmearPainter;
import shader.ShaderFactory;
import app.display.DisplayHdrUtils;
import com.vivo.systemlighteffect.params.CircleSearchDefaultParams;
import com.vivo.systemlighteffect.params.CircleSearchVariantParams;
import adbase.SmearConfig;
import com.vivo.systemlighteffect.params.SmearDefaultParams;
import adbase.SmearParamsReader;
import com.vivo.systemlighteffect.params.SmearVariantParams;
import app.like.sync.MultiTypeHolder;

public class SmearView extends View {
    public enum SmearType {
        SMEAR, CIRCLE_SEARCH, CUSTOM
    }

    /**
     * Passed to setNightMode by setSmearParams, so every parameter load resets nightMode to 0.
     */
    public static final int DEFAULT_STATE = 0;

    public BlurRenderer outerBlurPainter;
    public BlurRenderer innerBlurPainter;

    public HandlerThread pathThread;
    public Handler pathHandler;
    public MultiTypeHolder animationScheduler;
    public SmearRenderer outlineRenderer;
    public SmearPainter smearPainter;
    public EffectShader smearShader;

    public final Context context;
    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN; volatile, so reads on other threads see the
     * latest write.
     */
    public volatile boolean isComplete;
    /**
     * Cleared on ACTION_DOWN; onDraw draws the outline only when this, isComplete and showOutline
     * are all true and outlinePath is non-null.
     */
    public boolean hasStarted = false;
    public boolean showOutline;

    public float lastX;
    public float lastY;
    public VelocityTracker velocityTracker;

    public float blurRadius;
    public float innerBlurRadius;
    public float outerBlurRadius;
    /**
     * Zero until the first onSizeChanged; setShowOutline resizes the outline renderer only once
     * both sizes are positive.
     */
    public int viewWidth;
    public int viewHeight;

    public Paint strokePaint;

    /**
     * A non-null value means an outline is ready to draw; ACTION_DOWN and detaching set it to null
     * and post a task to the outline renderer's queue.
     */
    public Path outlinePath;

    public final int unusedMode = 1;

    public float strokeWidth;
    public Paint innerPaint;
    public Paint outerPaint;
    /**
     * The live touch path, also used as its own lock by touch handling; getSmearPath hands out
     * copies of it.
     */
    public final Path smearPath = new Path();

    public Paint shaderPaint;

    /**
     * False by default, so touch events go to View's default handling until
     * setSelfHandleTouchEvent(true) is called.
     */
    public boolean selfHandleTouch = false;

    public SmearConfig smearParams;

    public SmearState smearPathState;
    public SmearStateListener stateListener;
    public Paint dotPaint;
    public boolean blur = true;
    /**
     * When true, onDraw strokes only smearPath and skips the painter and dot passes.
     */
    public boolean hasOnlyBgPath = false;

    public final boolean useSmearVariant = true;
    public int nightMode;
    // Step (px) at which SmearWorker samples the path; must be positive.
    public float smearMode = 1f;

    /**
     * Returns a copy, so callers can change the result without touching the path that touch events
     * keep extending.
     */
    public Path getSmearPath() {
        Path defaultPath = new Path();
        defaultPath.set(this.smearPath);
        return defaultPath;
    }

    /**
     * Bounds of the live path in view pixels; after ACTION_DOWN's reset and moveTo, the rect
     * collapses to the touch point.
     */
    public RectF getSmearRectF() {
        RectF rectF = new RectF();
        smearPath.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * Each constructor starts the path thread and loads SMEAR parameters, so a new view can draw
     * before it is attached.
     */
    public SmearView(Context context) {
        super(context);
        this.context = context;
        initPathThread();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPathThread();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPathThread();
        setSmearType(SmearType.SMEAR);
    }

    /**
     * start() must run before getLooper(), which returns null for a thread that is not running;
     * the Handler then carries SmearWorker jobs to that thread.
     */
    public final void initPathThread() {
        pathThread = new HandlerThread("PathUpdateThread");
        pathThread.start();

        pathHandler = new Handler(pathThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a thread, so this only rebuilds one after
        // onDetachedFromWindow has set pathThread to null.
        if (pathThread == null) {
            initPathThread();
        }
    }

    public final int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 2.75 is 8.25,
        // giving 8, and 1.5 dp at density 3 is 4.5, giving 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * smearParams is stored first because initSmearPainter and refreshParams read it. Paints and
     * renderers are created only when null and are reconfigured on later calls. The scheduler is
     * created and started once, while the two animation items are added on every call.
     */
    public void setSmearParams(SmearConfig smearParams) {
        this.smearParams = smearParams;
        com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "initView");
        DisplayHdrUtils.checkHdrSupport(getContext());

        setNightMode(DEFAULT_STATE);

        // All sizes come from dp fields, converted to whole pixels through dpToPx.
        strokeWidth = dpToPx(smearParams.strokeWidthDp);
        blurRadius = dpToPx(smearParams.blurDp);
        innerBlurRadius = dpToPx(smearParams.innerBlurDp);
        outerBlurRadius = dpToPx(smearParams.outerBlurDp);

        if (strokePaint == null) {
            strokePaint = new Paint();
        }
        strokePaint.setColor(smearParams.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // A zero radius clears the mask filter instead of building a blur.
        if (blurRadius != 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(null);
        }

        if (innerPaint == null) {
            innerPaint = new Paint();
        }

        DisplayHdrUtils.setPaintHdrInfo(innerPaint, true, smearParams.innerColor);

        if (outerPaint == null) {
            outerPaint = new Paint();
        }

        DisplayHdrUtils.setPaintHdrInfo(outerPaint, true, smearParams.outerColor);

        if (dotPaint == null) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setMaskFilter(new BlurMaskFilter(dpToPx(smearParams.dotBlurDp), BlurMaskFilter.Blur.NORMAL));
        DisplayHdrUtils.setPaintHdrInfo(dotPaint, true, smearParams.innerColor);

        // The state must exist before refreshParams runs at the end of this method.
        if (smearPathState == null) {
            smearPathState = new SmearState(this);
        }

        if (outlineRenderer == null) {
            outlineRenderer = new SmearRenderer(getContext());
        }

        // Only the first call builds the painter here; later parameter changes reach it on the
        // next ACTION_DOWN, which rebuilds it.
        if (smearPainter == null) {
            initSmearPainter();
        }

        if (outerBlurPainter == null) {
            outerBlurPainter = new BlurRenderer(2.0F);
        }

        // setClampedRadius caps both blur radii at 99; ACTION_DOWN reapplies the same caps.
        setClampedRadius(this.outerBlurPainter, this.outerBlurRadius);

        if (innerBlurPainter == null) {
            innerBlurPainter = new BlurRenderer(2.0F);
        }

        setClampedRadius(this.innerBlurPainter, this.innerBlurRadius);

        // Created and started only once; touch handling finishes and restarts the items by their
        // ids 1000 and 1001.
        if (animationScheduler == null) {
            animationScheduler = new MultiTypeHolder(15);
            animationScheduler.start();
        }
        // Item 1000 runs linearly over 6000000 and drives SmearCallbackAdapter in mode 0;
        // ACTION_DOWN restarts it.
        AnimationItem loopItem = new AnimationItem(
                0,
                6000000,
                new LinearInterpolator(),
                new SmearCallbackAdapter(this, 0),
                new androidx.room.StatelessCallbackDispatcher(15)
        );
        animationScheduler.addItem(1000, loopItem);

        // Item 1001 lasts smearParams.durationMs and uses adapters in modes 1 and 2; ACTION_UP
        // restarts it.
        AnimationItem mainItem = new AnimationItem(
                0,
                smearParams.durationMs,
                new LinearInterpolator(),
                new SmearCallbackAdapter(this, 1),
                new SmearCallbackAdapter(this, 2)
        );
        animationScheduler.addItem(1001, mainItem);

        // Adapter mode 3 receives the outline renderer's callbacks.
        outlineRenderer.setListener(new SmearCallbackAdapter(this, 3));

        smearPathState.refreshParams();
    }

    /**
     * Builds a fresh SmearConfig from a parameter class and applies it. Because useSmearVariant is
     * a constant true, the variant classes are read. SMEAR and CUSTOM both take the default
     * branch.
     */
    public void setSmearType(SmearType smearType) {
        SmearConfig smearParams = new SmearConfig();
        switch (smearType) {
            case CIRCLE_SEARCH:
                if (useSmearVariant) {
                    SmearParamsReader.read(smearParams, CircleSearchVariantParams.class);
                } else {
                    SmearParamsReader.read(smearParams, CircleSearchDefaultParams.class);
                }
                break;

            default:
                if (useSmearVariant) {
                    SmearParamsReader.read(smearParams, SmearVariantParams.class);
                } else {
                    SmearParamsReader.read(smearParams, SmearDefaultParams.class);
                }
                break;
        }

        setSmearParams(smearParams);
    }

    public void setNightMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public SmearConfig getSmearParams() {
        return smearParams;
    }

    /**
     * Splits an ARGB int into RGBA floats in 0..1; the mask after each shift makes the int's sign
     * irrelevant. Example: 0x80FF4000 gives r 1.0, g 64/255 ≈ 0.251, b 0 and a 128/255 ≈ 0.502.
     */
    public static float[] colorToFloats(int color) {
        float a = (color >> 24 & 0xff) / 255f;
        float r = (color >> 16 & 0xff) / 255f;
        float g = (color >> 8 & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        return new float[]{r, g, b, a};
    }

    /**
     * Caps only the upper end: 120 becomes 99, while 30 and negative values pass through
     * unchanged.
     */
    public static void setClampedRadius(BlurRenderer blurPainter, float radius) {
        float safeRadius = radius > 99f ? 99f : radius;
        blurPainter.setRadius(safeRadius);
    }

    /**
     * Replaces smearShader, shaderPaint and smearPainter with new objects on every call, so each
     * ACTION_DOWN starts the stroke with a fresh painter built from smearParams.
     */
    public final void initSmearPainter() {
        smearShader = new EffectShader(context, 4);
        ShaderFactory.setAlpha(smearShader, 0.5F);
        shaderPaint = new Paint();
        shaderPaint.setShader(smearShader);

        DisplayHdrUtils.setPaintHdrInfo(shaderPaint, true, smearParams.shaderAlpha);

        smearPainter = new SmearPainter(shaderPaint);
        smearPainter.smearSpeed = 5.0F;
        smearPainter.fadeEnabled = true;
        smearPainter.fadeRate = smearParams.fadeRate;

        smearPainter.maxPoints = 1000;
        smearPainter.useFade = true;
        // Keeps the painter's alpha within 0..1.
        smearPainter.alpha = Math.min(Math.max(smearPainter.alpha, 0.0F), 1.0F);
        smearPainter.blendMode = 0;
        smearPainter.positionX = smearParams.positionX;
        smearPainter.positionY = smearParams.positionY;
        smearPainter.scaleFactor = smearParams.scaleFactor;
        smearPainter.density = smearParams.density;
        smearPainter.trailMode = 1;

        smearPainter.tension = smearParams.tension;
        smearPainter.setResolution(smearParams.resolutionX, smearParams.resolutionY);

        // The painter is reset and moved to the origin before its gradient is set.
        smearPainter.reset();
        smearPainter.moveTo(0.0F, 0.0F);

        float[] startColor = colorToFloats(smearParams.startColor);
        float[] endColor = colorToFloats(smearParams.endColor);

        // The start colour keeps its RGB but uses a fixed 0.5 alpha, while the end colour keeps
        // its own alpha from endColor[3].
        smearPainter.setGradientStart(startColor[0], startColor[1], startColor[2], 0.5f, 0.0F, 0.0F, 0.0F, 1.0F);
        smearPainter.setGradientEnd(endColor[0], endColor[1], endColor[2], endColor[3], 0.0F, 0.0F, 0.0F);
    }

    /**
     * Stops background work on detach. It posts a task to the scheduler's dispatcher handler,
     * quits the path thread, drops pending handler messages and recycles the velocity tracker.
     * pathThread and pathHandler are set to null so that onAttachedToWindow rebuilds them.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "onDetachedFromWindow");
        MultiTypeHolder scheduler = animationScheduler;
        if (scheduler != null) {
            AnimationDispatcher engine = (AnimationDispatcher) scheduler.payload;
            engine.handler.post(new androidx.emoji2.text.TripleArgTaskDispatcher(5, engine, scheduler, null));
        }
        if (pathThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            pathThread.quitSafely();
            pathThread = null;
        }
        if (pathHandler != null) {
            pathHandler.removeCallbacksAndMessages(null);
            pathHandler = null;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // An existing outline is discarded the same way ACTION_DOWN discards it.
        if (outlinePath != null) {
            if (outlineRenderer != null) {
                outlinePath = null;
                MultiTypeHolder outlineScheduler = outlineRenderer.taskQueue;
                AnimationDispatcher outlineEngine = (AnimationDispatcher) outlineScheduler.payload;
                outlineEngine.handler.post(new androidx.emoji2.text.TripleArgTaskDispatcher(5, outlineEngine, outlineScheduler, null));
            }
        }
    }

    /**
     * If the view has no size yet, onSizeChanged resizes the outline renderer later, as long as
     * showOutline is still set.
     */
    public void setShowOutline(boolean show) {
        showOutline = show;
        if (viewWidth > 0 && viewHeight > 0) {
            outlineRenderer.resize(viewWidth, viewHeight);
        }
    }

    public void setHasOnlyBgPath(boolean hasBg) {
        hasOnlyBgPath = hasBg;
        this.invalidate();
    }

    /**
     * Handles touch only when selfHandleTouch is set, otherwise View's handling applies; in
     * self-handled mode every event returns true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (selfHandleTouch) {
            // While isComplete is true, every event, ACTION_DOWN included, is consumed and
            // ignored, so a new stroke needs isComplete cleared from outside this method.
            if (this.isComplete) {
                com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "isComplete:" + isComplete);
                return true;
            }

            // One tracker is obtained lazily, reused across strokes and recycled on detach.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
            float x = event.getX();
            float y = event.getY();
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "ACTION_DOWN");
                    com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "clear");
                    // ACTION_DOWN clears the previous stroke: the path, both scheduler items, the
                    // flags, the shared state and any outline. It then restores blur radii, paint
                    // alpha and filters and rebuilds the painter before starting the new path at
                    // the touch point.
                    synchronized (this.smearPath) {
                        this.smearPath.reset();
                    }
                    this.animationScheduler.finish(1000);
                    this.animationScheduler.finish(1001);

                    this.isComplete = false;
                    this.hasStarted = false;

                    SmearState state = this.smearPathState;
                    if (state != null) {
                        state.totalLength = 0.0F;
                        state.progress = 0.0F;
                        state.widthScale = 1.0F;
                        state.smearPath.reset();
                        state.recentPoints.clear();
                        // Only points is cleared under a lock; the other state fields are written
                        // without one.
                        synchronized (state.points) {
                            state.points.clear();
                        }
                    }

                    if (this.showOutline && outlinePath != null) {
                        if (outlineRenderer != null) {
                            outlinePath = null;
                            MultiTypeHolder outlineScheduler = outlineRenderer.taskQueue;
                            AnimationDispatcher outlineEngine = (AnimationDispatcher) outlineScheduler.payload;
                            outlineEngine.handler.post(new androidx.emoji2.text.TripleArgTaskDispatcher(5, outlineEngine, outlineScheduler, null));
                        }
                    }

                    setClampedRadius(this.innerBlurPainter, this.innerBlurRadius);
                    setClampedRadius(this.outerBlurPainter, this.outerBlurRadius);

                    innerPaint.setMaskFilter(null);
                    outerPaint.setMaskFilter(null);

                    innerPaint.setAlpha(255);
                    outerPaint.setAlpha(255);
                    dotPaint.setAlpha(255);

                    initSmearPainter();

                    this.invalidate();

                    // The path is reset again here and starts at the down point, so the first
                    // ACTION_MOVE curves from it.
                    synchronized (smearPath) {
                        smearPath.reset();
                        smearPath.moveTo(x, y);
                    }
                    this.animationScheduler.restart(1000);

                    this.lastX = x;
                    this.lastY = y;
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Midpoint smoothing: the previous point becomes the control point and the
                    // midpoint the end point, so segments join smoothly. Example: last (0, 0) and
                    // now (10, 20) gives quadTo(0, 0, 5, 10).
                    float cx = (this.lastX + x) / 2;
                    float cy = (this.lastY + y) / 2;
                    synchronized (this.smearPath) {
                        this.smearPath.quadTo(this.lastX, this.lastY, cx, cy);
                    }

                    BasePainter painter = smearPainter;
                    painter.pointX = x;
                    painter.pointY = y;
                    float deltaX = x - this.lastX;
                    float deltaY = y - this.lastY;
                    double rad = Math.atan2(deltaY, deltaX);
                    double deg = Math.toDegrees(rad);
                    // atan2 in degrees lies in -180..180; adding 630 and taking the remainder by
                    // 360 gives 0..360. Moving right (dx 10, dy 0) gives 270, and moving down the
                    // screen (dx 0, dy 10) gives 0.
                    float angle = (float) ((deg + 270.0 + 360.0) % 360.0);
                    smearPainter.angle = angle;
                    this.lastX = x;
                    this.lastY = y;

                    // Units of 1000 give pixels per second. Below 30 px/s fading is switched off;
                    // e.g. vx 20 and vy 20 give about 28.3, so fadeRate becomes 0.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = (float) Math.hypot(velocityTracker.getXVelocity(),
                            velocityTracker.getYVelocity());

                    if (velocity < 30f) {
                        smearPainter.fadeRate = 0;
                    } else {
                        smearPainter.fadeRate = smearParams.fadeRate;
                    }
            }

            // ACTION_UP has no case in the switch and is handled here: the stroke is marked
            // complete, item 1001 restarts and fading stops.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.isComplete = true;
                this.animationScheduler.restart(1001);
                smearPainter.fadeRate = 0;
                SmearStateListener stateListener = this.stateListener;
                if (stateListener instanceof CircleSearchSmearListener) {
                    this.getSmearPath();
                    this.getSmearRectF();
                    // Only a CircleSearchSmearListener has a view to move to LOADING; any other
                    // implementation skips this.
                    CircleToSearchView.applyStatType(((CircleSearchSmearListener) stateListener).circleSearchView,
                            CircleToSearchView.State.LOADING);
                }
                if (this.showOutline) {
                    // Runs off the UI thread; onDraw shows the outline only once hasStarted is
                    // true and outlinePath is set.
                    pathHandler.post(new SmearWorker(this, 0));
                }
                return true;
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Draws either the finished outline or the live stroke: the stroke path, the painter trail,
     * then the inner and outer dot passes computed from the state's snapshot.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.isComplete && this.showOutline && this.hasStarted && outlinePath != null) {
            outlineRenderer.draw(canvas);
            return;
        }

        SmearState state = this.smearPathState;
        Path safePath;
        // Only the reference is read under the lock; the path is drawn after the lock is released.
        synchronized (state.lock) {
            safePath = state.smearPath;
        }

        // Background-only mode strokes the view's own touch path instead of the state's path, and
        // returns before any dot pass.
        if (hasOnlyBgPath) {
            canvas.drawPath(this.smearPath, strokePaint);
            return;
        }
        canvas.save();
        canvas.drawPath(safePath, strokePaint);
        canvas.restore();

        smearPainter.draw(canvas);
        // 绘制内部的渐变色点和中心白点动态点
        SmearState innerState = this.smearPathState;
        Paint innerPaint = this.innerPaint;
        BlurRenderer innerBlurPainter = this.innerBlurPainter;
        Paint dotPaint = this.dotPaint;
        synchronized (innerState.snapshot) {
            // The snapshot monitor stays held while bounds are computed and the render node is
            // recorded.
            ArrayList points = innerState.snapshot;
            if (!points.isEmpty()) {
                float progress = innerState.progress;
                float totalLength = innerState.totalLength;
                // Bounds start inverted (left at width, top at height, right and bottom at 0), so
                // the first sampled point sets them. Index 0 is always sampled, so a non-empty
                // list always yields valid bounds.
                int left = innerState.savedWidth;
                int top = innerState.savedHeight;
                int right = 0;
                int bottom = 0;
                for (int i = 0; i < points.size(); i++) {
                    PointF point = ((TrailPoint) points.get(i)).point;
                    // The dirty bounds are sampled on every 15th point only.
                    if (i % 15 == 0) {
                        // The radius tapers along the trail through interpolateWidth at fraction
                        // i/size and is then scaled by widthScale. Example: point (100, 50) with
                        // radius 12.7 gives x 87..112 and y 37..62, clamped into the view.
                        float radius = innerState.interpolateWidth((float) i / points.size(),
                                innerState.view.getSmearParams().innerSmearWidth / 2.0F * innerState.density) * innerState.widthScale;
                        int px = (int) point.x;
                        int py = (int) point.y;
                        int minX = Math.max(0, (int) (px - radius));
                        int maxX = Math.min(innerState.savedWidth - 1, (int) (px + radius));
                        int minY = Math.max(0, (int) (py - radius));
                        int maxY = Math.min(innerState.savedHeight - 1, (int) (py + radius));
                        if (minX < left) {
                            left = minX;
                        }
                        if (minY < top) {
                            top = minY;
                        }
                        if (maxX > right) {
                            right = maxX;
                        }
                        if (maxY > bottom) {
                            bottom = maxY;
                        }
                    }
                }
                innerState.innerBounds.set(left, top, right, bottom);
                RectF innerBounds = innerState.innerBounds;
                // A negative inset grows the rect by dotSize on each side, so the dots' edges stay
                // inside the recorded area.
                float inset = -innerState.dotSize;
                innerBounds.inset(inset, inset);
                canvas.save();
                // The 2x scale applies only around the render node and is undone by restore, so
                // the head dot below is drawn at view scale.
                canvas.scale(2.0F, 2.0F);
                canvas.drawRenderNode(innerBlurPainter.recordNode(innerState.innerBounds,
                        new GradientDotsPainter(innerState, points, progress, totalLength, innerPaint)));
                canvas.restore();
                // The last snapshot point is the trail head and gets the white dot, with radius
                // dotSize / 2.
                PointF head = ((TrailPoint) points.get(points.size() - 1)).point;
                if (head != null) {
                    canvas.drawCircle(head.x, head.y, innerState.dotSize / 2.0F, dotPaint);
                }
            }
        }
        // 绘制外圈的模糊点
        SmearState outerState = this.smearPathState;
        Paint outerPaint = this.outerPaint;
        BlurRenderer outerBlurPainter = this.outerBlurPainter;
        synchronized (outerState.snapshot) {
            // Unlike the inner pass, totalLength is read before the empty check, and points are
            // filtered by distance.
            ArrayList points = outerState.snapshot;
            float totalLength = outerState.totalLength;
            if (!points.isEmpty()) {
                int left = outerState.savedWidth;
                int top = outerState.savedHeight;
                int right = 0;
                int bottom = 0;
                for (int i = 0; i < points.size(); i++) {
                    TrailPoint trailPoint = (TrailPoint) points.get(i);
                    // Keeps only points no more than fadeRange behind the head. With totalLength
                    // 500 and fadeRange 150, a point at length 320 (180 behind) is skipped and one
                    // at 380 is kept. The negated comparison also keeps NaN distances.
                    if (!(totalLength - trailPoint.length > outerState.fadeRange)) {
                        PointF point = trailPoint.point;
                        // If no kept point falls on a multiple of 15, the rect stays inverted
                        // until the inset.
                        if (i % 15 == 0) {
                            float radius = outerState.interpolateWidth((float) i / points.size(),
                                    outerState.view.getSmearParams().outerSmearWidth / 2.0F * outerState.density) * outerState.widthScale;
                            int px = (int) point.x;
                            int py = (int) point.y;
                            int minX = Math.max(0, (int) (px - radius));
                            int maxX = Math.min(outerState.savedWidth - 1, (int) (px + radius));
                            int minY = Math.max(0, (int) (py - radius));
                            int maxY = Math.min(outerState.savedHeight - 1, (int) (py + radius));
                            if (minX < left) {
                                left = minX;
                            }
                            if (minY < top) {
                                top = minY;
                            }
                            if (maxX > right) {
                                right = maxX;
                            }
                            if (maxY > bottom) {
                                bottom = maxY;
                            }
                        }
                    }
                }
                outerState.outerBounds.set(left, top, right, bottom);
                RectF outerBounds = outerState.outerBounds;
                float inset = -outerState.dotSize;
                outerBounds.inset(inset, inset);
                canvas.save();
                canvas.scale(2.0F, 2.0F);
                canvas.drawRenderNode(outerBlurPainter.recordNode(outerState.outerBounds,
                        new FadeDotsPainter(outerState, points, totalLength, outerPaint)));
                canvas.restore();
            }
        }
    }

    /**
     * The state's saved size drives the clamping in onDraw. Both blur renderers always resize; the
     * outline renderer resizes only when showOutline is set.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        SmearState state = this.smearPathState;
        state.savedWidth = w;
        state.savedHeight = h;
        viewWidth = w;
        viewHeight = h;
        this.outerBlurPainter.resize(w, h);
        this.innerBlurPainter.resize(viewWidth, viewHeight);
        if (this.showOutline) {
            outlineRenderer.resize(viewWidth, viewHeight);
        }
    }

    public void setSelfHandleTouchEvent(boolean selfHandleTouch) {
        this.selfHandleTouch = selfHandleTouch;
    }

    public void setOnSmearStateListener(SmearStateListener listener) {
        this.stateListener = listener;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    /**
     * Sets the stroke width directly in pixels from the int, with no dp conversion. strokePaint
     * already exists because the constructors run setSmearParams.
     */
    @Deprecated
    public void setCustomSmearType(int customSmearType) {
        SmearType smearType = SmearType.SMEAR;
        this.strokeWidth = customSmearType;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
    }
}
