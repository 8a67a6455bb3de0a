/*
 * Closes the feedback popup when the device orientation or the foldable inner/outer screen state
 * changes, recording the new value on the helper.
 */
package app.news.feedback;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.quadedor.news.base.utils.KNScreenUtils;

public final class ConfigChangeCallback implements ComponentCallbacks {
    public final FeedbackMenuHelper helper;
    /**
     * Stored at construction but not read here; comparisons use the helper's fields and newConfig.
     */
    public final Configuration configuration;

    @Override
    public final void onLowMemory() {}

    public ConfigChangeCallback(FeedbackMenuHelper feedbackMenuHelper, Configuration configuration) {
        this.helper = feedbackMenuHelper;
        this.configuration = configuration;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // An orientation change dismisses and returns early, so the fold-state check and the
        // isInnerScreen update are skipped for that callback. Because helper.orientation starts at
        // -1, the first callback always takes this branch.
        if (helper.orientation != newConfig.orientation) {
            helper.orientation = newConfig.orientation;
            helper.dismissPopup();
            return;
        }
        boolean innerScreen = KNScreenUtils.INSTANCE.isInnerScreenByFoldable(newConfig);
        if (helper.isInnerScreen != innerScreen) {
            helper.isInnerScreen = innerScreen;
            helper.dismissPopup();
        }
    }
}
