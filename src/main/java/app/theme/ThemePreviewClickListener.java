/*
 * Click handler for the theme preview screen, with its behaviour fixed by the type given at
 * construction. Types 1 and 3 open the network settings panel. 0, 2 and any other value request
 * the theme info again for the activity's current themeId.
 */
package app.theme;

import android.view.View;

import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.NetworkSettingUtils;

public final class ThemePreviewClickListener implements View.OnClickListener {
    public final int actionType;
    public final ThemePreviewActivity activity;

    public ThemePreviewClickListener(ThemePreviewActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemePreviewActivity activity;
        int type;
        activity = this.activity;
        switch (type = this.actionType){
            case 0 :
                // themeId is read at click time, so a change made after construction is picked up.
                activity.requestThemeInfo(activity.themeId);
                break;
            case 1 :
                NetworkSettingUtils.startNetworkPanel(activity);
                break;
            case 2 :
                activity.requestThemeInfo(activity.themeId);
                break;
            case 3 :
                activity = this.activity;
                NetworkSettingUtils.startNetworkPanel(activity);
                break;
            default:
                activity.requestThemeInfo(activity.themeId);
                break;
        }
    }
}
