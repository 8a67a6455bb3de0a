/*
 * Config store for SDK-type modules: it writes to the "SdkConfigs" preferences and logs under one
 * fixed tag.
 */
package configstore;

import com.vivo.vcodecommon.RuleUtil;

public final class SdkConfigPrefs extends ConfigPrefs {
    public static final String TAG = RuleUtil.genTag(SdkConfigPrefs.class);

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public final String getPrefsName() {
        return "SdkConfigs";
    }

    public SdkConfigPrefs(String param) {
        super(param);
    }
}
