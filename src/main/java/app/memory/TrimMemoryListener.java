/*
 * Receives the Application's memory callbacks for a ComponentCallbackRegistry and cancels that
 * registry's warm-up on the UI-hidden trim level only. Configuration changes and low-memory calls
 * do nothing.
 */
package app.memory;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

public final class TrimMemoryListener implements ComponentCallbacks2 {
    
    public final WeakReference<ComponentCallbackRegistry> ownerRef;
    
    public TrimMemoryListener(ComponentCallbackRegistry registry) {
        this.ownerRef = new WeakReference<>(registry);
    }
    
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }
    
    @Override
    public final void onLowMemory() {
    }
    
    @Override
    public final void onTrimMemory(final int levelType) {
        // The registry is held weakly, so once it is collected get returns null and the trim call
        // is ignored.
        final ComponentCallbackRegistry caller = this.ownerRef.get();
        if (null != caller) {
            // 20 == TRIM_MEMORY_UI_HIDDEN
            if (levelType == 20) {
                caller.callback.cancelWarmup();
            }
        }
    }
}
