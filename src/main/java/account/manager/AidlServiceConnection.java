/*
 * Receives Android's bind events for AidlManager. A connection stores the service interface and
 * schedules follow-up work on the main handler. A disconnection marks the manager unbound and
 * tells every registered listener.
 */
package account.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.account.aidl.ConnectServiceAIDL;

import java.util.Iterator;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException;
import static app.expose.ViewUtils.getMainHandler;

public final class AidlServiceConnection implements ServiceConnection
{
    public final AidlManager manager;

    public AidlServiceConnection(final AidlManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder)
    {
        final AidlManager manager = this.manager;
        manager.getClass();
        logDebug("AIDLManager", "onServiceConnected start");
        try
        {
            // If the conversion throws, service keeps its previous value, and the follow-up below
            // is posted either way.
            manager.service = ConnectServiceAIDL.Stub.asInterface(binder);
        }
        catch (Exception e)
        {
            manager.getClass();
            logException("AIDLManager", "", e);
        }
        // Posted rather than run inline, so the follow-up runs on the main handler's thread after
        // this callback returns.
        getMainHandler().post(new androidx.activity.ServiceConnectedTask(this, 21));
        manager.getClass();
        logDebug("AIDLManager", "onServiceConnected end");
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        final AidlManager manager = this.manager;
        manager.getClass();
        logDebug("AIDLManager", "onServiceDisconnected start !!!");
        // Cleared first so that a later bindForAccountInfo binds anew instead of reusing the
        // dropped connection.
        manager.bound = false;
        Iterator iterator = manager.listeners.iterator();
        while (iterator.hasNext())
        {
            AccountListener listener = (AccountListener) iterator.next();
            // Null entries are skipped. Each listener either turns the disconnect into its own
            // stat -2 failure or ignores it.
            if (listener != null)
            {
                listener.onServiceDisconnected();
            }
        }
        logDebug("AIDLManager", "onServiceDisconnected end !!!");
    }
}
