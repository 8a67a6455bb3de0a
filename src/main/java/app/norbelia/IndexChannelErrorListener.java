/*
 * Handles a failed index-channel request for LifeMainFragment. It first decides whether tab
 * content is already present, then hides the three state layouts. The error type then picks one
 * outcome: a toast when content is present, or the no-network or network-error layout when it is
 * not. Any other error type gets a generic toast and a report.
 */
package app.norbelia;

import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;
import adbase.AppUiUtils;
import app.adapter.LifeTabPagerAdapter;

import java.util.List;

public final class IndexChannelErrorListener implements Response.ErrorListener
{
    public final LifeMainFragment fragment;

    public IndexChannelErrorListener(LifeMainFragment lifeMainFrameLayout) {
        this.fragment = lifeMainFrameLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        LifeMainFragment fragment = this.fragment;
        LifeTabPagerAdapter adapter = fragment.tabPagerAdapter;
        // Stays false when the adapter is null. It becomes true when tab data exists or the view
        // pager is null, and in that case nothing is hidden.
        boolean hasNews = false;
        if (adapter != null) {
            List tabData = adapter.tabData;
            if (fragment.lifeNewsViewPager != null && (tabData == null || tabData.size() <= 0)) {
                fragment.mainContainer.setVisibility(View.GONE);
                fragment.tabLayout.setVisibility(View.GONE);
                fragment.lifeNewsViewPager.setVisibility(View.GONE);
            } else {
                hasNews = true;
            }
        }
        WeatherLog.verbose("LifeMainFragment", "loadIndexChannelFromNet volleyError:" + volleyError + ", hasMoreData:" + hasNews);
        // All three state layouts are hidden first, so the branches below make at most one of them
        // visible.
        fragment.netErrorLayout.setVisibility(View.GONE);
        fragment.noDataLayout.setVisibility(View.GONE);
        fragment.noNetLayout.setVisibility(View.GONE);
        // While the device is offline this toast appears in addition to whatever the error type
        // selects.
        if (!WeatherUtils.isNetworkConnected()) {
            WeatherUtils.showNoNetworkToast(fragment.getActivity());
        }
        // NoConnectionError is checked before NetworkError because in Volley it is a subclass of
        // NetworkError; in the reverse order this branch would never run.
        if (volleyError instanceof NoConnectionError) {
            if (hasNews) {
                AppUiUtils.showToastById(R.string.no_net_to_request_data, fragment.getActivity());
            } else {
                fragment.noNetLayout.setVisibility(View.VISIBLE);
            }

        } else if (volleyError instanceof NetworkError) {
            if (hasNews) {
                AppUiUtils.showToastById(R.string.net_error_refresh_again, fragment.getActivity());
            } else {
                fragment.netErrorLayout.setVisibility(View.VISIBLE);
            }

        } else {
            AppUiUtils.showToastById(R.string.request_exception, fragment.getActivity());
            FfpmReporter.getInstance();
            FfpmReporter.reportNorbeLiaAbnormal("10012_26_2", volleyError.getMessage());
        }
    }
}
