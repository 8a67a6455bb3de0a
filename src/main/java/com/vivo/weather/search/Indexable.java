/*
 * Declares what a screen's search provider supplies: XML resources, raw entries, site-map pairs
 * and keys to exclude, each asked for per registered class by the weather search provider.
 */
package com.vivo.weather.search;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;

public interface Indexable {
    interface SearchIndexProvider {
        @Keep
        public List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled);
        @Keep
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled);
        public List<SearchIndexableSite> getSiteMapToIndex(Context context);
        @Keep
        public List<String> getNonIndexableKeys(Context context);
    }
}
