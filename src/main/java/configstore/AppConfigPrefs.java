/*
 * Config store for application-type modules: it writes to the "AppConfigs" preferences and logs
 * under one fixed tag.
 */
package configstore;

import com.vivo.vcodecommon.RuleUtil;

public final class AppConfigPrefs extends ConfigPrefs {
    public static final String TAG = RuleUtil.genTag(AppConfigPrefs.class);

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public final String getPrefsName() {
        return "AppConfigs";
    }

    public AppConfigPrefs(String param) {
        super(param);
    }
}
