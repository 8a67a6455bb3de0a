package sdkconfig;

import android.content.Context;

/**
 * Start-up settings the network SDK's client is built with: the context its shared setup runs in,
 * and whether the client starts running.
 */
public final class NetworkInitConfig {
    public Context context;
    public boolean running;
}
