/*
 * Turns page scroll, selection and scroll-state events into updates on one indicator view, chosen
 * by type. Type 0 sets a VPageIndicatorImp's cross-fade fields and redraws it. Any other type
 * moves a VPageIndicatorNumber's displayed selection. Callers pass the offset before the position.
 * setScrollingState acts only for type 0 and returns at once for other types.
 */
package app.pageindicator.listeners;

import android.graphics.Color;
import android.view.View;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class PageChangeDispatcher {
    public final int type;
    public final View target;

    public PageChangeDispatcher(final int type, final View target) {
        this.type = type;
        this.target = target;
    }

    public final void onPageScrolled(final float offset, final int position) {
        switch (this.type) {
            default:
                // The number view shows the nearer page. For example, position 2 with offset 0.7
                // shows 3, while offset 0.5 still shows 2 because the test is strict.
                if (offset > 0.5) {
                    final VPageIndicatorNumber indicatorNumber = (VPageIndicatorNumber) this.target;
                    indicatorNumber.updateSelection(position + 1, indicatorNumber.getCount());
                } else {
                    final VPageIndicatorNumber indicatorNumber = (VPageIndicatorNumber) this.target;
                    indicatorNumber.updateSelection(position, indicatorNumber.getCount());
                }
                return;
            case 0: {
                final VPageIndicatorImp indicator = (VPageIndicatorImp) this.target;
                float fraction = offset;
                // When position differs from D, the fraction runs backwards. With D 3, position 2,
                // offset 0.25 and f0 100, fraction is 0.75 and alphaDelta is 75.
                if (indicator.D != position) {
                    fraction = 1.0f - offset;
                }
                final int alphaDelta = (int) (fraction * Math.abs(indicator.f0));
                // k0 becomes position + 1 when position equals D, and position itself otherwise.
                indicator.k0 = indicator.D == position ? position + 1 : position;
                // The sign of f0 picks the direction. Positive f0 subtracts alphaDelta from K's
                // alpha for q0 and adds it to L's alpha for p0; zero or negative f0 does the
                // reverse. Both colours are built from K.
                if (indicator.f0 > 0.0f) {
                    indicator.q0 = VPageIndicatorImp.withAlpha(indicator.K, Color.alpha(indicator.K) - alphaDelta);
                    indicator.p0 = VPageIndicatorImp.withAlpha(indicator.K, alphaDelta + Color.alpha(indicator.L));
                } else {
                    indicator.q0 = VPageIndicatorImp.withAlpha(indicator.K, Color.alpha(indicator.K) + alphaDelta);
                    indicator.p0 = VPageIndicatorImp.withAlpha(indicator.K, Color.alpha(indicator.L) - alphaDelta);
                }
                indicator.invalidate();
            }
        }
    }

    public final void onPageSelected(final int position) {
        switch (this.type) {
            default:
                final VPageIndicatorNumber indicatorNumber = (VPageIndicatorNumber) this.target;
                indicatorNumber.updateSelection(position, indicatorNumber.getCount());
                return;
            case 0: {
                VPageIndicatorImp.a((VPageIndicatorImp) this.target, position);
            }
        }
    }

    public final void setScrollingState(final boolean scrolling) {
        switch (this.type) {
            default: {
                return;
            }
            case 0: {
                final VPageIndicatorImp indicator = (VPageIndicatorImp) this.target;
                indicator.r0 = scrolling;
                indicator.invalidate();
            }
        }
    }
}
