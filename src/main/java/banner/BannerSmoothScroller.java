/*
 * Smooth scroller that takes a fixed 450 ms for every scroll regardless of distance, so each
 * banner step animates at the same pace.
 */
package banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class BannerSmoothScroller extends LinearSmoothScroller {

    public BannerSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        return 450;
    }
}
