/*
 * Holds the time the record was created and a set of keys that starts empty.
 */
package app.wrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public final class CouponAdRecord {
    public final Date createdTime = Calendar.getInstance().getTime();
    public final HashSet shownAdKeys = new HashSet();

    public CouponAdRecord() {
    }
}
