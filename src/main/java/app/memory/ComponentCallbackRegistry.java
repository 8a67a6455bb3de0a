/*
 * Registers a TrimMemoryListener with the Application when constructed, so that a UI-hidden trim
 * signal reaches the WarmUpManager given here, and unregisters it in finalize. The listener refers
 * back to this registry only weakly, so the Application's strong hold on the listener does not
 * keep the registry alive, and finalize can run.
 */
package app.memory;

import android.app.Application;
import android.content.Context;

import constraint.state.WarmUpManager;

public final class ComponentCallbackRegistry {
    
    public final Context appContext;
    public final WarmUpManager callback;
    public final TrimMemoryListener trimListener;
    
    public ComponentCallbackRegistry(final Context context, final WarmUpManager callback) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.trimListener = new TrimMemoryListener(this);
        final Application application = (Application) context.getApplicationContext();
        application.registerComponentCallbacks(this.trimListener);
    }
    
    @Override
    public final void finalize() {
        try {
            final Application application;
            application = (Application) this.appContext.getApplicationContext();
            application.unregisterComponentCallbacks(this.trimListener);
        } catch (final Exception ignored) {
        }
    }
    
}
