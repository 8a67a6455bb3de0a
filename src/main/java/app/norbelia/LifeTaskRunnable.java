/*
 * Runnable whose work comes from a type fixed at construction. Type 0 sets night mode 0 on the top
 * and refresh buttons of a LifeMainFragment. Any other type does a pull-up load-more for the
 * LifeIndexTabFragment held by a ListScrollDispatcher: it moves page_num from 1 to 2, requests
 * that page for the fragment's areaId and sends a tracking event with the channel name and action
 * 1.
 */
package app.norbelia;

import androidx.recyclerview.widget.ListScrollDispatcher;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.independent.utils.ReflectionUtils;

import java.util.HashMap;

public final class LifeTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * type 0 expects a LifeMainFragment. Any other type expects a ListScrollDispatcher whose b is a LifeIndexTabFragment.
     */
    public LifeTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object o = this.target;
        switch (type) {
            case 0: {
                LifeMainFragment fragment = (LifeMainFragment) o;
                // Night mode 0: the floating buttons keep their own colours in dark mode.
                ReflectionUtils.setNightMode(fragment.topButton, 0);
                ReflectionUtils.setNightMode(fragment.refreshButton, 0);
                return;
            }
            default: { //上拉加载更多
                ListScrollDispatcher holder = (ListScrollDispatcher) o;
                LifeIndexTabFragment fragment = (LifeIndexTabFragment) holder.target;
                // Page 1 is the screen already shown, so the first pull-up asks for page 2. Later
                // pages come from IndexDetailResponseHandler incrementing page_num after a
                // non-empty reply.
                if (fragment.page_num == 1) {
                    fragment.page_num = 2;
                }
                LifeIndexTabFragment fragment1 = (LifeIndexTabFragment) holder.target;
                WeatherLog.v("TabFragment", "onScrollStateChanged loading, mCurrentPage:" + fragment1.page_num);
                fragment1.loadIndexDetailFromNet(fragment1.page_num, fragment1.areaId, false);

                //加载埋点
                HashMap<String, String> values = new HashMap<String, String>();
                // The event carries the channel's indexName, while the request above uses areaId.
                values.put("channel_name", ((LifeIndexTabFragment) holder.target).indexName);
                values.put("action", "1");
                WeatherLog.v("TabFragment", "Pull-up loading:" + values.toString());
                VcdcTracker.getInstance().sendTraceEvent("022|000|147|014", values);
            }
        }
    }
}
