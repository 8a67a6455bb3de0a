/*
 * Handles two client requests posted from the service binder, each first matched to a registered
 * connection through the binder of its callbacks object. When no connection is registered for that
 * binder, either method logs a warning and returns without touching state. removeSubscription
 * edits that connection's subscription map in place, while getMediaItem only answers through the
 * result receiver. Any reflective lookup failure is rethrown as an IllegalStateException.
 */
package androidx.media;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The bodies of app.task.BackgroundTask types 2 and 3 (the service binder's posted subscription
 * and media item requests). They read the service's connection records, which only this package
 * can reach; the record and callback types are private nested types that source can't name, so
 * their two public members are read reflectively.
 */
public final class MediaBrowserServiceAccess {

    private MediaBrowserServiceAccess() {
    }

    public static void removeSubscription(MediaBrowserServiceCompat service, Object serviceCallbacks, String id, IBinder token) {
        IBinder binder = asBinder(serviceCallbacks);
        // A missing key yields null here, which is taken as an unregistered client.
        Object connection = service.mConnections.getOrDefault(binder, null);
        if (connection == null) {
            Log.w("MBServiceCompat", "removeSubscription for callback that isn't registered id=" + id);
            return;
        }
        HashMap subscriptions = subscriptions(connection);
        boolean removed = false;
        // A null token drops every callback of id at once; otherwise only pairs whose first
        // element is that same token object (compared by identity) go. Example: [(t1,a),(t2,b)]
        // with token t1 leaves [(t2,b)].
        if (token == null) {
            if (subscriptions.remove(id) != null) {
                removed = true;
            }
        } else {
            List callbackList = (List) subscriptions.get(id);
            if (callbackList != null) {
                Iterator iterator = callbackList.iterator();
                boolean removedAny = false;
                while (iterator.hasNext()) {
                    if (token == ((Pair) iterator.next()).first) {
                        iterator.remove();
                        removedAny = true;
                    }
                }
                // An emptied list is removed so id no longer counts as subscribed; then a later
                // removal with any token logs the warning.
                if (callbackList.size() == 0) {
                    subscriptions.remove(id);
                }
                removed = removedAny;
            }
        }
        if (removed) {
            return;
        }
        Log.w("MBServiceCompat", "removeSubscription called for " + id + " which is not subscribed");
    }

    public static void getMediaItem(MediaBrowserServiceCompat service, Object serviceCallbacks, String id, ResultReceiver receiver) {
        IBinder binder = asBinder(serviceCallbacks);
        if (service.mConnections.getOrDefault(binder, null) == null) {
            Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + id);
            return;
        }
        // Always true, so the error result is sent
        if ((2 & 2) != 0) {
            receiver.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", null);
        receiver.send(0, bundle);
    }

    /**
     * Calls the callbacks object's public asBinder method by name.
     */
    private static IBinder asBinder(Object serviceCallbacks) {
        try {
            return (IBinder) serviceCallbacks.getClass().getMethod("asBinder").invoke(serviceCallbacks);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the connection's public subscriptions field, the map from id to its list of (token,
     * options) pairs.
     */
    private static HashMap subscriptions(Object connection) {
        try {
            return (HashMap) connection.getClass().getField("subscriptions").get(connection);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
