/*
 * Adds a single entry to the app's searchable index, titled with the help string and carrying its
 * search keywords. Choosing the entry opens FAQActivity through the intent in its result payload.
 */
package faq;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.R;
import com.vivo.weather.faq.FAQActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class FaqIndexProvider extends BaseSearchIndexProvider {
    @Override
    public final List getRawDataToIndex(Context context, boolean enabled) {
        // The enabled flag is not read, so the same one-item list is returned every time.
        ArrayList arrayList = new ArrayList();
        SearchIndexableRaw searchIndexableRaw = new SearchIndexableRaw(context);
        searchIndexableRaw.key = "weather_faq";
        searchIndexableRaw.title = context.getString(R.string.weather_faq);
        searchIndexableRaw.screenTitle = context.getString(R.string.weather_faq);
        searchIndexableRaw.className = FAQActivity.class.getName();
        searchIndexableRaw.keywords = context.getString(R.string.search_words_faq);
        searchIndexableRaw.resultPayload = new ResultPayload(new Intent(context, FAQActivity.class));
        arrayList.add(searchIndexableRaw);
        return arrayList;
    }
}
