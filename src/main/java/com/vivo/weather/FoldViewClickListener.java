/*
 * Click handler for a fragment's fold button that flips the later-days list between folded and
 * unfolded and animates the switch, unless the click is redirected to the daily page.
 */
package com.vivo.weather;

import android.text.TextUtils;
import android.view.View;

import app.activity.CustomOnClickListener;

import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import java.util.HashMap;

public final class FoldViewClickListener extends CustomOnClickListener {
    public final boolean skipDailyUrl;
    public final WeatherFragment fragment;

    public FoldViewClickListener(WeatherFragment fragment, boolean skipDailyUrl) {
        super(false);
        this.fragment = fragment;
        this.skipDailyUrl = skipDailyUrl;
    }

    @Override
    public void onValidClick(View v) {
        // Unlike the detail card listener, no index lets a click through when there is no more
        // data.
        if (WeatherFragment.isNoMoreData(fragment)) {
            return;
        }
        if (fragment.isFoldAnimating) {
            WeatherLog.debug("WeatherFragment", "FutureFoldView is Animating, not support click");
            return;
        }
        fragment.isExpanded = !fragment.isExpanded;
        // When overseas is false, a daily URL exists and skipDailyUrl is false, the click opens
        // the daily page and the flag is flipped back, leaving the fold state unchanged.
        if (!WeatherUtils.overseas && fragment.fragmentInfo != null && !TextUtils.isEmpty(fragment.fragmentInfo.getDailyUrl()) && !skipDailyUrl) {
            fragment.isExpanded = !fragment.isExpanded;
            WeatherFragment fragment = this.fragment;
            CardJumpUtils.openAssistantLink(fragment.activity, fragment.fragmentInfo.getDailyUrl(), "2", 5, fragment.buildConditionParams());
            return;
        }
        // After the flip, false means the later days were just unfolded, and only unfolding is traced.
        if (!fragment.isExpanded) {
            HashMap hashMap = new HashMap();
            hashMap.put("clickaction", "1");
            VcdcTracker.getInstance().sendTraceEvent("001|005|01|014", hashMap);
        }
        // The content description and the tab animation both follow the flag after the flip.
        fragment.actionButton.setContentDescription(fragment.isExpanded ? fragment.activity.getString(R.string.access_expand) : fragment.activity.getString(R.string.access_fold));
        fragment.animateTabSwitch();
    }
}
