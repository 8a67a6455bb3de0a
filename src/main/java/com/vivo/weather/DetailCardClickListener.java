/*
 * Click handler for two kinds of weather cards, chosen by which constructor built it. Mode 0
 * serves a fragment's future-days fold button: it flips the fragment's expanded flag and opens the
 * daily page, through the mobile-link route overseas and the assistant route otherwise. Mode 1
 * serves a detail card in the adapter: index picks one of the DetailEntry URLs, the fragment held
 * as the callback's secondary opens the link, and each opened card sends a trace event.
 */
package com.vivo.weather;

import android.text.TextUtils;
import android.view.View;

import account.CompatHelper;
import app.activity.CustomOnClickListener;
import app.adapter.WeatherDetailAdapter;

import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import java.util.HashMap;

public final class DetailCardClickListener extends CustomOnClickListener {
    /**
     * A WeatherFragment in mode 0 and a WeatherDetailAdapter in mode 1; onValidClick casts it back
     * by mode.
     */
    public final Object target;
    public final int index;

    public final int mode;

    public DetailCardClickListener(WeatherFragment fragment, int index) {
        super(true);
        mode = 0;
        target = fragment;
        this.index = index;
    }

    public DetailCardClickListener(WeatherDetailAdapter adapter, int index) {
        mode = 1;
        target = adapter;
        this.index = index;
    }

    @Override
    public void onValidClick(View v) {
        switch (mode) {
            case 0:
                WeatherFragment fragment = (WeatherFragment) target;
                // With no more data only index 1 gets past this check; the animation check below
                // then blocks clicks while the fold view is animating.
                if (WeatherFragment.isNoMoreData(fragment) && index != 1) {
                    return;
                }
                if (fragment.isFoldAnimating) {
                    WeatherLog.debug("WeatherFragment", "FutureFoldView is Animating, not support click");
                    return;
                }
                // The flag flips before the URL check, so it changes even when the daily URL is
                // empty and only an error is logged.
                fragment.isExpanded = !fragment.isExpanded;
                if (fragment.fragmentInfo != null && !TextUtils.isEmpty(fragment.fragmentInfo.getDailyUrl())) {
                    // Overseas, the link goes through sendMobileLink rather than the
                    // assistant.
                    if (WeatherUtils.overseas) {
                        CardJumpUtils.sendMobileLink(fragment.activity, fragment.fragmentInfo.getDailyUrl(), 5, "2");
                        return;
                    } else {
                        CardJumpUtils.openAssistantLink(fragment.activity, fragment.fragmentInfo.getDailyUrl(), "2", 5, fragment.buildConditionParams());
                        return;
                    }
                }
                WeatherLog.error("WeatherFragment", "点击查看更多dailyUrl为空");
                return;
            default:
                WeatherDetailAdapter adapter = (WeatherDetailAdapter) target;
                // Without a callback the click does nothing. The callback's primary must be the
                // DetailEntry and its secondary the WeatherFragment whose activity opens the link.
                if (adapter.callback != null) {
                    CompatHelper holder = adapter.callback;
                    String feelTemUrl = "";
                    // Index to URL: 0 feel temperature, 1 wind, 2 humidity, 3 UV index, 4
                    // visibility, 5 pressure; any other index keeps the empty string.
                    int i = index;
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i != 4) {
                                        if (i == 5) {
                                            feelTemUrl = ((DetailEntry) holder.primary).getPressureUrl();
                                        }
                                    } else {
                                        feelTemUrl = ((DetailEntry) holder.primary).getVisibilityUrl();
                                    }
                                } else {
                                    feelTemUrl = ((DetailEntry) holder.primary).getMainPageUvIndexUrl();
                                }
                            } else {
                                feelTemUrl = ((DetailEntry) holder.primary).getHumidityUrl();
                            }
                        } else {
                            feelTemUrl = ((DetailEntry) holder.primary).getWindUrl();
                        }
                    } else {
                        feelTemUrl = ((DetailEntry) holder.primary).getFeelTempUrl();
                    }
                    String url = feelTemUrl;
                    // Overseas, the entry's general link replaces the card URL, even when
                    // that URL was empty.
                    if (WeatherUtils.overseas) {
                        url = ((DetailEntry) holder.primary).getLink();
                    }

                    WeatherLog.debug("WeatherFragment", "mDetailCardLayout url = " + url);
                    if (!TextUtils.isEmpty(url)) {
                        if (WeatherUtils.overseas) {
                            // Detail cards pass 7 and "0" where the fold button passes 5 and "2".
                            CardJumpUtils.sendMobileLink(((WeatherFragment) holder.secondary).activity, url, 7, "0");
                        } else {
                            WeatherFragment fragment2 = (WeatherFragment) holder.secondary;
                            CardJumpUtils.openAssistantLink(fragment2.activity, url, "0", 7, fragment2.buildConditionParams());
                        }
                        HashMap<String, String> params = new HashMap<>();
                        // The trace is sent only after a link was opened, and weather_type is
                        // one-based: index 2, humidity, is sent as "3".
                        params.put("weather_type", "" + (i + 1));
                        VcdcTracker.getInstance().sendTraceEvent("014|1|36|10", params);
                    }
                }
                return;
        }
    }
}
