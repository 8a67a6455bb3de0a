/*
 * Supplies a single search index entry for the earthquake demo screen, titled with the
 * about_earthquake string for both title and screen title, with the activity's class name and an
 * Intent payload that opens EarthquakeDemoActivity when the result is chosen. The enabled flag is
 * not read, so the list always holds exactly one entry.
 */
package app.earthquake;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.R;
import com.vivo.weather.earthquake.EarthquakeDemoActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class EarthquakeSearchIndexProvider2 extends BaseSearchIndexProvider {
    @Override
    public final List getRawDataToIndex(Context context, boolean enabled) {
        List<SearchIndexableRaw> list = new ArrayList<>();
        SearchIndexableRaw raw = new SearchIndexableRaw(context);
        raw.key = "key_earthquake_demo";
        raw.title = context.getString(R.string.about_earthquake);
        raw.screenTitle = context.getString(R.string.about_earthquake);
        raw.className = "com.vivo.weather.earthquake.EarthquakeDemoActivity";
        Intent intent = new Intent(context, EarthquakeDemoActivity.class);
        raw.resultPayload = new ResultPayload(intent);
        list.add(raw);
        return list;
    }
}
