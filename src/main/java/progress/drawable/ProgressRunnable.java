/*
 * One runnable type serving three jobs on a VProgressBar, chosen by action: 0 announces progress
 * for accessibility, 1 stores a newly built indeterminate drawable in the holder I, and any other
 * value starts or stops the loading animation. The loading path first falls back to the drawable
 * cached in the holder, then branches on the drawable's class: compat animated vector, platform
 * animated vector, or RoundBarDrawable.
 */
package progress.drawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import androidx.activity.result.RetryAttemptTracker;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.adsdk.ads.splash.LogLineUtils;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class ProgressRunnable implements Runnable
{
    public final int action;
    public final VProgressBar progressBar;
    
    public ProgressRunnable(VProgressBar progressBar, int action) {
        this.action = action;
        this.progressBar = progressBar;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            default: {
                // When H is unset it is filled from c in I, the slot that action 1 writes; if c is
                // still null, H stays null and the log branch below runs.
                if (this.progressBar.H == null && this.progressBar.I != null) {
                    final RetryAttemptTracker holder = this.progressBar.I;
                    final Drawable cached = (Drawable)holder.c;
                    if (cached != null) {
                        this.progressBar.H = cached;
                    }
                }
                final Drawable drawable = this.progressBar.H;
                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    // With w0 set, the animation is stopped, o() is called, and the method returns
                    // before x0 is set; the same pattern repeats for each drawable type.
                    if (this.progressBar.w0) {
                        ((AnimatedVectorDrawableCompat)drawable).stop();
                        this.progressBar.o();
                        return;
                    }
                    ((AnimatedVectorDrawableCompat)drawable).start();
                }
                else if (drawable instanceof AnimatedVectorDrawable) {
                    if (this.progressBar.w0) {
                        ((AnimatedVectorDrawable)drawable).stop();
                        this.progressBar.o();
                        return;
                    }
                    ((AnimatedVectorDrawable)drawable).start();
                }
                else if (drawable instanceof RoundBarDrawable) {
                    if (this.progressBar.w0) {
                        ((RoundBarDrawable)drawable).stopAnimation();
                        this.progressBar.o();
                        return;
                    }
                    final RoundBarDrawable barDrawable = (RoundBarDrawable)drawable;
                    VLogUtils.d("e", " startAnimator");
                    barDrawable.stopped = false;
                    VLogUtils.d("e", "initAnimation");
                    final Rect bounds = barDrawable.getBounds();
                    final boolean isRtl = barDrawable.isRtl;
                    // Direction decides the sweep: with bounds left 0 and right 300, left-to-right
                    // gives startX 0 and endX 300, while right-to-left gives 300 and 0.
                    final int startX = isRtl ? bounds.right : bounds.left;
                    barDrawable.startX = startX;
                    final int endX = isRtl ? bounds.left : bounds.right;
                    barDrawable.endX = endX;
                    // Animators are built only on the first start, so later starts reuse the range
                    // captured here.
                    if (barDrawable.startAnimator == null) {
                        (barDrawable.startAnimator = ValueAnimator.ofFloat(startX, endX)).setDuration(1000L);
                        LogLineUtils.n(0.32F, 0.94F, 0.6F, 1.0F, barDrawable.startAnimator);
                        barDrawable.startAnimator.addUpdateListener(barDrawable.startUpdater);
                    }
                    if (barDrawable.endAnimator == null) {
                        (barDrawable.endAnimator = ValueAnimator.ofFloat(barDrawable.startX, barDrawable.endX)).setDuration(1000L);
                        // Both animators last 1000 ms, but this one starts 200 ms later, so
                        // endFraction trails startFraction and reaches its target 200 ms after it.
                        barDrawable.endAnimator.setStartDelay(200L);
                        LogLineUtils.n(0.4F, 0.0F, 0.68F, 0.06F, barDrawable.endAnimator);
                        barDrawable.endAnimator.addUpdateListener(barDrawable.endUpdater);
                    }
                    final Animator[] animators = {barDrawable.startAnimator, barDrawable.endAnimator};
                    final AnimatorSet animatorSet = barDrawable.animatorSet;
                    // playTogether starts both animators at once; the end animator's own start
                    // delay keeps the offset.
                    animatorSet.playTogether(animators);
                    animatorSet.addListener(barDrawable.animatorListener);
                    animatorSet.start();
                }
                else {
                    VLogUtils.d("VProgressbar_6.0.2.1", " runnable mLoadingDrawable is null and go else");
                }
                // x0 is set after starting, and also when the drawable matched none of the known
                // types.
                this.progressBar.x0 = true;
                break;
            }
            case 0: {
                // Below max it announces an integer percentage: progress 37 of max 200 gives 37 *
                // 100 / 200 = 18, read as "18%". With progress 0 and max 0 this test fails, so no
                // division by zero is reached.
                if (this.progressBar.getProgress() < this.progressBar.getMax()) {
                    this.progressBar.announceForAccessibility(this.progressBar.getProgress() * 100 / this.progressBar.getMax() + "%");
                    break;
                }
                // At or above max, the second entry of u0 is announced; nothing is announced when
                // it is null.
                final String s = this.progressBar.u0[1];
                if (s != null) {
                    this.progressBar.announceForAccessibility(s);
                    break;
                }
                break;
            }
            case 1: {
                final RetryAttemptTracker holder = this.progressBar.I;
                final Drawable newIndeterminateDrawable = this.progressBar.getNewIndeterminateDrawable();
                // A null result leaves the previously cached drawable in the holder.
                if (newIndeterminateDrawable != null) {
                    holder.c = newIndeterminateDrawable;
                    break;
                }
                break;
            }
        }
    }
}
