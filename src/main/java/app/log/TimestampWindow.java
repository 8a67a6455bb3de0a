/*
 * Keeps the elapsed-realtime stamps of recent events under a private lock, so that count() tells
 * how many happened in roughly the last second. record appends the new stamp and then trims old
 * stamps from the front of the list.
 */
package app.log;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import com.torviria.core.utils.VCollectionUtils;

public final class TimestampWindow {
    public final ArrayList timestamps = new ArrayList();
    public final Object lock = new Object();

    public final void record() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        synchronized (this.lock) {
            this.timestamps.add(Long.valueOf(elapsedRealtime));
            ArrayList arrayList = this.timestamps;
            if (VCollectionUtils.isEmpty(arrayList)) {
                return;
            }
            // Trims from the oldest end. Nulls and stamps more than 1000 ms from now are removed,
            // and the scan stops at the first recent stamp. Example: stamps 0, 400 and 1300,
            // recorded at 1300, leave 400 and 1300.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next == null) {
                    it.remove();
                } else if (next instanceof Long) {
                    if (Math.abs(elapsedRealtime - ((Long) next).longValue()) > 1000) {
                        it.remove();
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public final int count() {
        synchronized (this.lock) {
            return this.timestamps.size();
        }
    }
}
