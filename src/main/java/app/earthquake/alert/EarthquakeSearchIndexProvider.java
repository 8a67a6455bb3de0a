/*
 * Gives the search index a single entry for the earthquake history screen. The entry's title and
 * screen title both come from the same string resource. Its payload is an intent that opens
 * EarthquakeRouterActivity, with the history key as pref_name and launch_from_weather set to
 * false.
 */
package app.earthquake.alert;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class EarthquakeSearchIndexProvider extends BaseSearchIndexProvider {
    @Override
    public final List getRawDataToIndex(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        SearchIndexableRaw searchIndexableRaw = new SearchIndexableRaw(context);
        searchIndexableRaw.key = "key_earthquake_history";
        searchIndexableRaw.title = context.getString(2131690012);
        searchIndexableRaw.screenTitle = context.getString(2131690012);
        searchIndexableRaw.className = "com.vivo.weather.earthquake.controller.EarthquakeRouterActivity";

        // The extras are how the opened activity learns which preference to show and that the
        // launch did not come from the weather screen.
        Intent intent = new Intent(context, (Class<?>)EarthquakeRouterActivity.class);
        intent.putExtra("pref_name", "key_earthquake_history");

        intent.putExtra("launch_from_weather", false);
        searchIndexableRaw.resultPayload = new ResultPayload(intent);
        arrayList.add(searchIndexableRaw);
        return arrayList;
    }
}
