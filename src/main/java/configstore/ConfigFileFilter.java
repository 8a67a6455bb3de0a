/*
 * Accepts only the preference file names the config stores produce: AppConfigs.xml, SdkConfigs.xml
 * and any name starting with "FNKConfigs-". Null or empty names are rejected.
 */
package configstore;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String param) {
        if (!TextUtils.isEmpty(param)) {
            if (param.equals("AppConfigs.xml")) {
                return true;
            }
            if (param.equals("SdkConfigs.xml")) {
                return true;
            }
            if (param.startsWith("FNKConfigs-")) {
                return true;
            }
        }
        return false;
    }
}
