/*
 * ViewPager2 page callback that reports a share exposure event for each of the first three page
 * positions.
 */
package app.weather.share;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.weather.utils.DcReporter;
/**
 * ViewPage滑动监听事件，用于上报分享页面滑动的打点数据
 */
public final class SituationPageListener extends ViewPager2.OnPageChangeCallback {
    public SituationPageListener() {
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 reports 2, position 1 reports 1 and position 2 reports 3. Any other position
        // reports nothing. The getInstance results are discarded because reportShareExposure is
        // called statically.
        if (position == 0) {
            DcReporter.getInstance();
            DcReporter.reportShareExposure(2);
        } else if (position == 1) {
            DcReporter.getInstance();
            DcReporter.reportShareExposure(1);
        } else if (position == 2) {
            DcReporter.getInstance();
            DcReporter.reportShareExposure(3);
        }
    }
}
