package app.config;

import android.content.res.Configuration;

/**
 * Re-applies a themed view's look when the configuration changes; registered per view in
 * ThemeViewRegistry (see ActionRunnable kind 12).
 */
public interface ConfigChangeHandler {
    void onConfigurationChanged(Configuration newConfig);
}
