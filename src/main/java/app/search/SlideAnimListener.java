/*
 * Maps a 0-to-1 animator value onto either the top search layout's Y or the search list's top
 * padding, scaled by an offset fixed at construction. With offset 120 and value 0.25, mode 0 sets
 * Y to -90 and mode 1 sets it to -30, while mode 2 sets the padding to 30 and other modes set it
 * to 90.
 */
package app.search;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.VSearchView;

public final class SlideAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final VSearchView searchView;

    public final int offset;

    public SlideAnimListener(VSearchView searchView, int offset, int mode) {
        this.mode = mode;
        this.searchView = searchView;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int mode = this.mode;
        int offset = this.offset;
        VSearchView searchView = this.searchView;

        switch (mode) {
            case 0:
                float val_0 = (float) animation.getAnimatedValue();
                // Mode 0 brings the layout from -offset back to 0 as the value grows.
                searchView.topSearchLayout.setY(-(1 - val_0) * offset);
                break;
            case 1:
                float val_1 = (float) animation.getAnimatedValue();
                searchView.topSearchLayout.setY(-val_1 * offset);
                break;
            case 2:
                float val_2 = (float) animation.getAnimatedValue();
                VViewUtils.setPaddingTop(searchView.searchList, (int) (offset * val_2));
                break;
            default:
                float val = (float) animation.getAnimatedValue();
                // The product is truncated before the subtraction, so the padding moves from
                // offset down to 0 in whole pixels.
                VViewUtils.setPaddingTop(searchView.searchList, offset - (int) (val * offset));
                break;
        }
    }
}
