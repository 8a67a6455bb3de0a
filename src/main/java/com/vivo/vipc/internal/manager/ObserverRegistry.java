/*
 * Keeps a list of observers that subclasses read through the protected field. Add, remove and
 * clear all lock the list itself, so concurrent callers see consistent contents, and each returns
 * the registry for chaining.
 */
package com.vivo.vipc.internal.manager;

import java.util.ArrayList;

public abstract class ObserverRegistry {
    protected final ArrayList<Object> mObservers = new ArrayList<>();

    public ObserverRegistry() {
    }

    /**
     * Null is rejected with IllegalArgumentException. An observer already present, by equals, is
     * not added a second time.
     */
    public ObserverRegistry registerObserver(Object observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (mObservers) {
                if (!mObservers.contains(observer)) {
                    mObservers.add(observer);
                }

                return this;
            }
        }
    }

    public ObserverRegistry unregisterAllObservers() {
        synchronized (mObservers) {
            mObservers.clear();
            return this;
        }
    }

    /**
     * Removes only the first equal entry; an unknown observer is ignored silently, while null
     * still throws.
     */
    public ObserverRegistry unregisterObserver(Object observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index != -1) {
                    mObservers.remove(index);
                }

                return this;
            }
        }
    }
}
