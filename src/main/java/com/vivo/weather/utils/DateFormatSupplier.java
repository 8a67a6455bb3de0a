/*
 * Returns a new formatter for the pattern "yyyy-MM-dd HH:mm" on each get() call. The integer given
 * to the constructor picks either a java.time DateTimeFormatter or a SimpleDateFormat tied to one
 * locale.
 */
package com.vivo.weather.utils;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.Supplier;

public final class DateFormatSupplier implements Supplier {
    public final int formatType;
    public DateFormatSupplier(final int formatType) {
        this.formatType = formatType;
    }

    @Override
    public final Object get() {
        // Type 0 gets the system default zone, and type 4 has no zone. Types 1, 2 and 3 use the
        // default, US and ENGLISH locales, and any other value falls back to the same result as
        // type 1. Callers must cast the raw Object to the type they expect.
        switch (this.formatType) {
            case 0: {
                return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());
            }
            case 1: {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            }
            case 2: {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            }
            case 3: {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            }
            case 4: {
                return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            }
            default: {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            }
        }
    }
}
