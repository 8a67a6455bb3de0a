/*
 * Handles clicks in WeatherMain's popup menu. It dismisses the popup, sets the clicked row's
 * content description from its item title, then acts on the position. When feedback is offered
 * (canOpenFeedback set and not overseas), rows 0, 1 and 2 open feedback, share and the default
 * page. Otherwise row 0 shares, and rows 1 and 2 both open the default page. Other positions only
 * dismiss the popup.
 */
package com.vivo.weather;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ui.WeatherRouter;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import popup.PopupItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class WeatherItemClickListener implements AdapterView.OnItemClickListener {
    public final WeatherMain activity;
    /**
     * Together with WeatherUtils.overseas, decides whether row 0 opens feedback and row 1 shares,
     * or row 0 shares and row 1 opens the default page.
     */
    public final boolean canOpenFeedback;
    public final ArrayList items;

    public WeatherItemClickListener(WeatherMain weatherMain, ArrayList arrayList, boolean canOpenFeedback) {
        this.activity = weatherMain;
        this.items = arrayList;
        this.canOpenFeedback = canOpenFeedback;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        WeatherMain weatherMain = this.activity;
        weatherMain.listPopup.dismiss();
        // items must hold at least position + 1 entries, or get throws.
        view.setContentDescription(((PopupItem) this.items.get(position)).title);
        boolean canOpenFeedback = this.canOpenFeedback;
        if (position == 0) {
            if (WeatherUtils.overseas || !canOpenFeedback) {
                weatherMain.checkStorageAndShare(weatherMain.titleView);
            } else {
                WeatherFragmentPagerAdapter fragmentLookup = weatherMain.pagerAdapter;
                // Feedback needs a current fragment; without one the click does nothing beyond
                // dismissing the popup.
                if (fragmentLookup != null && fragmentLookup.currentFragment != null) {
                    WeatherFragment weatherFragment = fragmentLookup.currentFragment;
                    NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(weatherFragment.activity);
                    // With no network connection a dialog is shown, and nothing is opened or
                    // reported.
                    if (NetUtils.ConnectionType.NULL == connectionType) {
                        WeatherUtils.showNoNetworkDialog(weatherFragment.activity);
                        return;
                    }
                    String sourceType = "";
                    // With no live entry, sourceType stays empty and bannerCode keeps whatever
                    // value the fragment already had.
                    LiveEntry liveEntry = weatherFragment.fragmentInfo.getLiveEntry();
                    if (liveEntry != null) {
                        weatherFragment.bannerCode = liveEntry.getExposureStr();
                        sourceType = liveEntry.getSourceType();
                    }
                    // The feedback activity is looked up by class name. If it cannot be loaded, no
                    // screen opens, but the click is still logged and the trace event is still
                    // sent.
                    if (WeatherRouter.loadActivityClass("com.vivo.weather.feedback.FeedBackActivity") != null) {
                        Intent intent = new Intent(weatherFragment.activity, WeatherRouter.loadActivityClass("com.vivo.weather.feedback.FeedBackActivity"));
                        intent.putExtra("isLbsOpen", weatherFragment.isLbsCity);
                        intent.putExtra("TempUnitTpye", weatherFragment.tempUnitType);
                        intent.putExtra("localFlag", weatherFragment.cityCode);
                        intent.putExtra("cityName", weatherFragment.cityName);
                        intent.putExtra("locationKey", weatherFragment.cityId);
                        intent.putExtra("temp", weatherFragment.cityState);
                        intent.putExtra("condition", weatherFragment.condition);
                        intent.putExtra("conditionCode", weatherFragment.conditionCode);
                        intent.putExtra("exposureStr", weatherFragment.bannerCode);
                        intent.putExtra("from", "2");
                        intent.putExtra("sourcetype", sourceType);
                        // The result comes back to the fragment under request code 10000.
                        weatherFragment.startActivityForResult(intent, 10000);
                    }
                    HashMap m = androidx.fragment.app.LogStringUtils.m("from", "2");
                    WeatherLog.debug("WeatherFragment", com.vivo.adsdk.ads.splash.LogLineUtils.l(m, "correct_inf", weatherFragment.bannerCode, "onClick,correct_inf =").append(weatherFragment.bannerCode).toString());
                    VcdcTracker.getInstance().sendTraceEvent("001|013|01|014", m);
                }
            }
        } else if (position != 1) {
            // Position 2 opens the default page whatever the flags say.
            if (position != 2) {
                return;
            }
            weatherMain.openDefaultPage();
        } else if (WeatherUtils.overseas || !canOpenFeedback) {
            weatherMain.openDefaultPage();
        } else {
            weatherMain.checkStorageAndShare(weatherMain.titleView);
        }
    }
}
