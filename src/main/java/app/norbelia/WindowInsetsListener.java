package app.norbelia;

import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import com.vivo.weather.adapter.TabPagerAdapter;
import com.vivo.weather.norbelia.LifeMainFragment;
import com.vivo.weather.norbelia.TabFragment;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.ActivityWindowUtils;

import java.util.List;

//监听窗口大小变化通知下级页面更新尺寸

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final WeatherNorbeLiaActivity activity;

    public WindowInsetsListener(WeatherNorbeLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WeatherNorbeLiaActivity activity = this.activity;
        // Only in split-screen mode, and only the currently shown TabFragment is resized. Other
        // pages keep their height until shown.
        if (ActivityWindowUtils.isInSplitScreenMode(activity)) {
            LifeMainFragment fragment = activity.lifeMainFragment;
            if (fragment != null) {
                TabPagerAdapter tabPagerAdapter = fragment.channelAdapter;
                if (tabPagerAdapter != null) {
                    ViewPager newsViewPager = fragment.lifeNewsViewPager;
                    if (newsViewPager != null) {
                        List<TabFragment> fragments = tabPagerAdapter.getFragments();
                        int index = newsViewPager.getCurrentItem();
                        // The size check keeps a current item beyond the fragment list from
                        // throwing. The insets are returned unchanged. The shown tab is laid out
                        // again for the new window size.
                        if (fragments != null && fragments.size() > index && fragments.get(index).getView() != null) {
                            fragments.get(index).getView().requestLayout();
                        }
                    }
                }
            }
        }
        return insets;
    }
}
