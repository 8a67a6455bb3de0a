/*
 * Paints a click highlight as a rounded-corner path over the owner's bounds, with its opacity
 * driven by animators. configureAnimator sets an ObjectAnimator's duration and curve from a preset
 * type, an explicit duration, or press and release defaults. Each alpha change through
 * ALPHA_PROPERTY redraws the owner. draw first drops stopped animators from runningAnimators and
 * then paints with the current alpha. When a release animation ends, exitListener removes the
 * effect from the owner's exiting list, and cancel ends every tracked animator at once.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.IntProperty;
import android.util.Property;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AnimatorEndDispatcher;
import androidx.appcompat.widget.RippleStateLock;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public final class RippleClickEffect extends ClickEffect {
    /**
     * Press and release curves used when no interpolator is passed; both use the same control
     * points.
     */
    public static final PathInterpolator DEFAULT_ENTER_INTERPOLATOR = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    public static final PathInterpolator DEFAULT_EXIT_INTERPOLATOR = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    /**
     * The effect's alpha (0..255) as an animatable property; each change redraws the owner.
     */
    public static final Property<RippleClickEffect, Integer> ALPHA_PROPERTY = new IntProperty<RippleClickEffect>("alpha") {
        @Override
        public void setValue(RippleClickEffect effect, int value) {
            effect.alpha = value;
            // Storing the value alone changes nothing on screen; the owner must be invalidated so
            // that draw picks up the new alpha.
            effect.owner.invalidateSelf(false);
        }

        @Override
        public Integer get(RippleClickEffect effect) {
            return effect.alpha;
        }
    };
    public int alpha;
    /**
     * Press / release timing of this effect: durations (ms, 0 = by durationType), curves (null = the
     * defaults) and when the press began.
     */
    public int enterDuration;
    public int exitDuration;
    public int durationType;
    public PathInterpolator enterInterpolator;
    public PathInterpolator exitInterpolator;
    public long enterStartTime;
    /**
     * Ends the release: the faded effect leaves its owner's exiting list.
     */
    public final Animator.AnimatorListener exitListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            owner.removeExitingSelector(RippleClickEffect.this);
        }
    };
    public PathInterpolator pressInterpolator;
    public PathInterpolator alphaInterpolator;
    public final G2PathCache pathCache;
    /**
     * Animators driving this effect: draw prunes the ones that have stopped, and cancel ends and
     * clears the rest.
     */
    public final ArrayList runningAnimators;
    public static final RippleStateLock sSharedLock = new RippleStateLock();
    public final AnimatorEndDispatcher invalidateTask;

    public int cycle;
    public int pendingCount;
    public int pendingFlags;

    public RippleClickEffect(ClickSelectorDrawable owner) {
        this.owner = owner;
        this.alpha = 0;
        this.pendingCount = 0;
        this.pendingFlags = 0;
        this.cycle = 0;
        invalidateTask = new AnimatorEndDispatcher(this, 14);
        pathCache = new G2PathCache();
        runningAnimators = new ArrayList();
    }

    /**
     * Durations are resolved in priority order: a positive animtype wins, then a positive
     * duration, then 60 ms for a press and 300 ms for a release. Example: animtype 0, duration 0
     * and ispress false give 300 ms, while animtype 2 gives 150 ms whatever duration says.
     */
    public static void configureAnimator(ObjectAnimator animator, int animtype, int duration, PathInterpolator interpolator, boolean ispress) {
        // animtype 大于0时使用预设时长
        VLogUtils.i("SelectorOpacity", "customType = " + animtype + ";customDuration = " + duration + ";mode = " + ispress);
        if (animtype > 0) {
            switch (animtype) {
                case 1:
                    // 模式1按下60ms，恢复300ms
                    if (ispress) {
                        animator.setDuration(60);
                    } else {
                        animator.setDuration(300);
                    }
                    break;
                case 2:
                    //模式2按下与恢复动画时长一致
                    animator.setDuration(150);
                    break;
                // An unknown positive type only logs and leaves the animator's existing duration
                // unchanged.
                default:
                    VLogUtils.i("SelectorOpacity", "模块type传参错误");
                    break;
            }

        } else {
            //如果传入的duration有效以传入的时间为主
            if (duration > 0) {
                animator.setDuration(duration);
            } else {
                if (ispress) {
                    animator.setDuration(60);
                } else {
                    animator.setDuration(300);
                }
            }
        }
        //传入的插值器对象
        if (interpolator != null) {
            VLogUtils.i("SelectorOpacity", "customInterpolator");
            animator.setInterpolator(interpolator);
        } else {
            //未指定插值器，则按照默认
            if (ispress) {
                animator.setInterpolator(DEFAULT_ENTER_INTERPOLATOR);
            } else {
                animator.setInterpolator(DEFAULT_EXIT_INTERPOLATOR);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int bgRadius, boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        // Pruning on every draw limits runningAnimators to animators that are still in progress.
        removeFinishedAnimators();
        paint.setAlpha(this.alpha);
        float left = owner.getBounds().left;
        float top = owner.getBounds().top;
        float right = owner.getBounds().right;
        float bottom = owner.getBounds().bottom;

        // The corner flags choose which corners are rounded with bgRadius, and the path comes from
        // pathCache for the current bounds.
        Path path = pathCache.getG2RoundConerPath(bgRadius, left, top, right, bottom, leftTop, leftBottom, rightTop, rightBottom);
        canvas.drawPath(path, paint);
    }

    @Override
    public void cancel() {
        // end() jumps each animator to its final value, so end listeners such as exitListener,
        // when attached, still fire before the list is cleared.
        for (int i = 0; i < this.runningAnimators.size(); ++i) {
            Animator animator = (Animator) this.runningAnimators.get(i);
            animator.end();
        }
        this.runningAnimators.clear();
    }

    public void removeFinishedAnimators() {
        if (!this.runningAnimators.isEmpty()) {
            // Walking backward lets remove(i) shift the later entries without skipping any.
            for (int i = this.runningAnimators.size() - 1; i >= 0; --i) {
                Animator animator = (Animator) this.runningAnimators.get(i);
                if (!animator.isRunning()) {
                    this.runningAnimators.remove(i);
                }
            }
        }
    }
}
