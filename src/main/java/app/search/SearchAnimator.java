/*
 * Builds and caches the two spring-driven animators that expand and collapse the search view: show
 * runs 0 to 1 and hide runs 1 to 0, over a duration derived from the spring. Each animator is made
 * once, on the first call for its direction, and later calls return the same one. The delegate
 * passed on those later calls is ignored, so the listeners stay bound to the first delegate. The
 * listeners attached here carry the per-frame and start/end work, keyed by type numbers shared
 * with ToolbarAnimatorUpdateListener and ToolbarAnimatorListener.
 */
package app.search;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import account.info.MultiModeDelegate;

import app.animation.spring.SpringInterpolator;

import physics.SpringModel;

public final class SearchAnimator {
    public ValueAnimator hideAnimator;
    public ValueAnimator quaternaryAnimator;
    public ValueAnimator secondaryAnimator;
    public ValueAnimator showAnimator;
    public ValueAnimator tertiaryAnimator;
    /**
     * These values are compared against VSearchView.defaultAnimState.
     */
    public static final int STATE_COLLAPSED = 100;
    public static final int STATE_EXPANDED = 200;
    /**
     * Cubic Bezier easing curves given as the two control points x1, y1, x2, y2 of a path from
     * (0,0) to (1,1).
     */
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
    public static final PathInterpolator standardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public static final PathInterpolator accelerateInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    public SearchAnimator() {
    }

    public final ValueAnimator createAnimator(boolean z, MultiModeDelegate multiModeDelegate) {
        if (z) {
            if (this.showAnimator == null) {
                this.showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                SpringInterpolator springInterpolator = new SpringInterpolator(0.5f, 0.0f);
                if (springInterpolator.springModel == null) {
                    springInterpolator.springModel = new SpringModel();
                }
                SpringModel spring = springInterpolator.springModel;
                spring.getClass();
                // The value threshold is about 1e-7, and the velocity threshold is that times
                // 62.5, about 6.25e-6.
                spring.velocityThreshold = (spring.valueThreshold = Math.abs(1.0000000116860974e-07)) * 62.5;
                this.showAnimator.setInterpolator(springInterpolator);
                ValueAnimator valueAnimator = this.showAnimator;
                // A zero duration means none has been set yet, so it is estimated from the spring.
                // The cast to long drops any fraction of a millisecond.
                if (springInterpolator.duration == 0.0f) {
                    springInterpolator.duration = springInterpolator.estimateDuration();
                }
                valueAnimator.setDuration((long) springInterpolator.duration);
                // Update type 2 and listener type 1 drive the show path; the hide branch uses 3
                // and 2.
                this.showAnimator.addUpdateListener(new ToolbarAnimatorUpdateListener(multiModeDelegate, 2));
                this.showAnimator.addListener(new ToolbarAnimatorListener(this, 1, multiModeDelegate));
            }
            return this.showAnimator;
        } else {
            if (this.hideAnimator == null) {
                this.hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                SpringInterpolator springInterpolator2 = new SpringInterpolator(0.5f, 0.0f);
                if (springInterpolator2.springModel == null) {
                    springInterpolator2.springModel = new SpringModel();
                }
                SpringModel spring2 = springInterpolator2.springModel;
                spring2.getClass();
                spring2.velocityThreshold = (spring2.valueThreshold = Math.abs(1.0000000116860974e-07)) * 62.5;
                this.hideAnimator.setInterpolator(springInterpolator2);
                ValueAnimator valueAnimator2 = this.hideAnimator;
                if (springInterpolator2.duration == 0.0f) {
                    springInterpolator2.duration = springInterpolator2.estimateDuration();
                }
                valueAnimator2.setDuration((long) springInterpolator2.duration);
                this.hideAnimator.addUpdateListener(new ToolbarAnimatorUpdateListener(multiModeDelegate, 3));
                this.hideAnimator.addListener(new ToolbarAnimatorListener(this, 2, multiModeDelegate));
            }
            return this.hideAnimator;
        }
    }
}
