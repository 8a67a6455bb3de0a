/*
 * RecyclerView version of the hot-city list over a cursor that callers assign to the public field.
 * A null cursor shows zero items and skips binding. Binding goes through the same
 * CityAddFragment.bindHotCityButton as the cursor adapter, this time with the row position.
 * Selection state and the Chinese-locale test work as in HotCityCursorAdapter.
 */
package cityadd;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.vivo.weather.R;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;
import java.util.Locale;

public final class OverseasHotCityAdapter extends RecyclerView.Adapter {
    public Cursor cursor;
    public final CityAddFragment host;
    public HashMap selection;
    public final boolean isChinese;
    public final boolean flag;

    public OverseasHotCityAdapter(CityAddFragment cityAddFragment, boolean flag) {
        this.selection = new HashMap();
        this.host = cityAddFragment;
        String language = Locale.getDefault().getLanguage();
        this.isChinese = "CN".equalsIgnoreCase(Locale.getDefault().getCountry()) || "zh".equalsIgnoreCase(language);
        this.flag = flag;
        WeatherLog.d("WeatherCityAddFragment", "OverseasHotCityAdapter CONSTRUCTOR");
    }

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
    public final int getItemCount() {
        Cursor cursor = this.cursor;
        // With no cursor yet assigned the list is empty.
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotCityViewHolder hotCityViewHolder = (HotCityViewHolder) viewHolder;
        VButton button = hotCityViewHolder.button;
        Cursor cursor = this.cursor;
        if (cursor != null) {
            // The row position is passed so the fragment helper can handle the cursor for this
            // row, which CursorAdapter would otherwise do.
            CityAddFragment.bindHotCityButton(this.host, button, cursor, this.selection, this.isChinese, this.flag, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CityAddFragment cityAddFragment = this.host;
        // Inflated without a parent, so the button's layout params are rewritten below.
        View inflate = LayoutInflater.from(cityAddFragment.activity).inflate(R.layout.hot_city_item, (ViewGroup) null);
        HotCityViewHolder hotCityViewHolder = new HotCityViewHolder(inflate);
        VButton button = (VButton) inflate.findViewById(R.id.hot_city_btn);
        hotCityViewHolder.button = button;
        // The cast requires the button's parent in the item layout to be a RelativeLayout; width
        // and height become wrap-content so each button sizes to its text.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(layoutParams);
        String deviceType = DeviceUtils.getDeviceType();
        if (button.getButtonTextView() != null) {
            TextSizeUtils.setTextSize(cityAddFragment.activity, button.getButtonTextView(), 6);
        }
        return hotCityViewHolder;
    }
}
