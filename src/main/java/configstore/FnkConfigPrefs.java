/*
 * Config store shared by one module type, kept in a file named "FNKConfigs-" plus the type name,
 * which matches ConfigFileFilter's prefix.
 */
package configstore;

import app.toolbar.CommonUtils;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.core.ModuleHelper;

public final class FnkConfigPrefs extends ConfigPrefs {
    public static final String TAG = RuleUtil.genTag("FNKConfigSP");

    @Override
    public final String getLogTag() {
        return TAG + "-" + prefsName;
    }

    @Override
    public final String getPrefsName() {
        return "FNKConfigs-" + prefsName;
    }

    @Override
    public final String getUpdateTimeKey(String module) {
        // A module whose name resolves gets its own key, "updateTime_" plus that name, unless
        // group update time is on. Otherwise every module of the type shares "updateTime_" plus
        // prefsName.
        String strA = ModuleHelper.resolveModuleName(module, 0);
        if (!"unknown".equals(strA)) {
            if (!ModuleHelper.useGroupUpdateTime()) {
                return CommonUtils.concat("updateTime_", strA);
            }
        }
        return "updateTime_" + prefsName;
    }

    public FnkConfigPrefs(String param) {
        super(param);
    }
}
