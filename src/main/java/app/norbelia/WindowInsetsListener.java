/*
 * Insets listener for WeatherNorbeLiaActivity. Only in split-screen mode does it ask the current
 * news tab fragment to recompute its news view height. Each link from the activity to the fragment
 * list is null-checked. The insets are returned unchanged.
 */
package app.norbelia;

import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import app.adapter.LifeTabPagerAdapter;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.ActivityWindowUtils;

import java.util.ArrayList;

//监听窗口大小变化通知下级页面更新尺寸

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final WeatherNorbeLiaActivity activity;

    public WindowInsetsListener(WeatherNorbeLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WeatherNorbeLiaActivity activity = this.activity;
        if (ActivityWindowUtils.isInSplitScreenMode(activity)) {
            LifeMainFragment fragment = activity.lifeMainFragment;
            if (fragment != null) {
                LifeTabPagerAdapter tabPagerAdapter = fragment.tabPagerAdapter;
                if (tabPagerAdapter != null) {
                    ViewPager newsViewPager = fragment.lifeNewsViewPager;
                    if (newsViewPager != null) {
                        ArrayList<LifeIndexTabFragment> fragments = (ArrayList) tabPagerAdapter.fragments;
                        int index = newsViewPager.getCurrentItem();
                        // The size check skips the update when getCurrentItem points past the
                        // fragment list.
                        if (fragments != null && fragments.size() > index) {
                            fragments.get(index).updateNewsViewHeight();
                        }
                    }
                }
            }
        }
        return insets;
    }
}
