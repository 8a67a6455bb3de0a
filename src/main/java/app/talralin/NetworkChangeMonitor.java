/*
 * Singleton that registers one broadcast receiver for connectivity changes and keeps the
 * ChangeListeners passed to register. context must be set before register is called.
 */
package app.talralin;

import android.content.Context;
import android.content.IntentFilter;

import androidx.appcompat.app.AppBroadcastReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkChangeMonitor {
    public static final NetworkChangeMonitor INSTANCE;

    public boolean registered;
    public Context context;

    public AppBroadcastReceiver receiver;
    public CopyOnWriteArrayList listeners;

    static {
        NetworkChangeMonitor monitor = new NetworkChangeMonitor();
        monitor.listeners = new CopyOnWriteArrayList<>();
        monitor.receiver = new AppBroadcastReceiver(monitor, 1);
        INSTANCE = monitor;
    }

    public final void register(ChangeListener changeListener) {
        if (!this.registered) {
            // If registration throws, for example because context is still null, registered stays
            // false and the next register call tries again.
            try {
                this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                this.registered = true;
            } catch (Exception unused) {
            }
        }
        // Duplicates are skipped; the copy-on-write list lets readers iterate while listeners are
        // being added.
        if (!this.listeners.contains(changeListener)) {
            this.listeners.add(changeListener);
        }
    }
}
