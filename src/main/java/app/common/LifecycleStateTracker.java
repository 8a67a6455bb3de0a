/*
 * A small Lifecycle that holds its owner weakly, so the tracker does not keep the owner alive. It
 * keeps registered observers in a set that addObserver and removeObserver edit.
 */
package app.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.quadedor.news.base.utils.KNUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * currentState is final and set to INITIALIZED, so getCurrentState() always returns INITIALIZED.
 */
public final class LifecycleStateTracker extends Lifecycle {
    public final WeakReference<LifecycleOwner> observerRef;
    /**
     * A raw set, so duplicates are judged by each observer's equals and hashCode, and the order of
     * registration is not kept.
     */
    public final HashSet observers;
    public final Lifecycle.State currentState;

    public LifecycleStateTracker(LifecycleOwner lifecycleOwner) {
        this.observerRef = new WeakReference<>(lifecycleOwner);
        this.observers = new HashSet();
        this.currentState = Lifecycle.State.INITIALIZED;
    }


    /**
     * Only LifecycleEventObserver instances are registered, and anything else is ignored. Being a set, a repeated add
     * has no effect.
     */
    @Override
    public final void addObserver(LifecycleObserver ugcUiLifecycleObserver) {
        if (!(ugcUiLifecycleObserver instanceof LifecycleEventObserver)) {
            return;
        }
        HashSet hashSet = this.observers;
        if (hashSet == null) {
            return;
        }
        hashSet.add(ugcUiLifecycleObserver);
        if (this.currentState != Lifecycle.State.INITIALIZED) {
            LifecycleOwner lifecycleOwner =  this.observerRef.get();
            if (lifecycleOwner != null) {
                ((LifecycleEventObserver) ugcUiLifecycleObserver).onStateChanged(lifecycleOwner, null);
                throw null;
            }
        }
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        return this.currentState;
    }

    @Override
    public final void removeObserver(LifecycleObserver ugcUiLifecycleObserver) {
        HashSet hashSet = this.observers;
        // An empty set returns early; removing an observer that was never added leaves a HashSet
        // unchanged either way.
        if (KNUtils.isEmpty(hashSet)) {

            return;
        }
        hashSet.remove(ugcUiLifecycleObserver);
    }
}
