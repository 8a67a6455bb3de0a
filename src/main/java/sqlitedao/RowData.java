/*
 * Wraps one row's column values and reads them as strings or longs, returning defaults for absent
 * keys; values must be set before any read.
 */
package sqlitedao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RowData {

    public LinkedHashMap values;
    public ArrayList rows;

    public long getLong(String key) {
        // A missing key, a null value or unparsable text gives -1, and decimals truncate, so
        // "12.9" gives 12.
        double v = -1;
        String value = getString(key, String.valueOf(v));
        if (!TextUtils.isEmpty(value)) {
            try {
                v = Double.parseDouble(value);
            } catch (Throwable throwable) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("RowData", throwable);
            }
        }
        return (long) v;
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        if (value != null)
            return String.valueOf(value);
        return defaultValue;
    }
}
