/*
 * Lazily creates one shared change listener, using double-checked locking on the class, and both
 * callbacks lock on that shared instance.
 */
package app.core2;

import app.talralin.ChangeListener;
import app.talralin.NetworkChangeMonitor;

public final class ListenerSingleton implements ChangeListener {

    public static volatile ListenerSingleton instance;

    public static ListenerSingleton getInstance() {
        if (instance == null) {
            synchronized (ListenerSingleton.class) {
                if (instance == null) {
                    ListenerSingleton listenerSingleton = new ListenerSingleton();
                    // The listener is registered with the network monitor before the volatile
                    // field is set, so any caller that sees the instance sees a registered
                    // listener.
                    NetworkChangeMonitor.INSTANCE.register(listenerSingleton);
                    instance = listenerSingleton;
                }
            }
        }
        return instance;
    }

    @Override
    public final void onStateChanged(int state) {
        synchronized (getInstance()) {
        }
    }

    @Override
    public final void onReset() {
        synchronized (getInstance()) {
        }
    }
}
