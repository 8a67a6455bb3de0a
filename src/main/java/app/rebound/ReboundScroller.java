package app.rebound;

import android.view.View;

import com.vivo.ic.rebound.widget.ReboundLayout;

import adbase.CommonWebViewBase;

import app.scroll2.FlywheelScroller;

public final class ReboundScroller {

    public final ReboundLayout layout;

    public int scrollState;
    public boolean dragging = false;

    public boolean settling = false;

    public ReboundScroller(ReboundLayout reboundLayout) {
        this.layout = reboundLayout;
        this.scrollState = 0;
    }

    public static void onScroll(ReboundScroller reboundScroller, float delta) {
        ReboundLayout reboundLayout = reboundScroller.layout;
        CommonWebViewBase.logDebug("ReboundLayout", "onScroll = " + delta + ", mMoveDistance = " + reboundLayout.C);
        if (delta != 0.0f) {
            // A positive delta is bounded by u and a negative one by v. A zero limit blocks that
            // direction entirely.
            float limit = delta > 0.0f ? reboundLayout.u : reboundLayout.v;
            // The divisor is 4*(C/limit)^2 + 2. At C=0 a delta of 10 moves 5. At C=limit the
            // divisor is 6, so the move is 1 after int truncation.
            if (limit != 0.0f) {
                // Resistance grows with the distance already pulled
                reboundScroller.translateContent(reboundLayout.C + ((int) (delta / ((((float) Math.pow(reboundLayout.C / limit, 2.0d)) * 4.0f) + 2.0f))));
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
        reboundLayout.A = true;
        FlywheelScroller flywheelScroller = reboundLayout.s;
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
        // A distance past u, or past v in magnitude, is dropped rather than clamped, so C and the
        // translation keep their last accepted value.
        if ((distance <= 0.0f || distance <= reboundLayout.u) && (distance >= 0.0f || Math.abs(distance) <= reboundLayout.v)) {
            reboundLayout.C = distance;
            View view = reboundLayout.w;
            if (view != null) {
                view.setTranslationY(distance);
            }
        }
    }
}
