/*
 * Owns the single binding to the remote account service and the list of AccountListener objects
 * its events fan out to. getInstance builds the instance with its listener list, service
 * connection and callback. bindForAccountInfo either binds with a fresh intent or reuses an
 * existing binding to a live service. It reuses it by pushing the intent and re-registering the
 * callback through AidlReconnectTask. AidlServiceConnection fills service and clears bound, while
 * ResultDispatcher unbinds once no listener reports pending work.
 */
package account.manager;

import android.content.Context;
import android.content.Intent;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.base.manager.a$c;

import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountInfoSysAppImpl;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logInfo;
import static app.expose.ViewUtils.getMainHandler;

public final class AidlManager
{
    public static AidlManager instance;
    public Intent intent;

    public AidlServiceConnection connection;
    /**
     * Filled by addListener. AidlServiceConnection walks it on disconnect, and ResultDispatcher
     * sums getCount across it before unbinding.
     */
    public CopyOnWriteArrayList listeners;
    public ConnectServiceAIDL service;
    public a$c callback;
    /**
     * Result of the last bindService call, cleared on disconnect or unbind.
     */
    public boolean bound;

    public static void registerCallback(final AidlManager manager)
    {
        // getClass only dereferences the argument, so a null manager fails here, outside the try,
        // before anything is logged.
        manager.getClass();
        try
        {
            logInfo("AIDLManager", "registerCallback start");
            ConnectServiceAIDL service = manager.service;
            // Before onServiceConnected has set service this does nothing, and remote errors are
            // only logged.
            if (service != null)
            {
                service.registerCallBack(com.bumptech.glide.CommonUtils.requireAppContext().getPackageName(), AccountInfoSysAppImpl.getInstance().getSecureId(), manager.callback);
            }
            logInfo("AIDLManager", "registerCallback end");
        }
        catch (Exception e)
        {
            logException("AIDLManager", "", e);
        }
    }

    public static void updateIntent(final AidlManager manager, final Intent intent)
    {
        logDebug("AIDLManager", "updateIntent");
        // A null intent is ignored and leaves the stored one in place. Otherwise the intent is
        // stored even when no service is connected yet.
        if (intent != null)
        {
            try
            {
                logDebug("AIDLManager", "updateIntent start");
                manager.intent = intent;
                ConnectServiceAIDL service = manager.service;
                if (service != null)
                {
                    service.updateIntent(intent);
                }
                logDebug("AIDLManager", "updateIntent end");
            }
            catch (Exception e)
            {
                logException("AIDLManager", "", e);
            }
        }
    }

    public static Intent buildIntent()
    {
        // Targets the remote service by action and package, and identifies the caller through its
        // signKey and PackageName extras.
        Intent intent = new Intent("com.evmerel.account.aidlService");
        intent.setPackage("com.evmerel.account");
        intent.putExtra("signKey", AccountInfoSysAppImpl.getInstance().getSecureId());
        intent.putExtra("PackageName", com.bumptech.glide.CommonUtils.requireAppContext().getPackageName());
        return intent;
    }

    /**
     * The instance is created once. Its list, connection and callback are set before the static
     * field is written, so callers of this method never see a half-built manager.
     */
    public static synchronized AidlManager getInstance()
    {
        if (instance == null)
        {
            synchronized (AidlManager.class)
            {
                if (instance == null)
                {
                    AidlManager instance = new AidlManager();
                    logDebug("AIDLManager", "AIDLManager Constructor");
                    instance.listeners = new CopyOnWriteArrayList();
                    instance.connection = new AidlServiceConnection(instance);
                    instance.callback = new a$c(instance, null);
                    AidlManager.instance = instance;
                }
            }
        }
        return instance;
    }

    public final void bindService(final Intent intent)
    {
        logDebug("AIDLManager", "bindService start");
        // Stored before binding so that a later AidlReconnectTask pushes this same intent.
        this.intent = intent;
        // flag 1 is Context.BIND_AUTO_CREATE
        bound = com.bumptech.glide.CommonUtils.requireAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        logDebug("AIDLManager", "bindService end mIsBind : " + bound);
    }

    public final void addListener(final AccountListener listener)
    {
        logDebug("AIDLManager", "addListener");
        CopyOnWriteArrayList listeners = this.listeners;
        if (listeners != null)
        {
            // Duplicates are skipped, so a listener registered twice is still notified once per
            // event.
            if (!listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }
    }

    public final void bindForAccountInfo()
    {
        logDebug("AIDLManager", "bindService for accountInfo start");
        // Each call starts from a fresh intent, replacing any extras a previous bind left behind.
        intent = buildIntent();
        intent.putExtra("aidlService", "accountinforemote");

        // When already bound to a live service, a second bindService is avoided. Instead, after
        // 100 ms the new intent is pushed and the callback re-registered over the existing
        // connection.
        if (bound && service != null)
        {
            logDebug("AIDLManager", "service is binded already, don't bind again");
            getMainHandler().postDelayed(new AidlReconnectTask(this), 100L);
        }
        else
        {
            bindService(intent);
        }
        logDebug("AIDLManager", "bindService for accountInfo end");
    }
}
