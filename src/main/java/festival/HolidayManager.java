/*
 * Sets up festival lookups against the calendar's holiday provider and decodes the provider's JSON
 * holiday data. The constructor creates the query handler and store and caches the calendar
 * provider's version code in a static HoverUtils field. It also reads an optional whitelist of
 * festival names from the app's meta-data. queryFestivals sends a query whose URI and projection
 * depend on whether that version is new enough; FestivalQueryHandler reads the result and, for
 * older providers, calls parseFestivals on each JSON blob. parseFestivals keeps only the requested
 * language and Julian-day range and applies the whitelist.
 */
package festival;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.lunar.FestivalStore;
import app.utils.JulianDayCalendar;

import hover.helper.HoverUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import model.AlertInfo;

import query.QueryExecutor;
import query.QueryParams;

public final class HolidayManager {
    static final String TAG = "CalendarSDK-FestivalManger";
    /**
     * Projection for newer providers; FestivalQueryHandler reads position 0 as the name and 1 as
     * the Julian day, so the order matters.
     */
    public static final String[] columns = {"nameShort", "startJulianDay", "priority", "showUnderDate"};
    public final Context context;
    public final FestivalQueryHandler queryHandler;
    public final FestivalStore store;
    /**
     * Julian day to AlertInfo; each successful token-4 query replaces it as a whole, and a failing
     * one reads it back.
     */
    public final HashMap festivalCache;
    /**
     * Chooses between the per-day column query and the JSON blob query.
     */
    public final boolean versionSupported;
    /**
     * Stays null unless meta-data names a non-empty string array; when set, parseFestivals keeps
     * only names it contains.
     */
    public ArrayList whiteList = null;
    /**
     * Shared yyyyMMdd format used by the token-4 path of FestivalQueryHandler.
     */
    public final SimpleDateFormat dateFormat;
    public final Uri HOLIDAY_URI_INSTANCE_BYDAY;

    public HolidayManager(Context context) {
        Uri.parse("content://com.vivo.calendar/holidays");
        Uri.parse("content://com.vivo.calendar.holiday/holiday_instances");
        this.HOLIDAY_URI_INSTANCE_BYDAY = Uri.parse("content://com.vivo.calendar.holiday/holiday_instances/byday");
        FestivalQueryHandler festivalQueryHandler = new FestivalQueryHandler(this, context);
        this.queryHandler = festivalQueryHandler;
        FestivalStore festivalStore = new FestivalStore(context);
        this.store = festivalStore;
        this.context = context;
        this.festivalCache = new HashMap();
        // 0 means not looked up yet; the result, or -1 when the package is missing, is stored in
        // the static field so later instances skip the PackageManager call.
        if (HoverUtils.calendarVersionCode == 0) {
            int versionCode = -1;
            // the package is only looked up when its name is not blank
            int index = 0;
            while (index < 30 && Character.isWhitespace("com.android.providers.calendar".charAt(index))) {
                index++;
            }
            if (index < 30) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.providers.calendar", 0);
                    if (packageInfo != null) {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    VLog.e("AppUtils", "fail to get app version code, exception is ", e);
                }
            }
            HoverUtils.calendarVersionCode = versionCode;
        }
        // A failed lookup leaves -1, which falls below 41360 and selects the JSON blob path.
        this.versionSupported = HoverUtils.calendarVersionCode >= 41360;
        this.dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled;
            // festival_white_list holds a string-array resource id, and getInt gives 0 when the
            // key is absent, which skips the whitelist.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle != null) {
                int i = bundle.getInt("festival_white_list");
                if (i != 0) {
                    String[] stringArray = context.getResources().getStringArray(i);
                    if (stringArray != null && stringArray.length > 0) {
                        this.whiteList = new ArrayList(Arrays.asList(stringArray));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e(TAG, "initFestivalWhiteList: ", e);
        }
    }

    /**
     * Asks the calendar's holiday provider for the festivals of the Julian days pageIndex..pageSize
     * of info; the query handler hands them to info.callback (token 1). Providers that support it
     * are asked by column for those days, older ones for their holidays JSON blob.
     */
    public void queryFestivals(FestivalQueryInfo info) {
        QueryParams params = new QueryParams();
        params.queryType = 1;
        params.delegate = info;
        params.handler = queryHandler.handler;
        params.resolver = context.getContentResolver();
        if (versionSupported) {
            // Appends the first and last Julian day as path segments, for example days 100 and 106
            // give byday/100/106.
            params.uri = HOLIDAY_URI_INSTANCE_BYDAY.buildUpon().appendPath(String.valueOf(info.pageIndex))
                    .appendPath(String.valueOf(info.pageSize)).build();
            params.projection = columns;
        } else {
            // The older holidays URI gets no projection; the handler reads its filecontent column
            // as a JSON blob.
            params.uri = Uri.parse("content://com.vivo.calendar/holidays");
        }
        QueryExecutor.run(params);
    }

