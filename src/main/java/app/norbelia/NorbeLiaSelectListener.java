/*
 * Page-change listener for the news tab pager of LifeMainFragment. When a swipe settles (state 2)
 * it picks the exposure source: "8" right after a tab selection, otherwise "9". When a page is
 * selected it restarts the exposure timer, reports channel exposure for the new tab with that
 * source and refreshes its exposure state. It then resets source from the fragment's arguments and
 * records the channel name.
 */
package app.norbelia;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;

import app.adapter.LifeTabPagerAdapter;
import pager.OnPageChangeListener;

import java.util.ArrayList;

//tab页面切换监听
public final class NorbeLiaSelectListener implements OnPageChangeListener {
    public final LifeMainFragment fragment;

    public NorbeLiaSelectListener(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == 2) {
            LifeMainFragment fragment = this.fragment;
            // hasLoaded is set by LifeTabChangeListener and cleared here, so only the first settle
            // after a tab selection yields "8".
            if (fragment.hasLoaded) {
                fragment.source = "8";
                fragment.hasLoaded = false;
            } else {
                fragment.source = "9";
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        WeatherLog.v("LifeMainFragment", "mLifeNewsViewPager listener onPageSelected i = " + position);
        LifeMainFragment fragment = this.fragment;
        LifeTabPagerAdapter adapter = fragment.tabPagerAdapter;
        if (adapter != null) {
            fragment.setExposureStartTime(SystemClock.elapsedRealtime());
            ArrayList<LifeIndexTabFragment> arrayList = (ArrayList) adapter.fragments;
            // Positions past the end of the adapter's fragment list are ignored.
            if (arrayList != null && arrayList.size() > position) {
                WeatherLog.v("LifeMainFragment", "mLifeNewsViewPager listener onPageSelected i:" + position);

                //频道曝光上报
                arrayList.get(position).reportChannelExposure(fragment.source);
                //当前频道更新曝光状态
                arrayList.get(position).refreshExposure();

                // After reporting, source falls back to the arguments' "source" value, or to "8"
                // when that is empty. A later selection without a settle in between reports with
                // this value.
                String source = TextUtils.isEmpty(fragment.arguments.getString("source", "")) ? "8" : fragment.arguments.getString("source", "");
                fragment.source = source;

                arrayList.get(position).refreshExposure();
                fragment.channelName = arrayList.get(position).indexName;
            }
        }
    }
}
