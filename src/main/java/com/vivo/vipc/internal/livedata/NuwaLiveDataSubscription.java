/*
 * Consumer subscription that fans live data out to a list of NuwaAdapters, each receiving only the
 * commands it accepts. The listener field holds the ChangedListenerAdapter that feeds it.
 */
package com.vivo.vipc.internal.livedata;

import android.content.Context;

import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.NuwaAdapter;

import java.util.ArrayList;

public final class NuwaLiveDataSubscription extends BaseLiveDataConsumer {
    public ChangedListenerAdapter listener;
    public ArrayList adapters;

    public NuwaLiveDataSubscription(Context context, String producerPkgName, String bizId) {
        super(context, producerPkgName, bizId);
    }

    public static void dispatchToAdapters(NuwaLiveDataSubscription subscription,
                                   int cmd,
                                   LiveData liveData) {
        NuwaAdapter[] adapters;
        // The adapters list must be set before dispatch, since it serves both as the lock and as
        // the source. Copying it lets adapters run without holding that lock.
        synchronized (subscription.adapters) {
            ArrayList<NuwaAdapter> list = subscription.adapters;
            adapters = list.toArray(new NuwaAdapter[list.size()]);
        }

        if (adapters != null) {
            for (NuwaAdapter adapter : adapters) {
                if (adapter != null && adapter.accept(cmd)) {
                    adapter.onChanged(cmd, liveData);
                }
            }
        }
    }
}
