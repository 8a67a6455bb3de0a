/*
 * Connection callbacks that keep the location service's binder interface on the earthquake push
 * service and replay a locate request that was queued before the bind completed. On connect, the
 * interface is stored first so the replay below can reach it through getLocationService; a stored
 * intent is then sent once to startLocation. On disconnect, the stored interface is set back to
 * null.
 */
package location;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
import com.vivo.weather.provider.ILocationAidlInterface;
import com.vivo.weather.utils.WeatherLog;

/**
 * Binds the earthquake push service to the location service. A locate request made before the
 * connection is kept in the service's locateIntent and replayed here.
 */
public final class LocationServiceConnection implements ServiceConnection {
    public final PushEarthquakeForeService service;

    public LocationServiceConnection(PushEarthquakeForeService service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        WeatherLog.d("PushEarthquakeForeService", "onServiceConnected");
        service.setLocationService(ILocationAidlInterface.Stub.asInterface(iBinder));
        Intent intent = service.getLocateIntent();
        if (intent != null) {
            try {
                service.getLocationService().startLocation(intent);
            } catch (RemoteException e) {
                WeatherLog.e("PushEarthquakeForeService", "reStartLocate fail: " + e.getMessage());
            }
            // Runs whether or not the remote call failed, so this callback never replays the same
            // intent on a later reconnect.
            service.setLocateIntent(null);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        WeatherLog.d("PushEarthquakeForeService", "onServiceDisconnected");
        // Drops the binder interface of the service that went away.
        service.setLocationService(null);
    }
}
