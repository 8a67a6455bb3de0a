/*
 * On a system fillet change, calls onRefresh on every non-null entry of the application's
 * stateListeners; the two change values are ignored. The list is walked by index with its size
 * read on each pass, and each entry must be an AdapterRefreshCallback or the cast throws.
 */
package com.vivo.weather;

import java.util.ArrayList;

import app.activity.AdapterRefreshCallback;
import vivo.app.themeicon.SystemFilletListener;

public final class FilletListener extends SystemFilletListener {

    public final WeatherApplication application;


    public FilletListener(WeatherApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void onSystemFilletChanged(int i, int i2) {
        ArrayList list = this.application.stateListeners;
        if (list != null && !list.isEmpty()) {
            for (int i3 = 0; i3 < this.application.stateListeners.size(); i3++) {
                AdapterRefreshCallback adapterRefreshCallback = (AdapterRefreshCallback) this.application.stateListeners.get(i3);
                if (adapterRefreshCallback != null) {
                    adapterRefreshCallback.onRefresh();
                }
            }
        }
    }
}
