/*
 * Click handler that forwards a tap to HomeAdLayout.handleAdClick for the stored layout and ad
 * info, passing false as the flag where the show listener passes true.
 */
package com.vivo.weather.widget;

import android.view.View;

import com.vivo.weather.json.HomeAdEntry;

public final class AdHideClickListener implements View.OnClickListener {
    public final HomeAdLayout layout;
    public final HomeAdEntry.Data.AdInfo adInfo;

    public AdHideClickListener(HomeAdLayout homeAdLayout, HomeAdEntry.Data.AdInfo adInfo) {
        this.layout = homeAdLayout;
        this.adInfo = adInfo;
    }

    @Override
    public final void onClick(View view) {
        HomeAdLayout.handleAdClick(this.layout, this.adInfo, false);
    }
}
