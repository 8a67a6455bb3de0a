package app.common;

import android.content.Context;
import android.os.Bundle;

import com.quadedor.news.base.net.inside.NetMonitorBean;
import com.quadedor.news.base.unlock.UgcSdkUnlockInfo;

import app.unlock.BundleCallback;

/**
 * The default methods report not blocked, not locked out and no unlock info, and answer an unlock
 * event at once with an empty Bundle. Implementers override only what they support.
 */
public interface SdkUnlockCallback {

    boolean isSdkEnabled();

    String getAppId();

    String getPageId();

    default void onSdkAction(Context context, String idiom) {
    }

    void onNetMonitor(NetMonitorBean bean);

    default boolean isUnlockBlocked() {
        return false;
    }

    boolean canUnlock();

    default boolean isLockedOut() {
        return false;
    }

    boolean isUnlocked();

    default UgcSdkUnlockInfo getUnlockInfo() {
        return null;
    }

    default void onUnlockEvent(int event, BundleCallback bundleCallback, String data) {
        bundleCallback.accept(new Bundle());
    }
}
