/*
 * Minimal LifecycleOwner that creates its own LifecycleRegistry in the INITIALIZED state; callers
 * advance the state through the public registry field.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleOwnerImpl implements LifecycleOwner {
    public final LifecycleRegistry registry;

    public LifecycleOwnerImpl() {
        LifecycleRegistry registry = new LifecycleRegistry(this);
        this.registry = registry;
        registry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
