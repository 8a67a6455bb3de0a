/*
 * Opens a recommended life-index entry when its row is clicked. The owner adapter's listener must
 * be set and must be a WeatherFragmentHolder, whose fragment starts every screen. The click is
 * reported under the DC_Weather tag with the entry's name and URL, and the entry's click action
 * then picks one of four destinations.
 */
package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.AdvertiseMent.AdUtils;
import app.activity.CustomOnClickListener;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentHolder;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherUtils;
import reflect.ReflectUtils;

import java.util.HashMap;

public final class RecommendIndexClickListener extends CustomOnClickListener {

    public final RecommendIndexAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final SpecialArea.Data.RecommendIndex recommendIndex;

    public RecommendIndexClickListener(RecommendIndexAdapter owner, RecyclerView.ViewHolder holder, SpecialArea.Data.RecommendIndex recommendIndex) {
        this.owner = owner;
        this.holder = holder;
        this.recommendIndex = recommendIndex;
    }

    @Override
    public final void onValidClick(View v) {
        RecommendClickCallback listener = owner.listener;
        // With no listener or no entry, the click does nothing.
        if(listener != null) {
            holder.getAdapterPosition();
            WeatherFragmentHolder fragmentHolder = (WeatherFragmentHolder) listener;
            if (recommendIndex != null) {
                String name = recommendIndex.getName();
                String url = recommendIndex.getUrl();
                // Overseas, an entry with an empty URL is ignored entirely, with no report and no
                // navigation; at home it proceeds even without a URL.
                if (!WeatherUtils.overseas || !TextUtils.isEmpty(url)) {
                    DcReporter.getInstance();
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("life_type", name);
                    map.put("link_name", url);
                    CommonUtils.logTraceJson(map, new StringBuilder("reportRecommendIndexClick, "), "DC_Weather",
                            "024|002|01|014", map);
                    int clickAction = recommendIndex.getClickAction();
                    WeatherFragment fragment = fragmentHolder.fragment;
                    // Action 0 opens the built-in detail screen; for example, type 3 calls
                    // openLifeIndexDetail("7", "3").
                    if (clickAction == 0) {
                        fragment.openLifeIndexDetail("7", "" + recommendIndex.getType());
                    } else if (clickAction == 1) {
                        try {
                            // Action 1 parses the URL as an intent URI. The category is forced to
                            // BROWSABLE, and the selector and component are cleared so the parsed
                            // URI cannot name a specific target.
                            Intent intent = Intent.parseUri(url, 0);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setSelector(null);
                            intent.setComponent(null);
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            if (ReflectUtils.findClass("com.vivo.weather.advertisement.WebActivity") != null) {
                                Intent intent = new Intent(fragment.context, ReflectUtils.findClass("com.vivo.weather.advertisement.WebActivity"));
                                intent.putExtra("url", recommendIndex.getH5Url());
                                intent.putExtra("is_from_recommend_index", true);
                                fragment.startActivity(intent);
                            }
                        }
                    } else if (clickAction == 2) {
                        // Action 2 loads the entry's own URL in the same web screen, again only
                        // when the class is found.
                        if (ReflectUtils.findClass("com.vivo.weather.advertisement.WebActivity") != null) {
                            Intent intent = new Intent(fragment.context, ReflectUtils.findClass("com.vivo.weather.advertisement.WebActivity"));
                            intent.putExtra("url", url);
                            intent.putExtra("is_from_recommend_index", true);
                            fragment.startActivity(intent);
                        }
                    } else if (clickAction == 3) {
                        // Action 3 opens the URL through AdUtils with mode 2. Any other action
                        // value only produces the report.
                        AdUtils.openUrlByWeb(fragment.context, url, 2);
                    }
                }
            }
        }
    }
}
