/*
 * Drives a RecyclerView smooth scroll toward a target position by repeatedly handing the scroll
 * action an interim leg of 10000 pixels along the unit direction toward the target.
 * onSeekTargetStep subtracts each step's scrolled dx and dy from the remaining leg and, once both
 * axes reach zero, starts a new leg. onStop clears the leg so a later run starts fresh.
 */
package scroll;

import android.content.Context;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import hover.helper.HoverUtils;

import app.toolbar.CommonUtils;

import app.log2.SpringLog;

public abstract class TargetSeekScroller extends RecyclerView.SmoothScroller
{
    /** Extra factor applied to the horizontal seek distance. */
    public static final float distanceFactor;

    static
    {
        distanceFactor = Float.parseFloat
        (
            HoverUtils.getSystemProperty
            (
                "test_target_seek_scroll_distance_factor",
                String.valueOf(1.3f)
            )
        );
    }


    /**
     * At 400 dpi this is 0.25, so a 10000 pixel leg takes ceil(10000 * 0.25) = 2500 ms before the
     * 1.2 factor.
     */
    public final float millisPerPixel;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Remaining distance of the current interim leg on each axis; 0 on both means no leg is
     * active.
     */
    public int
            interimTargetDx = 0,
            interimTargetDy = 0;


    public TargetSeekScroller(final Context context)
    {
        new DecelerateInterpolator();
        // 100 ms per inch, converted to ms per pixel
        millisPerPixel = 100.0f / context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public final void onSeekTargetStep
    (
        final int dx,
        final int dy,
        final RecyclerView.State state,
        final RecyclerView.SmoothScroller.Action action
    )
    {
        // With no attached children the scroller stops and leaves the interim distances untouched.
        if (getChildCount() == 0)
        {
            stop();
            return;
        }

        SpringLog.verbose("sc.b", "onSeekTargetStep : mInterimTargetDx=" + interimTargetDx + " , mInterimTargetDy=" + interimTargetDy);
        SpringLog.verbose("sc.b", "onSeekTargetStep : dx=" + dx + " , dy=" + dy);
        // A remainder keeps shrinking only while it keeps its sign; if dx reaches or passes it, it
        // becomes 0. Example: remainder 100 and dx 150 give 100 * -50 < 0, so 0 rather than -50.
        interimTargetDx = (interimTargetDx * (interimTargetDx - dx) > 0 ? (interimTargetDx - dx) : 0);
        interimTargetDy = (interimTargetDy * (interimTargetDy - dy) > 0 ? (interimTargetDy - dy) : 0);

        if (interimTargetDx == 0 && interimTargetDy == 0)
        {
            SpringLog.verbose("sc.b", "updateActionForInterimTarget");
            // With a null or zero direction there is nowhere to seek, so the action jumps straight
            // to the target position and the scroll ends.
            PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());

            if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0))
            {
                action.jumpTo(getTargetPosition());
                stop();  //stop scrolling
                return;
            }

            // normalize the scroll vector
            final float length = (float) Math.sqrt(scrollVector.y * scrollVector.y + scrollVector.x * scrollVector.x);
            scrollVector.x /= length;
            scrollVector.y /= length;

            CommonUtils.logBuilderFloat(new StringBuilder("scrollVector=").append(scrollVector).append("|  scrollVector.x=").append(scrollVector.x).append(" , scrollVector.y="), scrollVector.y,"sc.b");

            // A unit vector (0, 1) gives a leg of 0 by 10000 pixels, and the action then gets 0 by
            // 12000 over 3000 ms at 400 dpi. A vector (1, 0) gives 10000 * 1.2 * 1.3 = 15600 on x
            // with the default factor.
            interimTargetDx = (int) (scrollVector.x * 10000.0f);
            interimTargetDy = (int) (scrollVector.y * 10000.0f);

            SpringLog.verbose("sc.b", "calculateTimeForScrolling : " + Math.ceil(Math.abs(10000) * millisPerPixel));
            final int time = (int) Math.ceil(Math.abs(10000) * millisPerPixel);

            action.update
            (
                (int) (interimTargetDx * 1.2f * distanceFactor), // 20% more displacement on each axis
                (int) (interimTargetDy * 1.2f),
                (int) (time * 1.2f),
                linearInterpolator
            );
        }
    }

    @Override
    public final void onStop()
    {
        // Zeroing both distances makes the next onSeekTargetStep() call compute a fresh target, since a zero
        // distance stays zero.
        interimTargetDx = interimTargetDy = 0;
    }
}
