/*
 * Relays the configuration-change and low-memory calls that Android makes on this fragment to
 * every ComponentCallbacks object that outside code has put in its public callbacks list. Both
 * relays walk the list from its last index to its first and skip null entries. onDestroy empties
 * the list, so no callback stays referenced after the fragment is destroyed.
 */
package com.quadedor.news.base;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * <p> Fragment that forwards configuration and low-memory callbacks to the registered callbacks. </p>
 */
@SuppressLint("ValidFragment")
public final class KNAppConfigurationObserver$ComponentCallbacksHelperFragment
        extends Fragment {
    /**
     * Raw list that other code fills. Each element is cast to ComponentCallbacks only at dispatch,
     * so an entry of another type throws ClassCastException there.
     */
    public final ArrayList callbacks = new ArrayList<>();

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Notify in reverse registration order
        ArrayList callbacks = this.callbacks;
        // Counting down from size() - 1 means that a callback which removes itself while being
        // called only shifts entries already visited, so no pending callback is skipped.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            ComponentCallbacks componentCallback = (ComponentCallbacks) callbacks.get(i);
            if (componentCallback != null) {
                componentCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.callbacks != null) {
            this.callbacks.clear();
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Notify in reverse registration order
        ArrayList callbacks = this.callbacks;
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            ComponentCallbacks componentCallback = (ComponentCallbacks) callbacks.get(i);
            if (componentCallback != null) {
                componentCallback.onLowMemory();
            }
        }
    }
}
