package app.common;

import androidx.lifecycle.Lifecycle$State;
import androidx.lifecycle.o_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.j_2;

import com.quadedor.news.base.utils.KNUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * currentState is final and set to INITIALIZED, so b() always returns INITIALIZED.
 */
public final class LifecycleStateTracker extends o_2 {
    /**
     * Held weakly so the tracker does not keep its owner alive.
     */
    public final WeakReference<v_2> observerRef;
    public final HashSet observers;
    public final Lifecycle$State currentState;

    public LifecycleStateTracker(v_2 lifecycleOwner) {
        this.observerRef = new WeakReference<>(lifecycleOwner);
        this.observers = new HashSet();
        this.currentState = Lifecycle$State.INITIALIZED;
    }


    /**
     * Only j_2 instances are registered, and anything else is ignored. Being a set, a repeated add
     * has no effect.
     */
    @Override
    public final void a(u_2 ugcUiLifecycleObserver) {
        if (!(ugcUiLifecycleObserver instanceof j_2)) {
            return;
        }
        HashSet hashSet = this.observers;
        if (hashSet == null) {
            return;
        }
        hashSet.add(ugcUiLifecycleObserver);
        if (this.currentState != Lifecycle$State.INITIALIZED) {
            v_2 lifecycleOwner =  (v_2) this.observerRef.get();
            if (lifecycleOwner != null) {
                ((j_2) ugcUiLifecycleObserver).onStateChanged(lifecycleOwner, null);
                throw null;
            }
        }
    }

    @Override
    public final Lifecycle$State b() {
        return this.currentState;
    }

    @Override
    public final void c(u_2 ugcUiLifecycleObserver) {
        HashSet hashSet = this.observers;
        // An empty or null set has nothing to remove.
        if (KNUtils.isEmpty(hashSet)) {

            return;
        }
        hashSet.remove(ugcUiLifecycleObserver);
    }
}
