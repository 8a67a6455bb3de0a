package support;

/**
 * Process-wide flag of whether the app-store download service is bound.
 */
public final class ServiceStatus {
    public static final ServiceStatus instance = new ServiceStatus();

    private volatile boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
