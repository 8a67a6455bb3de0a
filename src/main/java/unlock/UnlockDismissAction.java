/*
 * Handles an ad dismiss action for an unlock scene. It writes scene details into the bundle and
 * passes the scene type, a MultiTypeHolder around this action and the runnable, and the ad code to
 * KNBaseManager.onUnlockEvent. The one-argument constructor sets mainSource to -1 and leaves
 * hostEntrance and adCode null. The three-argument constructor sets mainSource to 1.
 */
package unlock;

import android.os.Bundle;

import com.quadedor.news.base.utils.KNStringUtils;
import com.vivo.adsdk.ads.api.IActionDismiss;

import app.common.KNBaseManager;
import app.like.sync.MultiTypeHolder;
import app.sensor.ChainNode;
import app.unlock.UnlockManager;

public final class UnlockDismissAction implements IActionDismiss {
    public String adCode;
    public String hostEntrance;
    public final int mainSource;
    public final String unlockId;

    public UnlockDismissAction(String unlockId) {
        this.mainSource = -1;
        this.unlockId = unlockId;
    }

    @Override // com.vivo.adsdk.ads.api.IActionDismiss
    public final void doActionDismiss(Runnable runnable, int sceneType, Bundle bundle) {
        // A null bundle is replaced with a new one, so the puts below always have a target.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A null or empty ad code is normalised to null before it is passed on.
        if (KNStringUtils.isNullOrEmpty(this.adCode)) {
            UnlockManager.getInstance().getClass();
            this.adCode = null;
        }
        KNBaseManager knBaseManager = KNBaseManager.getInstance();
        MultiTypeHolder holder = new MultiTypeHolder(this, runnable, 11);
        ChainNode chainNode = ChainNode.getInstance();
        String hostEntrance = this.hostEntrance;
        int mainSource = this.mainSource;
        chainNode.getClass();
        // Records the main source, which is -1 or 1 depending on the constructor used, next to the
        // host entrance, and marks the scene as coming from an ad.
        bundle.putInt("key_unlock_scene_main_source", mainSource);
        bundle.putString("key_unlock_scene_bundle_host_entrance", hostEntrance);
        bundle.putBoolean("key_unlock_scene_bundle_is_ad", true);
        knBaseManager.onUnlockEvent(sceneType, holder, this.adCode);
    }

    public UnlockDismissAction(String unlockId, String hostEntrance, String adCode) {
        this.unlockId = unlockId;
        this.hostEntrance = hostEntrance;
        this.mainSource = 1;
        this.adCode = adCode;
    }
}
