/*
 * Reports the lock as unlocked exactly when AdItemUtils.isUgcUnlocked returns true.
 */
package unlock;

import com.vivo.adsdk.ads.api.LockCustomCondition;

import app.ad.AdItemUtils;

public final class UnlockCondition extends LockCustomCondition {
    @Override // com.vivo.adsdk.ads.api.LockCustomCondition
    public final boolean isUnlocked() {
        return AdItemUtils.isUgcUnlocked();
    }
}
