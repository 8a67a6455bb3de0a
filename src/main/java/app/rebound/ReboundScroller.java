package app.rebound;

import android.view.View;

import com.vivo.ic.rebound.widget.ReboundLayout;

import adbase.CommonWebViewBase;

import app.scroll2.FlywheelScroller;

public final class ReboundScroller {

    public final ReboundLayout layout;

    public int scrollOffset;
    public boolean atTopOnDown = false;

    public boolean atBottomOnDown = false;

    public ReboundScroller(ReboundLayout reboundLayout) {
        this.layout = reboundLayout;
        this.scrollOffset = 0;
    }

    public static void onScroll(ReboundScroller reboundScroller, float delta) {
        ReboundLayout reboundLayout = reboundScroller.layout;
        CommonWebViewBase.logDebug("ReboundLayout", "onScroll = " + delta + ", mMoveDistance = " + reboundLayout.moveDistance);
        if (delta != 0.0f) {
            // A positive delta is bounded by maxOverScrollTopHeight and a negative one by
            // maxOverScrollBottomHeight. A zero limit blocks that direction entirely.
            float limit = delta > 0.0f ? reboundLayout.maxOverScrollTopHeight : reboundLayout.maxOverScrollBottomHeight;
            // The divisor is 4*(moveDistance/limit)^2 + 2. At moveDistance=0 a delta of 10 moves 5.
            // At moveDistance=limit the divisor is 6, so the move is 1 after int truncation.
            if (limit != 0.0f) {
                // Resistance grows with the distance already pulled
                reboundScroller.translateContent(reboundLayout.moveDistance + ((int) (delta / ((((float) Math.pow(reboundLayout.moveDistance / limit, 2.0d)) * 4.0f) + 2.0f))));
            }
        }
    }

    /**
     * The offset is only logged. The spring-back starts from the current Y velocity with its sign
     * reversed.
     */
    public static void overScroll(ReboundScroller reboundScroller, int offset) {
        CommonWebViewBase.logDebug("ReboundLayout", "overScroll = offset = " + offset);
        ReboundLayout reboundLayout = reboundScroller.layout;
        reboundLayout.isAnimatingBack = true;
        FlywheelScroller flywheelScroller = reboundLayout.overScroller;
        int velocity = (int) flywheelScroller.scrollerY.currentVelocity;
        CommonWebViewBase.logDebug("ReboundLayout", "doSpringBack , offset = " + ((float) offset) + " velocity=" + velocity);
        flywheelScroller.startScroll(0, -velocity);
        reboundLayout.postInvalidateOnAnimation();
        flywheelScroller.computeScrollOffset();
    }

    public final void translateContent(float distance) {
        CommonWebViewBase.logDebug("ReboundLayout", "transContent : distance = " + distance);
        ReboundLayout reboundLayout = this.layout;
        // Bit 1 of the rebound mode allows positive distances and bit 2 allows negative ones. Zero
        // always passes.
        if ((reboundLayout.getReboundMode() & 1) == 0 && distance > 0.0f) {
            return;
        }
        if ((reboundLayout.getReboundMode() & 2) == 0 && distance < 0.0f) {
            return;
        }
        // A distance past maxOverScrollTopHeight, or past maxOverScrollBottomHeight in magnitude, is
        // dropped rather than clamped, so moveDistance and the translation keep their last
        // accepted value.
        if ((distance <= 0.0f || distance <= reboundLayout.maxOverScrollTopHeight) && (distance >= 0.0f || Math.abs(distance) <= reboundLayout.maxOverScrollBottomHeight)) {
            reboundLayout.moveDistance = distance;
            View view = reboundLayout.reboundView;
            if (view != null) {
                view.setTranslationY(distance);
            }
        }
    }
}
