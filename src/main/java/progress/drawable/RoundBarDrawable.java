/*
 * Draws an indeterminate horizontal bar: a full-size rounded track plus a rounded segment whose
 * two x edges are moved by animators that ProgressRunnable builds and FloatUpdateListener feeds.
 * Right-to-left layout, read once in the constructor, swaps which field gives the left edge.
 * stopAnimation cancels everything and sets stopped, after which draw paints nothing.
 */
package progress.drawable;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.R;

public final class RoundBarDrawable extends Drawable
{
    public ValueAnimator startAnimator;

    public ValueAnimator endAnimator;

    /**
     * startX and endX are the sweep's x limits taken from the bounds, swapped for right-to-left.
     */
    public int startX;

    public int endX;

    /**
     * These hold x pixel positions written by the animators; both start at -1 before any update
     * arrives.
     */
    public float startFraction;

    public float endFraction;

    public final float cornerRadius;

    public final Paint fillPaint;

    public final Paint trackPaint;

    public final RectF progressRect;

    public final RectF trackRect;

    public final AnimatorSet animatorSet;

    public final boolean isRtl;

    /**
     * When true, draw returns without painting the track or the segment.
     */
    public boolean stopped;

    public boolean finished;

    public final FloatUpdateListener startUpdater;

    public final FloatUpdateListener endUpdater;

    /**
     * The listener that ProgressRunnable adds to animatorSet on each start.
     */
    public final androidx.appcompat.widget.AnimatorEndDispatcher animatorListener;

    @Override
    public final void draw(final Canvas canvas) {
        if (this.stopped) {
            return;
        }
        final RectF trackRect = this.trackRect;
        // The track is re-read from the bounds on every draw, so size changes apply at once.
        trackRect.set(this.getBounds());
        canvas.save();
        canvas.drawRoundRect(trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        final RectF progressRect = this.progressRect;
        if (this.isRtl) {
            // The segment's top is 0 and its height is the bounds' height; left-to-right with
            // startFraction 40 and endFraction 120 spans x 40 to 120.
            progressRect.set(this.endFraction, 0.0f, this.startFraction, (float)this.getBounds().height());
        }
        else {
            progressRect.set(this.startFraction, 0.0f, this.endFraction, (float)this.getBounds().height());
        }
        canvas.drawRoundRect(progressRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
        canvas.restore();
    }
    
    @Override
    public final void setColorFilter(ColorFilter verifyBlue) {
    }
    
    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }
    
    @Override
    public final void setAlpha(int alpha) {
        // Alpha is applied to both paints so the track and the segment fade together.
        this.fillPaint.setAlpha(alpha);
        this.trackPaint.setAlpha(alpha);
        this.invalidateSelf();
    }
    
    public RoundBarDrawable(final Context context) {
        // The stroke widths use 1 dp and the corners 2 dp, converted to pixels once here.
        final int dp2Px = VResUtils.dp2Px(1);
        this.startFraction = -1.0f;
        this.endFraction = -1.0f;
        this.cornerRadius = (float)VResUtils.dp2Px(2);
        this.fillPaint = new Paint();
        this.trackPaint = new Paint();
        this.progressRect = new RectF();
        this.trackRect = new RectF();
        this.animatorSet = new AnimatorSet();
        this.isRtl = VDisplayUtils.isRtl();
        this.stopped = false;
        this.finished = false;
        // Target 0 makes the start updater write startFraction; 1 makes the end updater write
        // endFraction.
        this.startUpdater = new FloatUpdateListener(this, 0);
        this.endUpdater = new FloatUpdateListener(this, 1);
        this.animatorListener = new androidx.appcompat.widget.AnimatorEndDispatcher(this, 10);
        VLogUtils.d("e", " init");
        this.fillPaint.setColor(VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_progress_rom15_0));
        this.fillPaint.setStrokeWidth((float)dp2Px);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setColor(VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_background_rom15_0));
        this.trackPaint.setStrokeWidth((float)dp2Px);
        this.trackPaint.setStyle(Paint.Style.FILL);
    }
    
    public final void stopAnimation() {
        VLogUtils.d("e", " stopAnimation");
        // stopped is set first, so any draw during the cancel calls below already paints nothing.
        this.stopped = true;
        if (this.startAnimator != null) {
            if (this.startAnimator.isRunning()) {
                this.startAnimator.pause();
                this.startAnimator.cancel();
            }
            // Update listeners are removed even when an animator was not running, and the set
            // loses all its listeners, so nothing writes the edge positions after this.
            this.startAnimator.removeAllUpdateListeners();
        }
        if (this.endAnimator != null) {
            if (this.endAnimator.isRunning()) {
                this.endAnimator.pause();
                this.endAnimator.cancel();
            }
            this.endAnimator.removeAllUpdateListeners();
        }
        final AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet.isRunning()) {
            animatorSet.pause();
            animatorSet.cancel();
        }
        animatorSet.removeAllListeners();
        this.finished = true;
    }
    
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
