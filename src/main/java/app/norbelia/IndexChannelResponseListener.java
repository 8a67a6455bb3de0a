/*
 * Handles a successful index-channel response for LifeMainFragment. The JSON string is parsed into
 * a WeatherChannelEntry. A parse failure, a nonzero retcode or an empty data list ends in the
 * error view or a toast, depending on whether tabs are already shown. Otherwise the JSON is cached
 * for the city, the old pager adapter is replaced with one built from the data list, and the tabs
 * are set up. Static fields on LifeMainFragment and WeatherNorbeLiaActivity are updated along the
 * way.
 */
package app.norbelia;

import android.text.TextUtils;
import android.view.View;

import app.adapter.LifeTabPagerAdapter;
import adbase.AppUiUtils;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.vivo.weather.R;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.json.WeatherChannelEntry;
import com.vivo.weather.json.WeatherLifeIndexParse;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;
import pager.StringHelper;

import java.util.List;

public final class IndexChannelResponseListener implements Response.Listener
{
    public final LifeMainFragment owner;

    public IndexChannelResponseListener(LifeMainFragment lifeMainFrameLayout) {
        this.owner = lifeMainFrameLayout;
    }

    @Override
    public final void onResponse(Object obj) {
        // The response object is cast straight to String, so the request feeding this listener
        // must deliver a String.
        String json = (String) obj;
        StringHelper.logTextWith("loadIndexChannelFromNet s:", json,"LifeMainFragment");
        LifeMainFragment fragment = this.owner;
        // With no view pager the whole response is dropped, including parsing and caching.
        if (fragment.lifeNewsViewPager != null) {
            fragment.netErrorLayout.setVisibility(View.GONE);
            fragment.noNetLayout.setVisibility(View.GONE);
            fragment.mainContainer.setVisibility(View.VISIBLE);
            fragment.lifeNewsViewPager.setVisibility(View.VISIBLE);
            WeatherChannelEntry weatherChannelEntry = null;

            // A parse exception is only logged and leaves the entry null, which the next check
            // treats like a failed result.
            try {
                weatherChannelEntry = new Gson().fromJson(json, WeatherChannelEntry.class);
            } catch (Exception e) {
                StringHelper.logErrorWith(e, new StringBuilder("loadIndexChannelFromNet json parse error "), "LifeMainFragment");
            }

            if (weatherChannelEntry == null || weatherChannelEntry.getRetcode() != 0) {
                LifeTabPagerAdapter lifeTabPagerAdapter = fragment.tabPagerAdapter;
                // With no tab data on screen the full error view is shown. With tabs already
                // showing they are kept and only a toast appears.
                if (lifeTabPagerAdapter == null || lifeTabPagerAdapter.tabData == null ||
                    lifeTabPagerAdapter.tabData.size() <= 0) {
                    fragment.showErrorView(1);
                } else {
                    if (!WeatherUtils.isNetworkConnected()) {
                        WeatherUtils.showNoNetworkToast(fragment.getActivity());
                    }
                    AppUiUtils.showToastById(R.string.request_exception, fragment.getActivity());
                }
                // Only this branch reports. An empty data list below shows the same views without
                // a report.
                FfpmReporter.getInstance();
                FfpmReporter.reportNorbeLiaAbnormal("10012_26_1", "get result error!");
            }
            else {
                List<WeatherChannelEntry.DataBean> dataBeans = weatherChannelEntry.getData();
                if (dataBeans == null || dataBeans.size() <= 0) {
                    LifeTabPagerAdapter lifeTabPagerAdapter2 = fragment.tabPagerAdapter;
                    if (lifeTabPagerAdapter2 == null || lifeTabPagerAdapter2.tabData == null ||
                        lifeTabPagerAdapter2.tabData.size() <= 0) {
                        fragment.showErrorView(1);
                    } else {
                        if (!WeatherUtils.isNetworkConnected()) {
                            WeatherUtils.showNoNetworkToast(fragment.getActivity());
                        }
                        AppUiUtils.showToastById(R.string.request_exception, fragment.getActivity());
                    }
                }
                else {
                    int size = dataBeans.size();
                    fragment.noDataLayout.setVisibility(View.GONE);
                    // Only the first entry decides readiness. isTabReady is set when no index type
                    // was requested or when the requested type matches this entry's type; it is
                    // never reset to false here.
                    WeatherChannelEntry.DataBean dataBean = dataBeans.get(0);
                    if (TextUtils.isEmpty(fragment.indexType) || fragment.indexType.equals(dataBean.getIndexType())) {
                        LifeMainFragment.isTabReady = true;
                    }
                    // The raw JSON string, not the parsed object, is saved, and only when at least
                    // one entry arrived.
                    WeatherLifeIndexParse.saveLifeIndexJsonToShare(json, fragment.cityAreaId);
                    // A single entry needs no tab strip, so the tab layout is hidden; two or more
                    // entries show it.
                    if (size == 1) {
                        fragment.tabLayout.setVisibility(View.GONE);
                    } else {
                        fragment.tabLayout.setVisibility(View.VISIBLE);
                    }
                    // The old adapter's fragments are cleared and the field is nulled before the
                    // new adapter is built. If the build throws, the field stays null and the
                    // pager is given a null adapter below.
                    LifeTabPagerAdapter lifeTabPagerAdapter3 = fragment.tabPagerAdapter;
                    if (lifeTabPagerAdapter3 != null) {
                        lifeTabPagerAdapter3.clearFragments();
                        fragment.tabPagerAdapter = null;
                    }

                    try {
                        String uxipTitle = "";
                        // The flag is read from the first entry only while it is still true. Once
                        // a response sets it false, later responses skip this block and keep the
                        // title empty.
                        if (WeatherNorbeLiaActivity.supportDoubleColumn) {
                            boolean isDoubleCard = dataBean.isDoubleRowFlow();
                            WeatherLog.debug("WeatherNorbeLiaActivity", "setSupportDoubleColumn:" + isDoubleCard);
                            WeatherNorbeLiaActivity.supportDoubleColumn = isDoubleCard;
                            WeatherChannelEntry.DataBean.LocationInfo locationInfo = dataBean.getLocation();
                            // Without location info the static admin and parent names keep the
                            // values from an earlier response. Null names inside the location info
                            // become empty strings.
                            if (locationInfo != null) {
                                String adminZh = locationInfo.getAdminZh();
                                if (adminZh == null) {
                                    adminZh = "";
                                }
                                LifeMainFragment.adminNameZh = adminZh;
                                String parentNameZh = locationInfo.getParentNameZh();
                                if (parentNameZh == null) {
                                    parentNameZh = "";
                                }
                                LifeMainFragment.parentNameZh = parentNameZh;
                            }
                            LifeCardInfo lifeCardInfo = fragment.lifeCardInfo;
                            if (lifeCardInfo != null && lifeCardInfo.title != null) {
                                uxipTitle = lifeCardInfo.title;
                            }
                        }

                        fragment.tabPagerAdapter = new LifeTabPagerAdapter(fragment.getChildFragmentManager(),
                            fragment.lifeNewsViewPager, dataBeans, fragment.cityAreaId,
                            fragment.comeFrom, fragment.source, uxipTitle);
                    } catch (Exception e) {
                        WeatherLog.error("LifeMainFragment", new StringBuilder("loadIndexChannelFromNet exception:").append(e.getStackTrace()).toString());
                    }
                    fragment.lifeNewsViewPager.setAdapter(fragment.tabPagerAdapter);
                    fragment.setupTabs(dataBeans);
                    fragment.toTargetTab(dataBeans);
                }
            }
        }
    }
}