    /**
     * With a map, days are looked up or added by Julian day and the returned list stays empty;
     * with null, each new day is appended to the returned list. Only the JSONObject constructor
     * can throw JSONException, so unparseable text returns an empty list.
     */
    public static ArrayList parseFestivals(HolidayManager holidayManager, FestivalQueryInfo festivalQueryInfo, HashMap map, byte[] bArr) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(new String(bArr));
            JSONArray optJSONArray = jSONObject.optJSONArray("years");
            if (optJSONArray == null) {
                VLog.d(TAG, "parseFestivalsFromJson has no data == years");
                return arrayList;
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("languages");
            if (optJSONArray2 == null) {
                VLog.d(TAG, "parseFestivalsFromJson has no data == languages");
                return arrayList;
            }
            // i ends at the requested language's position in languages, or at the array length
            // when it is absent, and selects the matching entry of each holiday's names array.
            int i = 0;
            while (true) {
                if (i >= optJSONArray2.length()) {
                    break;
                } else if (TextUtils.equals(festivalQueryInfo.language, optJSONArray2.optString(i))) {
                    break;
                } else {
                    i++;
                }
            }
            // The range's first and last Julian days are turned into years so only year blocks
            // that can hold matching holidays are read.
            JulianDayCalendar julianDayCalendar = new JulianDayCalendar();
            julianDayCalendar.setJulianDay(festivalQueryInfo.pageIndex);
            int startYear = julianDayCalendar.getYear();
            julianDayCalendar.setJulianDay(festivalQueryInfo.pageSize);
            int endYear = julianDayCalendar.getYear();
            int i2 = 0;
            while (true) {
                if (i2 >= optJSONArray.length()) {
                    break;
                }
                JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                if (optJSONObject == null) {
                    i2++;
                    continue;
                }
                String optString = optJSONObject.optString("year");
                try {
                    // A missing year gives an empty string from optString, and any non-numeric
                    // year throws NumberFormatException, caught below so only that year is
                    // skipped.
                    int parseInt = Integer.parseInt(optString);
                    if (parseInt >= startYear && parseInt <= endYear) {
                        JSONArray optJSONArray3 = optJSONObject.optJSONArray("holidays");
                        if (optJSONArray3 == null) {
                            VLog.e(TAG, "parseFestivalsFromJson has no data == holidays for year " + optString);
                        } else {
                            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                                JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i3);
                                if (optJSONObject2 == null) {
                                    continue;
                                }
                                String optString2 = optJSONObject2.optString("startDates");
                                String[] split = optString2.split("-");
                                try {
                                    if (split.length != 3) {
                                        VLog.e(TAG, "parseFestivalsFromJson startDates invalid == " + optString2);
                                    } else {
                                        int parseInt2 = Integer.parseInt(split[0]);
                                        int parseInt3 = Integer.parseInt(split[1]);
                                        int parseInt4 = Integer.parseInt(split[2]);
                                        // startDates is year-month-day; a value that does not
                                        // split into three parts is logged and skipped, and
                                        // non-numeric parts skip just this holiday.
                                        int julianDay = JulianDayCalendar.toJulianDay(parseInt2, parseInt3, parseInt4);
                                        if (julianDay >= festivalQueryInfo.pageIndex) {
                                            // Past the end of the range the loop over this year's
                                            // holidays stops, so later holidays of that year are
                                            // not read; days before the range are passed over.
                                            if (julianDay > festivalQueryInfo.pageSize) {
                                                break;
                                            }
                                            JSONArray namesArray = optJSONObject2.optJSONArray("names");
                                            if (namesArray == null) {
                                                VLog.e(TAG, "parseFestivalsFromJson has no data == names for " + optString2);
                                                continue;
                                            }
                                            String optString3 = namesArray.optString(i);
                                            AlertInfo alertInfo = null;
                                            if (map != null) {
                                                alertInfo = (AlertInfo) map.get(Integer.valueOf(julianDay));
                                            }
                                            if (alertInfo == null) {
                                                alertInfo = new AlertInfo();
                                                alertInfo.language = festivalQueryInfo.language;
                                                // Date is year*10000 + month*100 + day, so month 3
                                                // and day 7 add 307 and single-digit parts still
                                                // give the yyyyMMdd form.
                                                alertInfo.date = String.valueOf((parseInt2 * 10000) + (parseInt3 * 100) + parseInt4);
                                                if (map != null) {
                                                    map.put(Integer.valueOf(julianDay), alertInfo);
                                                } else {
                                                    arrayList.add(alertInfo);
                                                }
                                            }
                                            // Names are slash-separated with spaces removed; with
                                            // a whitelist each listed non-empty name is added,
                                            // otherwise the split replaces whatever names the
                                            // entry held.
                                            String[] split2 = optString3.replaceAll(" ", "").split("/");
                                            ArrayList arrayList2 = holidayManager.whiteList;
                                            if (arrayList2 != null && !arrayList2.isEmpty()) {
                                                for (String name : split2) {
                                                    if (!TextUtils.isEmpty(name)) {
                                                        if (holidayManager.whiteList != null && !holidayManager.whiteList.isEmpty() && !holidayManager.whiteList.contains(name)) {
                                                            continue;
                                                        }
                                                        alertInfo.addName(name);
                                                    }
                                                }
                                            } else {
                                                alertInfo.names = optString3.replaceAll(" ", "").split("/");
                                            }
                                        }
                                    }
                                } catch (NumberFormatException e3) {
                                    VLog.e(TAG, "parseFestivalsFromJson error", e3);
                                }
                            }
                        }
                    }
                } catch (NumberFormatException e4) {
                    VLog.e(TAG, "parseFestivalsFromJson error", e4);
                }
                i2++;
            }
        } catch (JSONException e5) {
            VLog.e(TAG, "parseFestivalsFromJson error", e5);
        }
        return arrayList;
    }
}
