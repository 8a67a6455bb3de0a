/*
 * Click handler that passes its stored layout and ad info to HomeAdLayout.handleAdClick with true
 * as the flag, which is its only difference from the hide listener.
 */
package com.vivo.weather.widget;

import android.view.View;

import com.vivo.weather.json.HomeAdEntry;

public final class AdShowClickListener implements View.OnClickListener {
    public final HomeAdLayout layout;
    public final HomeAdEntry.Data.AdInfo adInfo;

    public AdShowClickListener(HomeAdLayout homeAdLayout, HomeAdEntry.Data.AdInfo adInfo) {
        this.layout = homeAdLayout;
        this.adInfo = adInfo;
    }

    @Override
    public final void onClick(View view) {
        HomeAdLayout.handleAdClick(this.layout, this.adInfo, true);
    }
}
