package com.vivo.weather.widget;

/**
 * Told when ScrollNumberView's live temperature has stopped rolling (share waits for it).
 */
public interface LiveTempUpdateFinishListener extends ScrollNumberCallback {
    void onLiveTempUpdateFinished();
}
