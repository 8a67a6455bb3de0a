/*
 * Walks an object array in order as a reusable iterator. Its available flag is switched off by the
 * owning ArrayIterable when another iterator is handed out, and a disabled iterator throws on
 * hasNext and next. Removal is never supported.
 */
package vertex;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, Iterable {
    public final Object[] items;
    public int index;
    /**
     * Cleared by ArrayIterable to invalidate this iterator; set back to true, with index reset to
     * 0, when the iterator is handed out again.
     */
    public boolean available = true;

    public ArrayIterator(Object[] array) {
        this.items = array;
    }

    public final boolean hasNext() {
        if (this.available) {
            return this.index < this.items.length;
        } else {
            throw new SymeNoRuntimeException("#iterator() cannot be used nested.");
        }
    }

    /**
     * Returning itself lets the iterator be used directly in a for-each loop, which then shares
     * its position.
     */
    public final Iterator iterator() {
        return this;
    }

    public final Object next() {
        // The bounds check comes first, so an exhausted iterator reports NoSuchElementException
        // with the index even when it is disabled.
        if (this.index >= this.items.length) {
            throw new NoSuchElementException(String.valueOf(this.index));
        } else if (this.available) {
            Object[] objArr = this.items;
            int i = this.index;
            this.index = i + 1;
            return objArr[i];
        } else {
            throw new SymeNoRuntimeException("#iterator() cannot be used nested.");
        }
    }

    public final void remove() {
        throw new SymeNoRuntimeException("Remove not allowed.");
    }
}
