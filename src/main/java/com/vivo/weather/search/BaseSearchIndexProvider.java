/*
 * Default search index provider that contributes nothing: the XML, raw and site-map methods return
 * null, which the weather search provider skips, and the non-indexable key list is a new empty
 * list, so a subclass overrides only what it needs.
 */
package com.vivo.weather.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchIndexProvider implements Indexable.SearchIndexProvider {
    @Override
    public List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled) {
        return null;
    }

    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
        return null;
    }

    @Override
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        return null;
    }

    @Override
    public List<String> getNonIndexableKeys(Context context) {
        return new ArrayList<String>();
    }

}
