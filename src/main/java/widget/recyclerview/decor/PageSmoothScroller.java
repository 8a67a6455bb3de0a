/*
 * LinearSmoothScroller for paging. When the target is found, it computes the dx and dy needed to
 * show the view and derives a deceleration time from the straight-line distance. It then updates
 * the action with the configured interpolator. offsetAdjustment shifts the final position, and the
 * snap preferences come from the target vector or from a direction setting.
 */
package widget.recyclerview.decor;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public final class PageSmoothScroller extends LinearSmoothScroller {
    public boolean rtl;
    public int offsetAdjustment;
    public Interpolator interpolator;

    public PageSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int dx = calculateDxToMakeVisible(view, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(view, getVerticalSnapPreference());
        // Example: dx 30 and dy 40 give a distance of 50, and the time is derived from that one
        // distance.
        int dis = (int) Math.sqrt((dy * dy) + (dx * dx));
        int time = calculateTimeForDeceleration(dis);
        // If no interpolator is set or the time is 0, the action is left unchanged.
        if (time > 0 && this.interpolator != null) {
            action.update(-dx, -dy, time, this.interpolator);
        }
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The adjustment is subtracted from the base distance; for example, a base of 200 with an
        // adjustment of 20 gives 180.
        int center = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - this.offsetAdjustment;
        return center;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // This gives 100 ms per inch; at 400 dpi that is 0.25 ms per pixel.
        return 100.0f / metrics.densityDpi;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        // With no vertical direction, getHorizontalSnapPreference falls back on VDisplayUtils.isRtl(), while getVerticalSnapPreference uses the rtl
        // field.
        PointF pointF = this.mTargetVector;
        // The horizontal preference follows the sign of the target vector's y component: positive
        // gives 1 (SNAP_TO_END) and negative gives -1 (SNAP_TO_START).
        if (pointF != null && pointF.y != 0.0f) {
            return pointF.y > 0.0f ? 1 : -1;
        } else if (VDisplayUtils.isRtl()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final int getVerticalSnapPreference() {
        PointF pointF = this.mTargetVector;
        // The vertical preference follows the sign of the x component, falling back on the rtl
        // field when x is 0 or there is no vector.
        if (pointF != null && pointF.x != 0.0f) {
            return pointF.x > 0.0f ? 1 : -1;
        } else if (this.rtl) {
            return 1;
        } else {
            return -1;
        }
    }
}
