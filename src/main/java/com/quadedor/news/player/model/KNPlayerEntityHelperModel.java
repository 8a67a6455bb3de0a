/*
 * Tracks a player's saved playback position, behind a getter and setter, and whether playback has
 * completed.
 */
package com.quadedor.news.player.model;

import androidx.annotation.Keep;
@Keep
public class KNPlayerEntityHelperModel {

    private int currentPosition;

    //视频播放是否播放完毕
    public boolean isPlayCompleted;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
