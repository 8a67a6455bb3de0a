package widget.recyclerview.decor;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.u2_2;

import com.torviria.core.utils.VDisplayUtils;

public final class PageSmoothScroller extends h1_2 {
    public boolean rtl;
    public int offsetAdjustment;
    public Interpolator interpolator;

    public PageSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final void f(View view, u2_2 action) {
        int dx = i(n(), view);
        int dy = j(o(), view);
        // This is the straight-line distance, for example dx 300 and dy 400 give 500.
        int dis = (int) Math.sqrt((dy * dy) + (dx * dx));
        int time = l(dis);
        // Nothing is scheduled unless the time is positive and an interpolator is set. The offsets
        // are passed negated.
        if (time > 0 && this.interpolator != null) {
            action.b(-dx, -dy, this.interpolator, time);
        }
    }

    @Override
    public final int h(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // offsetAdjustment is subtracted from the base result, so base 120 with adjustment 20
        // returns 100.
        int center = super.h(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - this.offsetAdjustment;
        return center;
    }

    @Override
    public final float k(DisplayMetrics metrics) {
        // This is 100 / densityDpi, for example about 0.208 at 480 dpi.
        return 100.0f / metrics.densityDpi;
    }

    @Override
    public final int n() {
        // With no vertical direction, n falls back on VDisplayUtils.isRtl(), while o uses the rtl
        // field.
        PointF pointF = this.k;
        if (pointF != null && pointF.y != 0.0f) {
            return pointF.y > 0.0f ? 1 : -1;
        } else if (VDisplayUtils.isRtl()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final int o() {
        PointF pointF = this.k;
        if (pointF != null && pointF.x != 0.0f) {
            return pointF.x > 0.0f ? 1 : -1;
        } else if (this.rtl) {
            return 1;
        } else {
            return -1;
        }
    }
}
