/*
 * Supplies two search index entries for the earthquake screens. Each is titled by a string
 * resource and carries an intent that opens EarthquakeWebActivity with a PAGE extra: page "1"
 * under key_earthquake_tips and page "2" under key_earthquake_statement. The enabled flag is not
 * consulted, so both entries are returned on every call.
 */
package app.earthquake;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class EarthquakeSearchIndexProvider3 extends BaseSearchIndexProvider
{
    @Override
    public final List getRawDataToIndex(Context context, boolean enabled)
    {
        List indexRawList = new ArrayList();
        SearchIndexableRaw itemAndroid = new SearchIndexableRaw(context);
        itemAndroid.key = "key_earthquake_tips";
        itemAndroid.title = context.getString(2131689925);
        itemAndroid.screenTitle = context.getString(2131689925);
        itemAndroid.className = "com.vivo.weather.earthquake.EarthquakeWebActivity";
        Intent intentAndroid = new Intent(context, EarthquakeWebActivity.class);
        // PAGE is stored as a String, so the receiving side must read it with getStringExtra
        // rather than as an int.
        intentAndroid.putExtra("PAGE", "1");
        itemAndroid.resultPayload = new ResultPayload(intentAndroid);
        indexRawList.add(itemAndroid);
        SearchIndexableRaw intent = new SearchIndexableRaw(context);
        intent.key = "key_earthquake_statement";
        intent.title = context.getString(2131689912);
        intent.screenTitle = context.getString(2131689912);
        intent.className = "com.vivo.weather.earthquake.EarthquakeWebActivity";
        Intent intent2 = new Intent(context, EarthquakeWebActivity.class);
        intent2.putExtra("PAGE", "2");
        intent.resultPayload = new ResultPayload(intent2);
        indexRawList.add(intent);
        return indexRawList;
    }
}
