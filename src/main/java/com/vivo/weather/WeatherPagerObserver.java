/*
 * Binds an asynchronous query handler to the given content resolver and keeps a reference to the
 * pager adapter it serves.
 */
package com.vivo.weather;

import android.content.ContentResolver;

import com.vivo.weather.widget.AsyncQueryHandler;

public final class WeatherPagerObserver extends AsyncQueryHandler {

    public final WeatherFragmentPagerAdapter adapter;

    public WeatherPagerObserver(WeatherFragmentPagerAdapter adapter, ContentResolver contentResolver) {
        super(contentResolver);
        this.adapter = adapter;
    }
}
