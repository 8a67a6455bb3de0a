/*
 * Adapts live-data callbacks for a NuwaLiveDataSubscription. Both change notifications and get
 * results go to that subscription's NuwaAdapter list through
 * NuwaLiveDataSubscription.dispatchToAdapters.
 */
package com.vivo.vipc.internal.livedata;

import com.vivo.vipc.livedata.LiveData;

public final class ChangedListenerAdapter implements LiveData.GetListener, LiveData.ChangedListener {
    public final NuwaLiveDataSubscription subscription;

    public ChangedListenerAdapter(NuwaLiveDataSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void onChanged(int cmd, LiveData liveData) {
        NuwaLiveDataSubscription.dispatchToAdapters(this.subscription, cmd, liveData);
    }

    @Override
    public final void onGet(boolean success, LiveData liveData) {
        int cmd = liveData.getCmd();
        NuwaLiveDataSubscription.dispatchToAdapters(this.subscription, cmd, liveData);
    }
}
