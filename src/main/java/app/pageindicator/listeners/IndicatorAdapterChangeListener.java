/*
 * Reacts to a ViewPager swapping its adapter by calling a refresh method on the bound indicator
 * view, picked by the type code given at construction. Type 0 means a VPageIndicatorImp and any
 * other value means a VPageIndicatorNumber. The target is cast on every call, so it must match the
 * type code.
 */
package app.pageindicator.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

import pager.OnAdapterChangeListener;
import pager.PagerAdapter;

public final class IndicatorAdapterChangeListener implements OnAdapterChangeListener {
    public final View target;
    public final int type;

    public IndicatorAdapterChangeListener(int type, View target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        int type = this.type;
        View target = this.target;
        switch (type) {
            default:
                int def = VPageIndicatorNumber.DEFAULT_VALUE;
                ((VPageIndicatorNumber) target).updateState(false);
                return;
            case 0:
                boolean enabled = VPageIndicatorImp.DEBUG;
                ((VPageIndicatorImp) target).t(false);
                return;
        }
    }
}
