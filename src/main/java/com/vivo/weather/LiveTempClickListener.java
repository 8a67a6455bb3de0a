/*
 * Click handler on the main screen that acts on the current weather fragment: for the live card it
 * opens the live entry's link through the assistant route, otherwise it calls the fragment's
 * startNorbeLia with "10" and "18".
 */
package com.vivo.weather;

import android.view.View;

import pager.StringHelper;

import com.vivo.weather.utils.CardJumpUtils;
public final class LiveTempClickListener implements View.OnClickListener {
    public final boolean fromLiveCard;
    public final WeatherMain main;

    public LiveTempClickListener(WeatherMain main, boolean fromLiveCard) {
        this.main = main;
        this.fromLiveCard = fromLiveCard;
    }

    @Override
    public void onClick(View v) {
        WeatherMain main = this.main;
        // Nothing happens while there is no current fragment.
        if (main.getCurrentFragment() != null) {
            if (fromLiveCard) {
                WeatherFragment currentFragment = main.getCurrentFragment();
                // The link opens only when the live entry exists and isSkip is true; jump source 4
                // is added before logging and opening.
                if (currentFragment.liveEntry != null && currentFragment.liveEntry.isSkip()) {
                    String url = currentFragment.liveEntry.getLink();
                    url = CardJumpUtils.addJumpSource(4, url);
                    StringHelper.logConcat("mLiveTempView url = ", url, "WeatherFragment");
                    CardJumpUtils.openAssistantLink(currentFragment.activity, url, "3", 1, currentFragment.buildConditionParams());
                }
            } else {
                main.getCurrentFragment().startNorbeLia("10", "18");
            }
        }
    }
}
