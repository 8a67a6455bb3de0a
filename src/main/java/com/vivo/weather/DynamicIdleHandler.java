/*
 * Delays a DynamicLayout update until the thread's message queue has nothing else to do.
 */
package com.vivo.weather;

import android.os.MessageQueue;

import com.vivo.weather.dynamic.DynamicLayout;

public final class DynamicIdleHandler implements MessageQueue.IdleHandler {
    public final DynamicLayout layout;

    public DynamicIdleHandler(DynamicLayout dynamicLayout) {
        this.layout = dynamicLayout;
    }

    @Override
    public final boolean queueIdle() {
        WeatherDynamicActivity.updateLayout(this.layout);
        // Returning false unregisters the handler after this run, so each registration updates the
        // layout once.
        return false;
    }
}
