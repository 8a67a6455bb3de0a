/*
 * Base for the per-type config stores: each subclass supplies its preferences name and log tag,
 * and the constructor opens that store through the tracker's context.
 */
package configstore;

import android.content.Context;
import android.content.SharedPreferences;

import app.toolbar.CommonUtils;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import memoryprefs.MemorySharedPreferences;

public abstract class ConfigPrefs {
    public final String prefsName;
    public final SharedPreferences prefs;

    public ConfigPrefs(String prefsName) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // Assigned before getPrefsName() is called below, because FnkConfigPrefs builds its file
        // name from prefsName.
        this.prefsName = prefsName;
        // With memory optimization on, an in-memory store of the same name takes the place of the
        // private on-disk file.
        this.prefs = SystemUtil.isMemoryOptimization(context) ? new MemorySharedPreferences(getPrefsName()) : context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SPUtils.moveSPData(context, this.prefs, getPrefsName(), "is_move_sp");
    }

    public abstract String getLogTag();

    public abstract String getPrefsName();

    public String getUpdateTimeKey(String moduleName) {
        return CommonUtils.concat("updateTime_", moduleName);
    }
}
