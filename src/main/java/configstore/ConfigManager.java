/*
 * Persists and restores ModuleConfig objects as JSON strings in SharedPreferences, with one store
 * per module type. getPrefsFor maps a module name to its type through ModuleHelper and returns a
 * cached ConfigPrefs, creating it on first use. saveConfig and loadConfig both go through it and
 * use the module name itself as the key. Excluded modules are neither written nor read.
 */
package configstore;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigParser;
import com.vivo.vcodeimpl.core.ModuleHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pager.StringHelper;

public abstract class ConfigManager {
    public static final String TAG = RuleUtil.genTag("ConfigSPManager");
    /**
     * Keyed by module type id, so all modules of one type share a single ConfigPrefs and its
     * store.
     */
    public static final ConcurrentHashMap<Integer, ConfigPrefs> prefsCache = new ConcurrentHashMap();

    /**
     * Does nothing when the module has no store, the name is empty, the config is null or the
     * module is excluded.
     */
    public static void saveConfig(String str, ModuleConfig moduleConfig) {
        ConfigPrefs prefsFor = getPrefsFor(str);
        if (prefsFor != null && !TextUtils.isEmpty(str)) {
            if (moduleConfig != null) {
                if (!ModuleHelper.isExcludedModule(str)) {
                    JSONObject jSONObjectB = ModuleConfigParser.toJson(moduleConfig);
                    if (jSONObjectB == null) {
                        LogUtil.i(prefsFor.getLogTag(), "save config error!! convert json return null!");
                        return;
                    }
                    // The full config JSON is logged only in sensitive-log test mode.
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.i(prefsFor.getLogTag(), StringHelper.createBuilderTriple("module ", str, " save config = ").append(jSONObjectB.toString()).toString());
                    }
                    String string = jSONObjectB.toString();
                    SharedPreferences sharedPreferences = prefsFor.prefs;
                    // Stored under the module name, replacing any earlier config for that module.
                    SPUtils.apply(sharedPreferences, str, string);
                    return;
                }
            }
        }
    }

    public static ConfigPrefs getPrefsFor(String str) {
        // Types 1, 2 and 3 each get an FnkConfigPrefs named after the type, 4 gets AppConfigPrefs
        // and 5 gets SdkConfigPrefs. Type 0 and any other id return null, and null is never
        // cached.
        int iD = ModuleHelper.getModuleType(str);
        ConfigPrefs configPrefs = prefsCache.get(iD);
        if (configPrefs != null) {
            return configPrefs;
        }
        String str2 = ModuleHelper.getTypeName(iD);
        if (iD != 0) {
            if (iD != 1 && iD != 2 && iD != 3) {
                if (iD == 4) {
                    configPrefs = new AppConfigPrefs(str2);
                } else if (iD == 5) {
                    configPrefs = new SdkConfigPrefs(str2);
                }
            } else {
                configPrefs = new FnkConfigPrefs(str2);
            }
            if (configPrefs != null) {
                prefsCache.put(iD, configPrefs);
            }
            return configPrefs;
        }
        return null;
    }

    public static ModuleConfig loadConfig(String str) {
        ConfigPrefs prefsFor = getPrefsFor(str);
        if (prefsFor != null) {
            if (!TextUtils.isEmpty(str)) {
                SharedPreferences sharedPreferences = prefsFor.prefs;
                // A missing key returns null without reading or parsing anything.
                if (sharedPreferences.contains(str)) {
                    if (!ModuleHelper.isExcludedModule(str)) {
                        String string = SPUtils.getString(sharedPreferences, str, null);
                        if (TestUtil.isLogSensitiveTestMode()) {
                            LogUtil.i(prefsFor.getLogTag(), "module " + str + " load config = " + string);
                        }
                        if (string != null) {
                            try {
                                ModuleConfig moduleConfigB = ModuleConfigParser.fromJson(new JSONObject(string), true);
                                // The stored JSON must carry the same module id as its key; a
                                // mismatch returns null but leaves the entry in place.
                                if (moduleConfigB != null && str.equals(moduleConfigB.getModuleId())) {
                                    return moduleConfigB;
                                }
                                return null;
                            } catch (JSONException e) {
                                LogUtil.e("VCodeSp", "loadConfig fail " + e);
                                SPUtils.removeKey(sharedPreferences, str);
                                return null;
                            }
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
