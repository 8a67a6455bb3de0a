/*
 * Lock-screen ad settings that add a lock status and a last-group-image flag to the base app and
 * unit IDs. Both are plain values that stay 0 and false until set.
 */
package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.ads.BaseAdSettings;

public class LockScreenAdSettings extends BaseAdSettings {

    private int lockStatus;
    private boolean isLastGroupImg;

    public LockScreenAdSettings(String appId, String unitId) {
        super(appId, unitId);
    }

    public boolean getLastGroupImg() {
        return isLastGroupImg;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLastGroupImg(boolean isLastGroupImg) {
        this.isLastGroupImg = isLastGroupImg;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
