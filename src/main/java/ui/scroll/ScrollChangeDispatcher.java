/*
 * One View.OnScrollChangeListener shared by five kinds of target: type decides how target is cast
 * and what a scroll change does. It either forwards the offsets to a ScrollListener or sets a
 * toolbar divider, and where supported a blur, from the vertical offset.
 */
package ui.scroll;

import android.view.View;

import com.torviria.core.utils.VBlurUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.about.DomesticPolicyActivity;
import com.vivo.weather.earthquake.EarthquakeWebActivity;

import feedback.ui.FeedBackFragment;

public final class ScrollChangeDispatcher implements View.OnScrollChangeListener {
    /**
     * Must be the class that type expects in onScrollChange; a mismatch fails with
     * ClassCastException on the first scroll.
     */
    public final Object target;

    public final int type;

    public ScrollChangeDispatcher(Object object, int value) {
        this.type = value;
        this.target = object;
    }

    @Override
    public final void onScrollChange(View v, int n, int n2, int n3, int n4) {
        switch (type) {
            case 0: {
                NestedScrollLayout nestedScrollLayout = (NestedScrollLayout)target;
                ScrollListener scrollListener = nestedScrollLayout.getNestedListener();
                // With no listener set, the change is dropped.
                if (scrollListener != null) {
                    scrollListener.onScrolled(n, n2, n3, n4);
                }
                break;
            }
            case 1: {
                NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout = (NestedScrollRefreshLoadMoreLayout)target;
                ScrollListener scrollListener = nestedScrollRefreshLoadMoreLayout.contentScrollListener;
                if (scrollListener != null) {
                    scrollListener.onScrolled(n, n2, n3, n4);
                }
                break;
            }
            case 2: {
                // The divider shows whenever the content is scrolled down at all: y 1 shows it and
                // y 0 hides it.
                if (n2 > 0) {
                    ((DomesticPolicyActivity)target).toolbar.setTitleDividerVisibility(true);
                    break;
                }
                ((DomesticPolicyActivity)target).toolbar.setTitleDividerVisibility(false);
                break;
            }
            case 3: {
                EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity)this.target;
                boolean bl = n2 > 0;
                earthquakeWebActivity.toolbar.setTitleDividerVisibility(bl);
                // Blur is applied only when VBlurUtils reports support for the application
                // instance; the divider is updated either way.
                if (!VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) break;
                earthquakeWebActivity.statementHelper.applyToolbarBlur(earthquakeWebActivity.scrollView, earthquakeWebActivity.toolbar, earthquakeWebActivity);
                break;
            }
            default: {
                // Any type other than 0 to 3 lands here and is treated as a FeedBackFragment.
                FeedBackFragment feedBackFragment = (FeedBackFragment)target;
                boolean bl = n2 > 0;
                feedBackFragment.toolbar.setTitleDividerVisibility(bl);
                if (!VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) break;
                feedBackFragment.zalriNix.onLayout(feedBackFragment.scrollView, 0, n2, feedBackFragment.toolbar, null, feedBackFragment);
                break;
            }
        }
    }
}
