package androidx.room;

import java.util.HashMap;

/**
 * Batches collected in one exposure pass, batchesByType from report type to its batch.
 */
public final class ExposureBatchHolder {
    public final HashMap batchesByType = new HashMap();
    public final int b;

    public ExposureBatchHolder(int i) {
        this.b = i;
    }
}
