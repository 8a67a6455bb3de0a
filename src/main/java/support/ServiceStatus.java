package support;

import java.util.concurrent.ConcurrentHashMap;

import listeners.ConnectionListener;

/**
 * Process-wide flag of whether the app-store download service is bound, and the connection
 * listeners (by caller key) that are told when it binds or unbinds.
 */
public final class ServiceStatus {
    public static final ServiceStatus instance = new ServiceStatus();

    public final ConcurrentHashMap<String, ConnectionListener> listeners = new ConcurrentHashMap<>();

    private volatile boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
        for (ConnectionListener listener : listeners.values()) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisConnected();
            }
        }
    }
}
