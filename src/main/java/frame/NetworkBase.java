/*
 * Base for tickers and network clients: a running flag with abstract start and stop, plus a
 * constructor that performs network SDK setup from a NetworkInitConfig. With a non-null context it
 * points the shared LocationReporter at this client, starts location reporting and network-change
 * monitoring once, and initializes HttpDnsManager once under its lock. With a null context it only
 * copies running.
 */
package frame;

import android.content.Context;

import androidx.appcompat.widget.PairTaskDispatcher;

import com.bumptech.glide.CommonUtils2;

import app.expose.ViewUtils;
import app.talralin.DefaultConfig;
import app.talralin.LocationReporter;
import app.talralin.NetworkChangeMonitor;
import app.gartavia.HttpDnsManager;
import app.gartavia.NetworkConfig;
import app.task2.ActionTask;
import sdkconfig.NetworkInitConfig;
import sqlitedao.ThreadUtils2;

public abstract class NetworkBase {

    public boolean running;

    /** Whether the network SDK client asks for carrier and client-IP fields in its reports. */
    public boolean reportNetworkInfo;

    public NetworkBase() {
        running = false;
    }

    public NetworkBase(NetworkInitConfig initConfig) {
        Context context = initConfig.context;
        running = initConfig.running;
        if (context != null) {
            LocationReporter defaultConfig = DefaultConfig.defaultConfig;
            // Only ClientConfig subclasses can use this constructor; other types throw
            // ClassCastException.
            ClientConfig client = (ClientConfig) this;
            // These three fields are overwritten by every construction with a context, so the
            // latest client wins.
            defaultConfig.appPackage = context.getPackageName();
            defaultConfig.httpClient = client;
            defaultConfig.context = context;
            // The enabled flag makes reporting and monitor registration happen only while it is
            // still false, so once per process as long as it stays true.
            if (!defaultConfig.enabled) {
                LocationReporter.requestAllowed = true;
                defaultConfig.reportLocation();
                NetworkChangeMonitor networkChangeMonitor = NetworkChangeMonitor.INSTANCE;
                networkChangeMonitor.context = context.getApplicationContext();
                networkChangeMonitor.register(defaultConfig);
                defaultConfig.enabled = true;
            }
            HttpDnsManager httpDnsManager = HttpDnsManager.getInstance();
            Context context2 = initConfig.context;
            // Locking the manager and checking initialized lets concurrent constructions
            // initialize it only once.
            synchronized (httpDnsManager) {
                if (!httpDnsManager.initialized) {
                    httpDnsManager.config = new NetworkConfig();
                    if (context2 != null) {
                        if (ViewUtils.appContext == null) {
                            ViewUtils.appContext = context2.getApplicationContext();
                        }
                        ActionTask task = new ActionTask(httpDnsManager, 4);
                        ThreadUtils2.post(new PairTaskDispatcher("NetworkSDKConfig", task, 22));
                        // initialized is set only after loadConfig returns, so if loadConfig
                        // throws, the next construction runs the whole setup again.
                        httpDnsManager.loadConfig(context2);
                        httpDnsManager.initialized = true;
                        CommonUtils2.logDebug("NetworkSDKConfig", "http dns init finished");
                    } else {
                        throw new RuntimeException("BaseLib init failed because context null !!!");
                    }
                }
            }
        }
    }

    public abstract void start();

    public abstract void stop();
}
