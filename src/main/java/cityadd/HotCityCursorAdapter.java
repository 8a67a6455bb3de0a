/*
 * CursorAdapter for the hot-city grid in the add-city screen, used where a cursor-driven
 * AdapterView is wanted. Each row is a VButton whose look and state are set by the fragment's
 * shared bindHotCityButton, which receives the selection map, the Chinese-locale flag and the
 * constructor flag. The selection map links row positions to Boolean selected states, and
 * isSelected reads it.
 */
package cityadd;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.torviria.widget.button.VButton;
import com.vivo.weather.R;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;
import java.util.Locale;

/**
 * Cursor-backed hot-city list; binding is shared with OverseasHotCityAdapter through
 * CityAddFragment.bindHotCityButton.
 */
public final class HotCityCursorAdapter extends CursorAdapter {
    public final CityAddFragment host;
    public HashMap selection;
    public final boolean isChinese;
    public final boolean flag;

    public HotCityCursorAdapter(CityAddFragment cityAddFragment, Activity activity, Cursor cursor, boolean flag) {
        super(activity, cursor);
        this.selection = new HashMap();
        this.host = cityAddFragment;
        String language = Locale.getDefault().getLanguage();
        // True when either the country is CN or the language is zh, for example en_CN or zh_TW.
        this.isChinese = "CN".equalsIgnoreCase(Locale.getDefault().getCountry()) || "zh".equalsIgnoreCase(language);
        this.flag = flag;
        WeatherLog.d("WeatherCityAddFragment", "HotCityAdapter CONSTRUCTOR");
    }

    /**
     * A missing entry or a null map counts as not selected.
     */
    public final boolean isSelected(int position) {
        HashMap hashMap = this.selection;
        if (hashMap != null) {
            Boolean selected = (Boolean) hashMap.get(position);
            if (selected != null) {
                return selected.booleanValue();
            }
        }
        return false;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Passes -1 instead of a row index, unlike the RecyclerView variant, because CursorAdapter
        // has already moved the cursor to this row before bindView.
        CityAddFragment.bindHotCityButton(this.host, (VButton) view.findViewById(R.id.hot_city_btn), cursor, this.selection, this.isChinese, this.flag, -1);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        CityAddFragment cityAddFragment = this.host;
        // Inflated without a parent, so the layout root's XML layout params are not applied; the
        // button's text size is set once here rather than on every bind.
        View inflate = cityAddFragment.inflater.inflate(R.layout.hot_city_item, (ViewGroup) null);
        VButton button = (VButton) inflate.findViewById(R.id.hot_city_btn);
        String deviceType = DeviceUtils.getDeviceType();
        if (button.getButtonTextView() != null) {
            TextSizeUtils.setTextSize(cityAddFragment.activity, button.getButtonTextView(), 6);
        }
        return inflate;
    }
}
