package androidx.room;

import java.util.HashMap;

/**
 * Batches collected in one exposure pass, a from report type to its batch.
 */
public final class y_2 {
    public final HashMap a = new HashMap();
    public final int b;

    public y_2(int i) {
        this.b = i;
    }
}
