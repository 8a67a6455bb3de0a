/*
 * One page-change listener serves two owners, and the constructor used fixes the mode. Mode 0
 * watches a VivoViewPager: it logs scroll state and selection and stores the scroll offset on the
 * pager. Mode 1 drives the AlertDemoPreference banner. Scroll state pauses or resumes its
 * automatic loop. A selection maps the position into three banners, moves the page indicator,
 * records the index on the banner fragment, stops any sound and sets the action button's
 * visibility. With TalkBack on, it also moves focus to the pager.
 */
package ui.pager;

import pager.OnPageChangeListener;

import android.view.View;

import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.weather.widget.VivoViewPager;
import com.vivo.weather.earthquake.AlertDemoPreference;
import com.vivo.weather.utils.WeatherUtils;

import app.log2.SpringLog;
import app.toolbar.CommonUtils;
import app.earthquake.EarthquakeFragment;
import app.sound.SoundPlayer;

public final class PageChangeListener implements OnPageChangeListener {
    public final int mode;
    public final Object target;

    /**
     * The mode is fixed by the constructor, and each handler casts target to the type that mode
     * expects.
     */
    public PageChangeListener(VivoViewPager viewPager) {
        mode = 0;
        this.target = viewPager;
    }

    public PageChangeListener(AlertDemoPreference alertDemoPreference) {
        mode = 1;
        this.target = alertDemoPreference;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int i = mode;
        Object target = this.target;
        switch (i) {
            case 0:
                VivoViewPager viewPager = (VivoViewPager) target;
                // The getClass result is discarded, so its only effect is to throw a
                // NullPointerException when the pager is null.
                viewPager.getClass();
                SpringLog.verbose("VivoViewPager", "onPageScrollStateChanged state=" + state);
                return;
            default:
                // State 1 stops the banner loop and state 0 restarts it. Any other state changes
                // nothing.
                if (1 == state) {
                    ((AlertDemoPreference) target).stopBannerLoop();
                    return;
                } else {
                    if (state == 0) {
                        AlertDemoPreference alertDemoPreference = (AlertDemoPreference) target;
                        // The isLooping check keeps a second loop from being started when one is
                        // already running.
                        if (!alertDemoPreference.isLooping) {
                            alertDemoPreference.startBannerLoop();
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (mode) {
            case 0:
                VivoViewPager viewPager = (VivoViewPager) target;
                // Only the fractional offset is kept, and the banner mode ignores scrolling
                // entirely.
                viewPager.scrollerPosition = positionOffset;
                CommonUtils.logBuilderFloat(new StringBuilder("onPageScrolled mScrollerPosition="), viewPager.scrollerPosition,
                        "VivoViewPager");
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        int i = mode;
        Object target = this.target;
        switch (i) {
            case 0:
                VivoViewPager viewPager = (VivoViewPager) target;
                viewPager.getClass();
                SpringLog.verbose("VivoViewPager", "onPageSelected mPagePosition=" + position);
                return;
            default:
                AlertDemoPreference alertDemoPreference = (AlertDemoPreference) target;
                alertDemoPreference.bannerAdapter.getClass();
                // The pager position may run past the banner count, so it is reduced modulo 3:
                // position 7 selects banner 1.
                alertDemoPreference.currentIndex = position % 3;
                VPageIndicator vPageIndicator = alertDemoPreference.pageIndicator;
                if (vPageIndicator != null) {
                    VPageIndicatorImp indicatorImp = vPageIndicator.indicatorImp;
                    int page = alertDemoPreference.currentIndex;
                    // keep the selected page inside the indicator's range
                    if (page < 0) {
                        page = 0;
                    } else if (page > indicatorImp.pageCount - 1) {
                        page = indicatorImp.pageCount - 1;
                    }
                    int current = indicatorImp.currentPage;
                    // The indicator records the page it leaves and flags a pending animation only
                    // when the page really changes, so selecting the same page again does nothing.
                    if (page != current) {
                        indicatorImp.selectionChanged = true;
                        indicatorImp.previousPage = current;
                        indicatorImp.currentPage = page;
                        indicatorImp.pendingAnimation = true;
                        indicatorImp.animationStarted = false;
                        indicatorImp.updatePage();
                    }
                }
                EarthquakeFragment earthquakeFragment = alertDemoPreference.bannerData;
                if (earthquakeFragment != null) {
                    earthquakeFragment.launchState = alertDemoPreference.currentIndex;
                }
                // Changing banners stops any sound that is playing and resets the playing state,
                // so the audio never belongs to the wrong banner.
                SoundPlayer.getInstance(alertDemoPreference.context).stop();
                alertDemoPreference.setPlayingState(false);
                if (alertDemoPreference.actionButton != null) {
                    alertDemoPreference.bannerAdapter.getClass();
                    View view = alertDemoPreference.actionButton;
                    int i3 = alertDemoPreference.currentIndex;
                    alertDemoPreference.bannerAdapter.getClass();
                    // The button is hidden only on banner index 2. INVISIBLE keeps its layout
                    // space, so the row does not shift.
                    view.setVisibility(i3 != 2 ? View.VISIBLE : View.INVISIBLE);
                }
                // With TalkBack on, focus moves to the pager so the newly selected banner can be
                // announced.
                if (WeatherUtils.isTalkBackEnabled(alertDemoPreference.context)) {
                    alertDemoPreference.bannerPager.requestFocus();
                    return;
                }
                return;
        }
    }
}
