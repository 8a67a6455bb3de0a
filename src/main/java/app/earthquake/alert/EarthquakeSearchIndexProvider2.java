/*
 * Supplies search indexing with one raw entry for the earthquake history screen. The entry's title
 * and screen title come from the same string resource. Its result payload is an intent that opens
 * EarthquakeRouterPadSearchActivity with the history key attached.
 */
package app.earthquake.alert;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.R;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class EarthquakeSearchIndexProvider2 extends BaseSearchIndexProvider {
    
    @Override
    public final List getRawDataToIndex(Context context,boolean enabled)
    {
        List indexables = new ArrayList();
        SearchIndexableRaw raw = new SearchIndexableRaw(context);
        // This key is also passed below as the intent's pref_name extra, so change both together.
        raw.key = "key_earthquake_history";
        raw.title = context.getString(R.string.search_pref_earthquake_earlywarning_history);
        raw.screenTitle = context.getString(R.string.search_pref_earthquake_earlywarning_history);
        raw.className = "com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity";
        Intent intent = new Intent(context, EarthquakeRouterPadSearchActivity.class);
        intent.putExtra("pref_name", "key_earthquake_history");
        intent.putExtra("launch_from_weather", false);
        raw.resultPayload = new ResultPayload(intent);
        indexables.add(raw);
        // The returned list always holds exactly this one entry.
        return indexables;
    }
}
