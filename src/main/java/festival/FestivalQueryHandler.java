/*
 * Turns the cursors of finished festival queries into results, choosing a path by the query token.
 * Token 3 reads festival rows into the store of the HolidayManager given at construction. Tokens 1
 * and 4 need a FestivalQueryInfo cookie and answer its callback with AlertInfo lists. Providers
 * flagged by the manager's versionSupported return one row per festival name and Julian day; other
 * providers return a JSON blob that HolidayManager.parseFestivals decodes. Token 4 also replaces
 * the manager's festivalCache with the days it built, and falls back to that cache when reading
 * fails; each branch that reads a cursor closes it in a finally block.
 */
package festival;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.LogStringUtils;

import app.utils.JulianDayCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import callback.FestivalResultCallback;

import vivo.util.VLog;

import query.QueryHandlerBase;

import model.AlertInfo;

public final class FestivalQueryHandler extends QueryHandlerBase {
    /**
     * Shared with HolidayManager: its store, festivalCache, dateFormat and versionSupported are
     * read here, and its whiteList through parseFestivals.
     */
    public final HolidayManager manager;

    public FestivalQueryHandler(HolidayManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        HolidayManager holidayManager = this.manager;
        // Token 3 reports to the manager's store instead of a callback; the cookie is only checked
        // for null and passed to LogStringUtils.r.
        if (token == 3) {
            if (cookie == null) {
                VLog.e(HolidayManager.TAG, "OnDataLoadFinishListener is null");
                return;
            }
            LogStringUtils.r(cookie);
            if (cursor != null) {
                try {
                    // Columns are read by position (0 title, 1 start offset, 2 end offset, 3
                    // count), so the token-3 query must project them in that order.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    if (cursor.moveToFirst()) {
                        do {
                            FestivalItem festivalItem = new FestivalItem();
                            festivalItem.title = cursor.getString(0);
                            festivalItem.startOffset = cursor.getInt(1);
                            festivalItem.endOffset = cursor.getInt(2);
                            festivalItem.count = cursor.getInt(3);
                            arrayList.add(festivalItem);
                        } while (cursor.moveToNext());
                    }
                    // An empty cursor still reports an empty list as loaded, and returning inside
                    // try still runs the finally that closes the cursor.
                    holidayManager.store.onFestivalsLoaded(arrayList);
                    return;
                } catch (Exception e) {
                    VLog.e(HolidayManager.TAG, "read cursor catch exception, exception is ", e);
                    holidayManager.store.onLoadFailed(null);
                    return;
                } finally {
                    cursor.close();
                }
            } else {
                VLog.e(HolidayManager.TAG, "cursor is null");
                holidayManager.store.onLoadFailed(null);
                return;
            }
        } else if (!(cookie instanceof FestivalQueryInfo)) {
            VLog.e(HolidayManager.TAG, "Query for " + token + "  is error");
        } else {
            FestivalQueryInfo festivalQueryInfo = (FestivalQueryInfo) cookie;
            FestivalResultCallback festivalResultCallback = festivalQueryInfo.callback;
            if (festivalResultCallback == null) {
                VLog.e(HolidayManager.TAG, "Query for " + token + "  is error, OnFestivalGotListener is null");
            } else if (cursor == null) {
                VLog.e(HolidayManager.TAG, "Query for " + token + " cursor is null");
                // A null cursor gives the callback an empty list, not null.
                festivalResultCallback.onFestivalGot(new ArrayList(0));
            } else if (token == 4) {
                HashMap hashMap = holidayManager.festivalCache;
                JulianDayCalendar julianDayCalendar = new JulianDayCalendar();
                Date date = new Date();
                HashMap hashMap2 = new HashMap();
                // Pre-builds one AlertInfo per Julian day from pageIndex through pageSize
                // inclusive, dated with the shared yyyyMMdd format; for example, pageIndex 100 and
                // pageSize 102 give keys 100, 101 and 102, and if pageIndex exceeds pageSize the
                // map stays empty.
                for (int pageIndex = festivalQueryInfo.pageIndex; pageIndex <= festivalQueryInfo.pageSize; pageIndex++) {
                    AlertInfo alertInfo = new AlertInfo();
                    julianDayCalendar.setJulianDay(pageIndex);
                    date.setTime(julianDayCalendar.toMillis());
                    alertInfo.date = holidayManager.dateFormat.format(date);
                    alertInfo.language = festivalQueryInfo.language;
                    hashMap2.put(Integer.valueOf(pageIndex), alertInfo);
                }
                try {
                    if (holidayManager.versionSupported) {
                        VLog.d(HolidayManager.TAG, "Query for " + token + " cursor count:" + cursor.getCount());
                        if (cursor.moveToFirst()) {
                            do {
                                // Column 1 is the row's Julian day and column 0 its name, matching
                                // HolidayManager.columns; rows for days outside the pre-built
                                // range are dropped, and several rows for one day add several
                                // names.
                                AlertInfo alertInfo2 = (AlertInfo) hashMap2.get(Integer.valueOf(cursor.getInt(1)));
                                if (alertInfo2 != null) {
                                    alertInfo2.addName(cursor.getString(0));
                                }
                            } while (cursor.moveToNext());
                            // Only the first day of the range goes to the callback, as a
                            // one-element list, while every day is kept for the cache below; when
                            // the range is empty no callback is made.
                            if (hashMap2.containsKey(Integer.valueOf(festivalQueryInfo.pageIndex))) {
                                AlertInfo alertInfo3 = (AlertInfo) hashMap2.get(Integer.valueOf(festivalQueryInfo.pageIndex));
                                ArrayList arrayList2 = new ArrayList();
                                arrayList2.add(alertInfo3);
                                VLog.d(HolidayManager.TAG, "Query for " + token + ", onFestivalGot " + Arrays.toString(alertInfo3.names));
                                festivalResultCallback.onFestivalGot(arrayList2);
                            }
                        } else {
                            VLog.d(HolidayManager.TAG, "Query for " + token + ", onFestivalGot null");
                            festivalResultCallback.onFestivalGot(new ArrayList(0));
                        }
                    } else if (cursor.moveToFirst()) {
                        JulianDayCalendar julianDayCalendar2 = new JulianDayCalendar();
                        do {
                            // Each non-empty filecontent blob is parsed into the same pre-built
                            // map, keyed by Julian day.
                            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("filecontent"));
                            if (blob != null && blob.length > 0) {
                                HolidayManager.parseFestivals(holidayManager, festivalQueryInfo, hashMap2, blob);
                            }
                        } while (cursor.moveToNext());
                        if (hashMap2.containsKey(Integer.valueOf(festivalQueryInfo.pageIndex))) {
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.add((AlertInfo) hashMap2.get(Integer.valueOf(festivalQueryInfo.pageIndex)));
                            festivalResultCallback.onFestivalGot(arrayList3);
                        }
                    } else {
                        VLog.d(HolidayManager.TAG, "Query for " + token + " cursor count:" + cursor.getCount());
                        festivalResultCallback.onFestivalGot(new ArrayList(0));
                    }
                    // The cache is replaced only after a read without exceptions, so the catch
                    // below can still serve the previous query's entry for the same first day.
                    hashMap.clear();
                    hashMap.putAll(hashMap2);
                } catch (Exception e2) {
                    VLog.e(HolidayManager.TAG, "Query for " + token + " exception ", e2);
                    // On failure the last successful token-4 result is used if it holds this first
                    // day; otherwise the callback gets an empty list.
                    if (hashMap.containsKey(Integer.valueOf(festivalQueryInfo.pageIndex))) {
                        ArrayList arrayList4 = new ArrayList();
                        arrayList4.add((AlertInfo) hashMap.get(Integer.valueOf(festivalQueryInfo.pageIndex)));
                        festivalResultCallback.onFestivalGot(arrayList4);
                    } else {
                        festivalResultCallback.onFestivalGot(new ArrayList(0));
                    }
                } finally {
                    cursor.close();
                }
            } else if (token == 1) {
                if (holidayManager.versionSupported) {
                    try {
                        if (cursor.moveToFirst()) {
                            JulianDayCalendar julianDayCalendar3 = new JulianDayCalendar();
                            Date date2 = new Date();
                            DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            // LinkedHashMap keeps days in the order their first row appears, so
                            // the result follows the provider's row order; each day gets one
                            // AlertInfo, further rows only add names, and these entries get no
                            // language.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            do {
                                int julianDay = cursor.getInt(1);
                                AlertInfo alertInfo4 = (AlertInfo) linkedHashMap.get(Integer.valueOf(julianDay));
                                if (alertInfo4 == null) {
                                    alertInfo4 = new AlertInfo();
                                    julianDayCalendar3.setJulianDay(julianDay);
                                    date2.setTime(julianDayCalendar3.toMillis());
                                    alertInfo4.date = simpleDateFormat.format(date2);
                                    linkedHashMap.put(Integer.valueOf(julianDay), alertInfo4);
                                }
                                alertInfo4.addName(cursor.getString(0));
                            } while (cursor.moveToNext());
                            ArrayList arrayList5 = new ArrayList(linkedHashMap.size());
                            arrayList5.addAll(linkedHashMap.values());
                            festivalResultCallback.onFestivalGot(arrayList5);
                        } else {
                            VLog.e(HolidayManager.TAG, "Query for " + token + "  cursor count:" + cursor.getCount());
                            festivalResultCallback.onFestivalGot(new ArrayList(0));
                        }
                    } catch (Exception e3) {
                        VLog.e(HolidayManager.TAG, "Query for " + token + " read cursor catch exception, exception is ", e3);
                        // A read error on this path gives the callback null, where the other paths
                        // give an empty list.
                        festivalResultCallback.onFestivalGot(null);
                    } finally {
                        cursor.close();
                    }
                } else {
                    try {
                        if (cursor.moveToFirst()) {
                            ArrayList arrayList6 = new ArrayList();
                            do {
                                byte[] blob2 = cursor.getBlob(cursor.getColumnIndexOrThrow("filecontent"));
                                if (blob2 != null && blob2.length > 0) {
                                    // Each non-empty blob replaces the list instead of adding to
                                    // it, so with several rows the last non-empty blob decides the
                                    // result; a null map makes parseFestivals return new AlertInfo
                                    // entries.
                                    arrayList6 = HolidayManager.parseFestivals(holidayManager, festivalQueryInfo, null, blob2);
                                }
                            } while (cursor.moveToNext());
                            festivalResultCallback.onFestivalGot(arrayList6);
                        } else {
                            festivalResultCallback.onFestivalGot(new ArrayList());
                        }
                    } catch (Exception e4) {
                        VLog.e(HolidayManager.TAG, "Query for TOKEN_QUERY_FESTIVAL read cursor catch exception, exception is ", e4);
                        festivalResultCallback.onFestivalGot(new ArrayList());
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
    }
}
