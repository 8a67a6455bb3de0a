/*
 * Volley cache that stores no responses but forwards the queue's initialize call to an UpCache.
 */
package com.vivo.weather.AdvertiseMent;

import com.android.volley.toolbox.NoCache;

public class UpVolleyCache extends NoCache {
    UpCache mCache;
    public UpVolleyCache(UpCache cache) {
        super();
        mCache = cache;
    }

    @Override
    public void initialize() {
      mCache.initialize();
    }
}
