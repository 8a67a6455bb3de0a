/*
 * Click handler for PreviewActivity controls, with behaviour fixed by actionType at construction.
 * Type 0 calls showLoadTransition on the activity, and every other value opens the network
 * settings panel with the activity as host.
 */
package com.vivo.weather;

import android.view.View;

import com.vivo.weather.utils.NetworkSettingUtils;

public final class PreviewClickListener implements View.OnClickListener {
    public final int actionType;
    public final PreviewActivity activity;

    public PreviewClickListener(PreviewActivity previewActivity, int actionType) {
        this.actionType = actionType;
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.actionType;
        PreviewActivity previewActivity = this.activity;
        switch (type) {
            case 0:
                int loadFlag = PreviewActivity.INITIAL_FLAG;
                previewActivity.showLoadTransition();
                return;
            default:
                int settingsFlag = PreviewActivity.INITIAL_FLAG;
                previewActivity.getClass();
                NetworkSettingUtils.startNetworkPanel(previewActivity);
                return;
        }
    }
}
