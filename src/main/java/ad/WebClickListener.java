/*
 * Click listener for WebActivity whose kind picks the action: 0 reloads WebActivity.weatherUrl,
 * and any other kind calls NetworkSettingUtils.startNetworkPanel.
 */
package ad;

import android.view.View;

import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.NetworkSettingUtils;

public final class WebClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int kind;

    public WebClickListener(WebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.loadPageUrl(WebActivity.weatherUrl);
                break;
            default:
                NetworkSettingUtils.startNetworkPanel(activity);
                break;
        }
    }

}
