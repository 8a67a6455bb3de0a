/*
 * Feeds settings search for the user experience screen. It names the keys that search must skip
 * and one indexable XML resource, whose payload maps each switch to an intent that opens
 * ExperienceSettingsActivity at that switch.
 */
package settings.userexp;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.VivoSearchIndexableResource;
import com.vivo.weather.userexp.ExperienceSettingsActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExperienceSearchIndexProvider extends BaseSearchIndexProvider {

    @Override
    public final List getNonIndexableKeys(Context context) {
        final ArrayList arrayList = new ArrayList();
        // The parent entry is skipped in every case.
        arrayList.add("user_experience_pref_parent");
        final int adSwitch = PreferenceUtils.getInt2("home_page_ad_switch", 0);
        // This is the same rule the fragment uses to hide its content promotion section. A stored
        // ad switch of 0, or any foldable device, keeps the switch out of search; only a value of
        // 1 on a non-foldable keeps it in.
        if (DeviceUtils.IS_FOLDABLE_DEVICE || adSwitch != 1) {
            arrayList.add("content_promotion_switch");
        }
        return arrayList;
    }

    @Override
    public final List getXmlResourcesToIndex(Context context, boolean enabled) {
        final HashMap<String, Intent> hashMap = new HashMap<String, Intent>();
        final ArrayList arrayList = new ArrayList();
        final VivoSearchIndexableResource vivoSearchIndexableResource = new VivoSearchIndexableResource(context);
        vivoSearchIndexableResource.xmlResId = 2131886101;
        vivoSearchIndexableResource.className = "com.vivo.weather.userexp.ExperienceSettingsActivity";
        vivoSearchIndexableResource.intentTargetPackage = "com.vivo.weather";
        vivoSearchIndexableResource.intentTargetClass = "com.vivo.weather.userexp.ExperienceSettingsActivity";
        final Intent intent = new Intent(context, ExperienceSettingsActivity.class);
        // The fragment's onResume reads this argument to find and highlight the matching row.
        intent.putExtra(":settings:fragment_args_key", "weather_banner_switch");
        // Map keys join the activity class name and the preference key with no separator.
        hashMap.put("com.vivo.weather.userexp.ExperienceSettingsActivityweather_banner_switch", intent);
        final Intent intent2 = new Intent(context, ExperienceSettingsActivity.class);
        intent2.putExtra(":settings:fragment_args_key", "content_promotion_switch");
        hashMap.put("com.vivo.weather.userexp.ExperienceSettingsActivitycontent_promotion_switch", intent2);
        vivoSearchIndexableResource.resultPayload = new ResultPayload(null, null, hashMap, null);
        arrayList.add(vivoSearchIndexableResource);
        return arrayList;
    }
}
