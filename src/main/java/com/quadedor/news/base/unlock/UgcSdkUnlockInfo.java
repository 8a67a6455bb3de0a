package com.quadedor.news.base.unlock;

/**
 * Unlock state of the news SDK's UGC content, as the unlock callback hands it in
 * (SdkUnlockCallback.getUnlockInfo): status 1 = unlocked; the options the user did not unlock.
 */
public class UgcSdkUnlockInfo {
    public int unLockStatus;
    public String noUnlockOptions;
}
