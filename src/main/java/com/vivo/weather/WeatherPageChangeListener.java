/*
 * Connects ViewPager page events to the weather pager adapter and the main activity. Scroll-state
 * changes record the page where a drag starts and save that page's scroll position. They restore
 * the position if the drag settles on the same page, and they update the main activity's scrolling
 * flag and a pending message. Scroll progress is forwarded to the adapter with a flag saying
 * whether the reported page differs from the starting page. A page selection resets scroll state,
 * records the new position and refreshes the current fragment.
 */
package com.vivo.weather;

import android.os.Message;

import uf.BlurUtils;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.TraceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.VivoViewPager;

import java.util.HashMap;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public final class WeatherPageChangeListener implements OnPageChangeListener {

    /**
     * Set when a drag starts. It is read both when the scroll settles and on every scroll
     * callback.
     */
    public int lastPosition;

    public VivoViewPager viewPager;

    public WeatherFragmentPagerAdapter pagerAdapter;

    public WeatherPageChangeListener(VivoViewPager viewPager, WeatherFragmentPagerAdapter pagerAdapter) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        WeatherFragmentPagerAdapter adapter = pagerAdapter;
        VivoViewPager vivoViewPager = this.viewPager;
        // State 0 is ViewPager's idle state. If the pager settled on the page where the drag
        // began, that fragment is put back at the scroll position saved when the drag started.
        if (state == 0) {
            TraceUtils.asyncTraceEnd("Scroll:weatherfragment_horizontal");
            if (this.lastPosition == vivoViewPager.getCurrentItemReal()) {
                int i = this.lastPosition;
                WeatherFragment fragment = adapter.fragmentMap.get(i);
                if (fragment != null) {
                    fragment.locateScrollViewPos(adapter.loadedCount);
                }
            }
        }
        if (state == 1) {
            TraceUtils.asyncTraceBegin("Scroll:weatherfragment_horizontal");
        }
        // State 1 is ViewPager's dragging state. It records the start page so the idle branch and
        // onPageScrolled can compare against it.
        if (state == 1 && vivoViewPager != null) {
            this.lastPosition = vivoViewPager.getCurrentItemReal();
        }
        if (adapter != null) {
            WeatherEventListener eventListener = adapter.mainCallback;
            if (eventListener != null) {
                WeatherMain main = (WeatherMain) eventListener;
                // Settling (state 2) counts as scrolling, as dragging does.
                WeatherMain.isPageScrolling = state != 0;
                WeatherDynamicActivity.isTransitioning = false;
                if (!WeatherMain.isPageScrolling) {
                    WeatherFragment weatherFragment = main.getCurrentFragment();
                    if (weatherFragment != null) {
                        weatherFragment.startRainballOrSnowCollideAnim();
                        // When idle, message 1035 is re-queued 300 ms later, replacing any pending
                        // copy, except on foldable devices. Any scrolling state removes it.
                        if (main.handler != null && !DeviceUtils.IS_FOLDABLE_DEVICE) {
                            main.handler.removeMessages(1035);
                            main.handler.sendEmptyMessageDelayed(1035, 300);
                        }
                    }
                } else if (main.handler != null) {
                    main.handler.removeMessages(1035);
                }
            }
            // The current fragment's scrollY is saved at drag start. The idle branch above hands
            // it back if the page did not change.
            if (state == 1) {
                HashMap<Integer, WeatherFragment> hashMap = adapter.fragmentMap;
                if (hashMap != null) {
                    WeatherFragment current = hashMap.get(Integer.valueOf(adapter.currentPosition));
                    if (current != null) {
                        adapter.loadedCount = current.scrollY;
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        // Callbacks where both the offset and the pixels are zero are skipped.
        if (positionOffset != 0.0f || positionOffsetPixels != 0) {
            int i = this.lastPosition;
            // ViewPager reports the leftmost visible page. Dragging from page 3 toward page 2
            // reports 2, so the flag is true, while dragging toward page 4 reports 3, so it is
            // false.
            if (i == pos) {
                this.pagerAdapter.onPageScrolled(positionOffset, i, positionOffsetPixels, false);
            } else {
                this.pagerAdapter.onPageScrolled(positionOffset, i, positionOffsetPixels, true);
            }
        }
    }

    @Override
    public final void onPageSelected(int index) {
        WeatherFragmentPagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            // The raw index is mapped through the adapter before it is compared or stored.
            int adjustIndex = adapter.getRealPosition(index);
            WeatherEventListener mainCallback = adapter.mainCallback;
            if (mainCallback != null) {
                WeatherMain main = (WeatherMain) mainCallback;
                WeatherLog.verbose("WeatherMain", "onPageSelected MSG_PAGESELECTED_WHAT " + adjustIndex + ", getCurPos():" + main.currentPos + ",mIsPageScrolling =" + WeatherMain.isPageScrolling);
                // The reset runs only when the position actually changes and the main handler
                // exists. Reselecting the current page skips it.
                if (!(main.currentPos == adjustIndex || main.handler == null)) {
                    WeatherFragment.activityScrollY = 0;
                    main.setScrollOffset(0);
                    if (BlurUtils.isGradientBlurSupported()) {
                        main.resetGradientBlur();
                    }
                    if (main.dynamicLayer != null) {
                        main.dynamicLayer.setActivityScrollY(0);
                    }
                    main.updateTopBar(false);
                    main.currentPos = adjustIndex;
                    ((WeatherApplication) main.getApplication()).setCurPos(main.currentPos);
                    if (main.handler != null) {
                        main.handler.removeMessages(1001);
                        // Message 1001 carries the new index in arg1 and is sent 200 ms later. Any
                        // pending copy is removed first, so a quick run of swipes leaves only the
                        // last one queued.
                        Message m = main.handler.obtainMessage(1001);
                        m.arg1 = adjustIndex;
                        main.handler.sendMessageDelayed(m, 200);
                    } else {
                        WeatherLog.verbose("WeatherMain", "MSG_PAGESELECTED_WHAT mHandler is null");
                    }
                    main.refreshIndicator();
                    main.currentFragment = main.findCurrentFragment();
                    if (main.pagerAdapter != null) {
                        // When a pager adapter exists, its fragment for the index replaces the
                        // findCurrentFragment result. That fragment then exposes its banner ad,
                        // told whether its city is the current one.
                        main.currentFragment = main.pagerAdapter.getFragment(adjustIndex);
                        if (main.currentFragment != null) {
                            WeatherFragment fragment = main.currentFragment;
                            fragment.exposeBannerAd(WeatherMain.isCurrentCity(fragment.cityId));
                        }
                    }
                }
            }
            // This runs on every selection, including when the main activity skipped its update,
            // and puts the selected fragment back at scroll position 0.
            if (adapter.fragmentMap != null) {
                WeatherFragment selectedFragment = adapter.fragmentMap.get(adjustIndex);
                if (selectedFragment != null) {
                    selectedFragment.locateScrollViewPos(0);
                }
            }
        }
    }
}
