/*
 * Pairs an arbitrary value with an integer index as an immutable IndexedValue.
 */
package app.dialog;

import app.animation.IndexedValue;

public final class IndexedTag implements IndexedValue {
    public final int index;
    public final Object value;

    public IndexedTag(Object value, int index) {
        this.index = index;
        this.value = value;
    }
}
