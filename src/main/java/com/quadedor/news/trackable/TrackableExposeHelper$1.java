/*
 * Bridges the owner's lifecycle to TrackableExposeHelper. onStart begins the 300 ms polling and
 * onStop and onDestroy end it. onCreate, onPause and onStop each run one visibility check.
 */
package com.quadedor.news.trackable;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

class TrackableExposeHelper$1 implements DefaultLifecycleObserver {

    public final TrackableExposeHelper helper;

    public TrackableExposeHelper$1(TrackableExposeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        helper.startPolling();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Checking before stopping lets the state drop to hidden while the owner is no longer
        // resumed, since no poll runs after the shutdown.
        helper.checkVisibility();
        helper.stopPolling();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        helper.stopPolling();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        helper.checkVisibility();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        helper.checkVisibility();
    }
}
