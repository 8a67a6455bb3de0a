/*
 * Supplies the palace list and settings that BaseIndexAdapter.getView and the click and image
 * classes read. context inflates rows and loads images, context2 and weatherUtils handle clicks,
 * and lifeType goes into click reports. All are public fields that the caller sets.
 */
package app.adapter;

import android.content.Context;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherUtils;

import java.util.List;

public final class IndexPalacesAdapter extends BaseIndexAdapter {

    public List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> palaces;
    public String lifeType ;
    public Context context2;
    public WeatherUtils weatherUtils;

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return palaces != null ? palaces.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null and 0 for every position; rows are bound straight from palaces.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }
}
