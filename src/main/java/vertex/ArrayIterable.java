/*
 * Hands out one of two reusable iterators over the same array on each iterator() call, alternating
 * between them and disabling the other one. Only the most recently returned iterator may be used.
 */
package vertex;

import java.util.Iterator;

public final class ArrayIterable implements Iterable {
    public final Object[] items;
    public ArrayIterator first;
    public ArrayIterator second;

    public ArrayIterable(Object[] items) {
        this.items = items;
    }

    public final Iterator iterator() {
        // Both iterators are created on the first call and reused after that.
        if (this.first == null) {
            this.first = new ArrayIterator(this.items);
            this.second = new ArrayIterator(this.items);
        }
        // Example: call one returns first, call two returns second and disables first, and call
        // three resets first and returns it.
        if (this.first.available) {
            this.second.index = 0;
            this.second.available = true;
            this.first.available = false;
            return this.second;
        }
        this.first.index = 0;
        this.first.available = true;
        this.second.available = false;
        return this.first;
    }
}
