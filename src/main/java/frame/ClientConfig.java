package frame;

import sdkconfig.NetworkInitConfig;

/**
 * The network SDK's client: built from a NetworkInitConfig (NetworkBase's constructor sets up the
 * shared network state once and hands this client to the location reporter); locationEnabled lets
 * app/talralin/LocationReporter read the Wi-Fi network and report the location.
 */
public abstract class ClientConfig extends NetworkBase {
    public boolean locationEnabled;

    public ClientConfig(NetworkInitConfig initConfig) {
        super(initConfig);
    }
}
