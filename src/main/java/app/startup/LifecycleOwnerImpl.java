/*
 * Minimal LifecycleOwner whose lifecycle is a LifecycleStateTracker created in the constructor.
 * getLifecycle therefore returns the same tracker instance for the owner's whole life.
 */
package app.startup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.common.LifecycleStateTracker;

/**
 * 生命周期所有者实现类
 */
public final class LifecycleOwnerImpl implements LifecycleOwner {

    /**
     * 生命周期注册表
     */
    public final LifecycleStateTracker lifecycleRegistry;

    public LifecycleOwnerImpl() {
        // The tracker is given this owner so that it is tied to it from construction onward.
        lifecycleRegistry = new LifecycleStateTracker(this);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
