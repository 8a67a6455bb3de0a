/*
 * Supplies the search index with one raw entry for the about screen, keyed "weather_about", whose
 * title and screen title come from the same string resource and whose result payload is an intent
 * opening WeatherAboutActivity.
 */
package app.weather.ui;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.about.WeatherAboutActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class WeatherAboutSearchProvider extends BaseSearchIndexProvider {

    @Override
    public final List getRawDataToIndex(Context context, boolean z) {
        SearchIndexableRaw searchIndexableRaw = new SearchIndexableRaw(context);
        ArrayList arrayList = new ArrayList();
        searchIndexableRaw.key = "weather_about";
        searchIndexableRaw.title = context.getString(2131690791);
        searchIndexableRaw.screenTitle = context.getString(2131690791);
        searchIndexableRaw.className = "com.vivo.weather.about.WeatherAboutActivity";
        searchIndexableRaw.resultPayload = new ResultPayload(new Intent(context, WeatherAboutActivity.class));
        arrayList.add(searchIndexableRaw);
        return arrayList;
    }
}
