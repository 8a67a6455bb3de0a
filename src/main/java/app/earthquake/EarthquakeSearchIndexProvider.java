/*
 * Feeds the settings search index with the earthquake preference screen. It returns one indexable
 * XML resource whose payload maps each preference key to how a search hit opens it. The switch,
 * shelter and contact keys open the preference activity itself with the key passed as a fragment
 * argument. The history, tips, demo and statement keys map to other activity class names, each
 * with type 1. One key is reported as non-indexable so that search leaves it out.
 */
package app.earthquake;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.VivoSearchIndexableResource;
import com.vivo.weather.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EarthquakeSearchIndexProvider extends BaseSearchIndexProvider {
    @Override
    public final List getNonIndexableKeys(Context context) {
        // The alert-setting key is excluded for every context.
        ArrayList keysArray = new ArrayList();
        keysArray.add("key_earthquake_alertsetting");
        String tag = DeviceUtils.TAG;

        return keysArray;
    }

    @Override
    public final List getXmlResourcesToIndex(Context context, boolean enabled) {
        // Map keys are the activity's full class name joined directly to the preference key with
        // no separator, for example the class name followed by "key_earthquake_switch".
        HashMap hashMap = new HashMap();
        ArrayList earthquakeResources = new ArrayList();
        VivoSearchIndexableResource i = new VivoSearchIndexableResource(context);
        i.xmlResId = 2131886080;
        i.className = "com.vivo.weather.earthquake.EarthquakePreferenceActivity";
        i.intentTargetPackage = "com.vivo.weather";
        i.intentTargetClass = "com.vivo.weather.earthquake.EarthquakePreferenceActivity";
        // The parent entry gets a plain intent with no fragment argument, so it opens the screen
        // without naming a preference.
        hashMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivityearthquake_pref_parent",
                new Intent(context, EarthquakePreferenceActivity.class));
        Intent isMergeDeviceIntent = new Intent(context, EarthquakePreferenceActivity.class);
        // The ":settings:fragment_args_key" extra passes the matched preference key to the opened
        // screen.
        isMergeDeviceIntent.putExtra(":settings:fragment_args_key", "key_earthquake_switch");
        hashMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_switch", isMergeDeviceIntent);
        Intent workmanageIntent = new Intent(context, EarthquakePreferenceActivity.class);
        workmanageIntent.putExtra(":settings:fragment_args_key", "key_earthquake_shelter");
        hashMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_shelter", workmanageIntent);
        Intent rainIntent = new Intent(context, EarthquakePreferenceActivity.class);
        rainIntent.putExtra(":settings:fragment_args_key", "key_earthquake_contact");
        hashMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_contact", rainIntent);
        // targetMap names the activity class for each key and typeMap gives its type. These four
        // keys have no Intent in hashMap, so both maps must use the same key strings.
        HashMap targetMap = new HashMap();
        HashMap typeMap = new HashMap();
        String tag = DeviceUtils.TAG;
        int type = 1;
        targetMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_history", "com.vivo.weather.earthquake.controller.EarthquakeRouterActivity");
        typeMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_history", type);
        targetMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_tips", "com.vivo.weather.earthquake.EarthquakeWebActivity");
        typeMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_tips", type);
        targetMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_demo", "com.vivo.weather.earthquake.EarthquakeDemoActivity");
        typeMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_demo", type);
        targetMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_statement", "com.vivo.weather.earthquake.EarthquakeWebActivity");
        typeMap.put("com.vivo.weather.earthquake.EarthquakePreferenceActivitykey_earthquake_statement", type);
        // The payload combines the class targets, the intents and the types, with null as its
        // first argument.
        ResultPayload resultPayload = new ResultPayload(null, targetMap, hashMap, typeMap);
        i.resultPayload = resultPayload;
        // Only this one resource is returned, and the enabled flag does not change the result.
        earthquakeResources.add(i);

        return earthquakeResources;
    }
}
