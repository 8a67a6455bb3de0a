/*
 * Extends ArrayList with lookups and removals driven by an ElementFilter, and can hand each
 * affected element to an ElementCallback. Forward scans (query, get, indexOf, and remove with only
 * a filter) act in list order. removeAll, call, clear, lastIndexOf, and remove with a callback
 * scan from the end, so removing index i never shifts an index still to be visited.
 */
package com.vivo.oriengine.utils.adt.list;

import java.util.ArrayList;
import java.util.List;

import callbacks.ElementCallback;
import filters.ElementFilter;

/**
 * ArrayList with matcher queries; callbacks are handed each matching element.
 */
public class SmartList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 8655669528273139819L;

    public SmartList() {
    }

    public SmartList(int size) {
        super(size);
    }

    /**
     * Appends matches to the caller's list in list order and returns that same list, so results
     * can build up across calls.
     */
    public <L extends List<T>> L query(ElementFilter pIMatcher, L out) {
        final int size = this.size();
        for (int i = 0; i < size; i++) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                out.add(obj);
        }
        return out;
    }

    public ArrayList<T> query(ElementFilter pIMatcher) {
        return this.query(pIMatcher, new ArrayList<T>());
    }

    /**
     * The cast to S is unchecked and erased, so a match that is not an S passes here and fails
     * only when the caller reads it as S.
     */
    public <L extends List<S>, S extends T>
    L queryForSubclass(ElementFilter pIMatcher, L out) {
        final int size = this.size();
        for (int i = 0; i < size; i++) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj)) {
                out.add((S) obj);
            }
        }
        return out;
    }

    public <S extends T>
    ArrayList<S> queryForSubclass(ElementFilter pIMatcher) {
        return this.queryForSubclass(pIMatcher, new ArrayList<S>());
    }


    /**
     * Scans forward and removes only the first match; null means either no match or a matched
     * element that was itself null.
     */
    public T remove(ElementFilter pIMatcher) {
        for (int i = 0; i < this.size(); i++) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                return this.remove(i);
        }
        return null;
    }

    public boolean removeAll(ElementFilter pIMatcher) {
        boolean res = false;
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj)) {
                this.remove(i);
                res = true;
            }
        }
        return res;
    }

    /**
     * Visits matches from last to first and leaves the list unchanged.
     */
    public void call(ElementFilter pIMatcher,
                     ElementCallback callback) {
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                callback.call(obj);
        }
    }

    public void call(ElementCallback callback) {
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            callback.call(obj);
        }
    }

    public boolean removeAll(ElementFilter pIMatcher,
                             ElementCallback callback) {
        boolean res = false;
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj)) {
                // The element is removed first, so the callback sees it already out of the list.
                obj = this.remove(i);
                callback.call(obj);
                res = true;
            }
        }
        return res;
    }

    public boolean remove(T pT,
                          ElementCallback callback) {
        // Uses equals() and removes only the first equal element; the callback runs only when
        // something was removed.
        boolean res = this.remove(pT);
        if (res)
            callback.call(pT);
        return res;
    }

    /**
     * Unlike remove(ElementFilter), this searches from the end, so it removes the last match.
     */
    public T remove(ElementFilter pIMatcher,
                    ElementCallback callback) {
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj)) {
                obj = this.remove(i);
                callback.call(obj);
                return obj;
            }
        }
        return null;
    }

    public void addFirst(T pT) {
        this.add(0, pT);
    }

    public void addLast(T pT) {
        this.add(this.size(), pT);
    }

    /**
     * Empties the list from the end and calls back after each removal, so [a, b, c] reports c,
     * then b, then a.
     */
    public void clear(ElementCallback callback) {
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.remove(i);
            callback.call(obj);
        }
    }

    public T get(ElementFilter pIMatcher) {
        final int size = this.size();
        for (int i = 0; i < size; i++) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                return obj;
        }
        return null;
    }

    /**
     * On an empty list this throws IndexOutOfBoundsException, as do getLast, removeFirst and
     * removeLast.
     */
    public T getFirst() {
        return this.get(0);
    }

    public T getLast() {
        return this.get(this.size() - 1);
    }

    /**
     * Returns -1 when nothing matches; for [x, y, x] with a filter matching x, this gives 0 and
     * lastIndexOf gives 2.
     */
    public int indexOf(ElementFilter pIMatcher) {
        final int size = this.size();
        for (int i = 0; i < size; i++) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                return i;
        }
        return -1;
    }

    public int lastIndexOf(ElementFilter pIMatcher) {
        for (int i = this.size() - 1; i >= 0; i--) {
            T obj = this.get(i);
            if (pIMatcher.matches(obj))
                return i;
        }
        return -1;
    }

    public T removeFirst() {
        return this.remove(0);
    }

    public T removeLast() {
        return this.remove(this.size() - 1);
    }

}
