package newscore;

import app.common.KNLog;
import app.common.SdkUnlockCallback;
import com.quadedor.news.base.net.inside.NetMonitorBean;

/**
 * The news SDK module of the app (newsentry.NewsEntry.instance). WeatherApplication hands it to the
 * SDK's lock callback when it sets up the news SDK, and the SDK's start-up (newsinit.InitTaskManager)
 * makes it the host callback that app.common.KNBaseManager asks. The app shows the feed only in its
 * own pages, never on the lock screen (KNNewsConfig setSupportLock(false)): the SDK is on, its
 * content never waits for an unlock, and the app names no host key or page of its own.
 */
public final class NewsModule implements SdkUnlockCallback {
    @Override
    public boolean isSdkEnabled() {
        return true;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public void onNetMonitor(NetMonitorBean bean) {
        KNLog.logDebug("NewsModule", "onNetMonitor " + bean);
    }

    @Override
    public boolean canUnlock() {
        return true;
    }

    @Override
    public boolean isUnlocked() {
        return true;
    }
}
