package banner;

import android.content.Context;

import androidx.recyclerview.widget.h1_2;

public final class BannerSmoothScroller extends h1_2 {

    public BannerSmoothScroller(Context context) {
        super(context);
    }

    /**
     * Returns 450 for any dx, so the distance never changes the result.
     */
    @Override
    public final int m(int dx) {
        return 450;
    }
}
