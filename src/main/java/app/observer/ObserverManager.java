/*
 * Provides a lazily created process-wide singleton, which in turn lazily builds one notification
 * observer bound to the context from the first getInstance call. Both fields use double-checked
 * locking on volatile references.
 */
package app.observer;

import android.content.Context;

import app.calribex.bridge.NuwaApi;

//  观察者管理类，目前只提供通知监听者
public final class ObserverManager {
    public volatile NuwaApi notificationObserver;
    public Context context;

    public volatile static ObserverManager instance = null;

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static ObserverManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ObserverManager.class) {
                if (instance == null) {
                    ObserverManager observerManager = new ObserverManager();
                    observerManager.context = context;
                    instance = observerManager;
                }
            }
        }
        return instance;
    }

    // 获取通知监听者实例
    public CardHost getNotificationObserver() {
        if (notificationObserver == null) {
            synchronized (ObserverManager.class) {
                if (notificationObserver == null) {
                    notificationObserver = new NuwaApi(context);
                }
            }
        }
        return notificationObserver;
    }
}
