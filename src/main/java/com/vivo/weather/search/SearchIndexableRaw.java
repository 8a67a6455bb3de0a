package com.vivo.weather.search;

import android.content.Context;
import android.provider.SearchIndexableData;

/**
 * One entry of the settings search index, given as plain text rather than a preference XML: its
 * title, summaries, the words it is also found by, the screen that holds it and where a hit leads.
 */
public class SearchIndexableRaw extends SearchIndexableData {
    public String title;
    public String summaryOn;
    public String summaryOff;
    public String entries;
    /**
     * Space-separated words the entry is found by besides its title.
     */
    public String keywords;
    public String screenTitle;
    /**
     * Where a hit leads; marshalled into the last column of the raw data cursor.
     */
    public ResultPayload resultPayload;

    public SearchIndexableRaw(Context context) {
        super(context);
    }
}
