package com.quadedor.news.trackable;

import androidx.lifecycle.e_2;
import androidx.lifecycle.v_2;

class TrackableExposeHelper$1 implements e_2 {

    public final TrackableExposeHelper helper;

    public TrackableExposeHelper$1(TrackableExposeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onStart(v_2 owner) {
        // Polling runs only between start and stop.
        helper.startPolling();
    }

    @Override
    public final void onStop(v_2 owner) {
        // Checks once more before stopping so the last state is posted.
        helper.checkVisibility();
        helper.stopPolling();
    }

    @Override
    public final void onDestroy(v_2 owner) {
        owner.getLifecycle().c(this);
        // Polling is also stopped here.
        helper.stopPolling();
    }

    @Override
    public final void d() {
        helper.checkVisibility();
    }

    @Override
    public final void a() {
        helper.checkVisibility();
    }
}
