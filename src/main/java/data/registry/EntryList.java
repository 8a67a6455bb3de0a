/*
 * Picks the list type by kind: 1 gives a CopyOnWriteArrayList whose iterators see a snapshot, and
 * any other value gives an ArrayList.
 */
package data.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EntryList {
    public final List items;

    public EntryList(int kind) {
        if (kind != 1) {
            items = new ArrayList<>();
            return;
        }
        items = new CopyOnWriteArrayList<>();
    }

}
