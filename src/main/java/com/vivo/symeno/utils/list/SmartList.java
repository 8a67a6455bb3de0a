/*
 * Adds filter-based search, removal and callback helpers to ArrayList. Every helper is an index
 * loop over size() and get(i) on this list. Queries copy matches into a given or new list, lookups
 * return the first or last match, and removals either stop at one match or sweep every match from
 * the back, optionally passing each removed element to ElementCallback.call.
 */
package com.vivo.symeno.utils.list;

import java.util.ArrayList;
import java.util.List;


import filters.ElementFilter;

import callbacks.ElementCallback;

public class SmartList<T> extends ArrayList<T> {

    public SmartList() {
    }

    public SmartList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Appends matches to result in list order and returns that same list, so one target can be
     * reused or filled by several queries; elements already in result stay.
     */
    public <L extends List<T>> L query(ElementFilter filter, L result) {
        int len = size();
        for (int i = 0; i < len; i++) {
            T value = get(i);
            if (filter.matches(value)) {
                result.add(value);
            }
        }
        return result;
    }


    /**
     * The cast to S is unchecked because of erasure, so no type test happens here; matching
     * elements are added as they are.
     */
    public <L extends List<S>, S extends T> L queryForSubclass(
            ElementFilter filter, L result) {
        int len = size();
        for (int i = 0; i < len; i++) {
            T value = get(i);
            if (filter.matches(value)) {
                result.add((S) value);
            }
        }
        return result;
    }


    public ArrayList<T> query(ElementFilter filter) {
        return query(filter, new ArrayList<T>());
    }


    public <S extends T> ArrayList<S> queryForSubclass(ElementFilter filter) {
        return queryForSubclass(filter, new ArrayList<S>());
    }


    /**
     * Returns the first match from index 0, or null when nothing matches; a matching null element
     * also yields null.
     */
    public T get(ElementFilter filter) {
        int len = size();
        for (int i = 0; i < len; i++) {
            T value = get(i);
            if (filter.matches(value)) {
                return value;
            }
        }
        return null;
    }


    /**
     * On an empty list get(0) throws IndexOutOfBoundsException, as getLast does with get(-1).
     */
    public T getFirst() {
        return get(0);
    }


    public T getLast() {
        return get(size() - 1);
    }


    public int indexOf(ElementFilter filter) {
        int len = size();
        for (int i = 0; i < len; i++) {
            T value = get(i);
            if (filter.matches(value)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Scans from the end, so for matches at 1 and 4 it returns 4 where indexOf returns 1.
     */
    public int lastIndexOf(ElementFilter filter) {
        int len = size();
        for (int i = len - 1; i >= 0; i--) {
            T value = get(i);
            if (filter.matches(value)) {
                return i;
            }
        }
        return -1;
    }


    public void call(ElementCallback callback) {
        int len = size();
        for (int i = len - 1; i >= 0; i--) {
            T value = get(i);
            callback.call(value);
        }
    }


    public void call(ElementFilter filter, ElementCallback callback) {
        int len = size();
        for (int i = len - 1; i >= 0; i--) {
            T value = get(i);
            if (filter.matches(value)) {
                callback.call(value);
            }
        }
    }


    /**
     * Removes only the first match scanning from index 0, unlike remove(filter, callback), which
     * removes the last match.
     */
    public T remove(ElementFilter filter) {
        int i = 0;
        while (i < size()) {
            T value = get(i);
            if (filter.matches(value)) {
                return remove(i);
            }
            i++;
        }
        return null;
    }


    public boolean removeAll(ElementFilter filter) {
        int len = size();
        // Walks from the end so each remove(i) shifts only elements already visited; for [a, b, b]
        // both b go, at index 2 then 1, with none skipped.
        int i = len - 1;
        boolean modified = false;
        while (i >= 0) {
            T value = get(i);
            if (filter.matches(value)) {
                remove(i);
                modified = true;
            }
            i--;
        }
        return modified;
    }


    public T removeFirst() {
        return remove(0);
    }


    public T removeLast() {
        return remove(size() - 1);
    }


    /**
     * ArrayList.remove(Object) drops the first equal element; the callback gets the argument, not
     * the stored element, and runs only when something was removed.
     */
    public boolean remove(T object, ElementCallback callback) {
        boolean modified = remove(object);
        if (modified) {
            callback.call(object);
        }
        return modified;
    }


    public T remove(ElementFilter filter, ElementCallback callback) {
        int len = size();
        for (int i = len - 1; i >= 0; i--) {
            T value = get(i);
            if (filter.matches(value)) {
                T val = remove(i);
                callback.call(val);
                return val;
            }
        }
        return null;
    }


    public boolean removeAll(ElementFilter filter, ElementCallback callback) {
        int len = size();
        int i = len - 1;
        boolean modified = false;
        while (i >= 0) {
            T value = get(i);
            if (filter.matches(value)) {
                T val = remove(i);
                callback.call(val);
                modified = true;
            }
            i--;
        }
        return modified;
    }


    public void addFirst(T object) {
        add(0, object);
    }


    public void addLast(T object) {
        add(size(), object);
    }


    /**
     * Removing from the end moves no elements; each element reaches the callback after it has left
     * the list.
     */
    public void clear(ElementCallback callback) {
        int len = size();
        for (int i = len - 1; i >= 0; i--) {
            T val = remove(i);
            callback.call(val);
        }
    }

    private static final long serialVersionUID = 8655669528273139819L;
}
