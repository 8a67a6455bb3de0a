/*
 * Formats and parses dates with per-thread cached formatters, so each thread reuses its own
 * SimpleDateFormat or DateTimeFormatter instead of building one per call. The pattern-taking
 * methods re-apply their pattern to the cached SimpleDateFormat on every call, so its pattern is
 * whatever the last caller on that thread set. The epoch and zoned methods use the cached
 * DateTimeFormatter only when its zone string equals the requested zone's. Otherwise they build a
 * fresh formatter with the fixed yyyy-MM-dd HH:mm pattern in that zone.
 */
package com.vivo.weather.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatUtils {
    public static ThreadLocal zonedFormatter = ThreadLocal.withInitial(new DateFormatSupplier(0));
    public static ThreadLocal simpleDateFormatter = ThreadLocal.withInitial(new DateFormatSupplier(1));

    public static final ThreadLocal englishDateFormatter;

    static {
        // The formatter of kind 2 is created but not kept
        ThreadLocal.withInitial(new DateFormatSupplier(2));
        englishDateFormatter = ThreadLocal.withInitial(new DateFormatSupplier(3));
    }

    public static String formatDate(String pattern, Date date) {
        // applyPattern changes the shared per-thread instance, so the format call below uses this
        // call's pattern. A new default-locale formatter is built only when the thread's slot
        // holds null.
        if (simpleDateFormatter.get() != null) {
            ((SimpleDateFormat) simpleDateFormatter.get()).applyPattern(pattern);
            return ((SimpleDateFormat) simpleDateFormatter.get()).format(date);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateEnglish(String pattern, Date date) {
        ThreadLocal threadLocal = englishDateFormatter;
        if (threadLocal.get() != null) {
            ((SimpleDateFormat) threadLocal.get()).applyPattern(pattern);
            return ((SimpleDateFormat) threadLocal.get()).format(date);
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String formatEpochMillis(long millis, ZoneId zoneId) {
        Instant i = Instant.ofEpochMilli(millis);
        // The cached formatter is reused only if it has a zone whose string form matches zoneId's.
        // For example, a cached Asia/Shanghai formatter asked for UTC falls through to a new
        // formatter, and so does one with no zone.
        if (zonedFormatter.get() == null || ((DateTimeFormatter) zonedFormatter.get()).getZone() == null || !TextUtils.equals(((DateTimeFormatter) zonedFormatter.get()).getZone().toString(), zoneId.toString())) {
            return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zoneId).format(i);
        }
        return ((DateTimeFormatter) zonedFormatter.get()).format(i);
    }

    public static Date parseDate(String pattern, String date) throws ParseException {
        if (simpleDateFormatter.get() != null) {
            SimpleDateFormat simpleDateFormatter2 = (SimpleDateFormat) simpleDateFormatter.get();
            simpleDateFormatter2.applyPattern(pattern);
            return simpleDateFormatter2.parse(date);
        }
        // The one-argument constructor uses the default locale implicitly, matching formatDate's
        // fallback.
        return new SimpleDateFormat(pattern).parse(date);
    }

    public static ZonedDateTime parseZonedDateTime(String text, ZoneId zoneId) {
        if (zonedFormatter.get() == null || ((DateTimeFormatter) zonedFormatter.get()).getZone() == null || !TextUtils.equals(((DateTimeFormatter) zonedFormatter.get()).getZone().toString(), zoneId.toString())) {
            return ZonedDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zoneId));
        }
        // withZone returns a new formatter and leaves the cached one unchanged; since the zones
        // already match here, this only pins the parse zone.
        return ZonedDateTime.parse(text, ((DateTimeFormatter) zonedFormatter.get()).withZone(zoneId));
    }
}
