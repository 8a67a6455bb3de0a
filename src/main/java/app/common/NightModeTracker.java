/*
 * Remembers the last night-mode state seen in a Configuration and tells listener only when that
 * state flips.
 */
package app.common;

import android.content.res.Configuration;

public final class NightModeTracker {
    public NightModeListener listener;

    public boolean isNightMode;

    public final void updateNightMode(Configuration configuration) {
        // uiMode 的夜间模式位为 32 时表示夜间模式
        boolean nightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // isNightMode starts false, so a first day configuration stays silent while a first night
        // one notifies. listener must be set before any change arrives.
        if (this.isNightMode != nightMode) {
            this.isNightMode = nightMode;
            listener.onNightModeChanged(nightMode);
        }
    }
}
