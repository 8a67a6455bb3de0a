/*
 * A LayoutAwareProducer whose output is the preset data field for every cmd and args. The
 * inherited produce still applies layout-path handling and the NuwaJsonContent check, and null
 * data makes it return null.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentValues;
import android.content.Context;

import com.vivo.vipc.livedata.LiveDataProducer;

public final class StaticLiveDataProducer extends LayoutAwareProducer {
    public SimpleLiveData data;
    public StaticLiveDataProducer(LiveDataProducer producer) {
        super(producer);
    }

    @Override
    public final SimpleLiveData produceLiveData(Context context,
                                                int cmd,
                                                ContentValues args) {
        return this.data;
    }
}
