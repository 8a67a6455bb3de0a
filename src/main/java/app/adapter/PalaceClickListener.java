/*
 * Opens a palace entry when its row is clicked and records the click. Navigation goes through the
 * adapter's weatherUtils with context2 and the entry's URL, click action and H5 URL. A report map
 * then carries the entry's source and title, together with the adapter's lifeType, to
 * CommonUtils.logTraceJson under the DC_Weather tag.
 */
package app.adapter;

import android.view.View;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.DcReporter;
import pager.StringHelper;

import java.util.HashMap;

public final class PalaceClickListener implements View.OnClickListener {

    public final IndexPalacesAdapter adapter;
    public final NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean palace;

    public PalaceClickListener(IndexPalacesAdapter adapter, NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean palace) {
        this.adapter = adapter;
        this.palace = palace;
    }

    @Override
    public final void onClick(View v) {
        // A null palace makes the click do nothing.
        if (palace != null) {
            adapter.weatherUtils.handleIndexClick(adapter.context2, palace.getUrl(), palace.getClickAction(), palace.getH5Url());
            DcReporter.getInstance();
            // content_src and grid_name come from the entry; life_type comes from the adapter and
            // is added when the trace text is built.
            HashMap map = StringHelper.mapOf("content_src", palace.getSource(), "grid_name", palace.getTitle());
            CommonUtils.logTraceJson(map,
                    CommonUtils.putAndBuild(map, "life_type", adapter.lifeType, "reportIndexPalacesItemClick, "),
                    "DC_Weather", "025|002|01|014", map);
        }
    }
}
