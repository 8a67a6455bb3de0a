package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;

/**
 * The calendar holiday entry of the device's unified config (command/DelegateHolder kind 6 reads
 * it from the config provider): the version last applied and its content, kept in preferences.
 */
public final class ConfigUpdater {
    public final SharedPreferences preferences;

    public ConfigUpdater(Context context) {
        this.preferences = context.getSharedPreferences("calendar_unified_config", Context.MODE_PRIVATE);
    }

    /** Stores content as the current config under version ("configVer"). */
    public static void applyConfig(ConfigUpdater updater, SharedPreferences preferences, String version, byte[] content) {
        preferences.edit()
                .putString("configVer", version)
                .putString("configContent", content == null ? "" : new String(content, StandardCharsets.UTF_8))
                .apply();
    }
}
