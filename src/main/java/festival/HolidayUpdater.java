/*
 * Fetches holiday data from a remote service and turns it into AlertInfo entries for the set
 * request and listener. run picks a host from a system property or from DomainHelper's
 * subscribe-key sources, asks the service for the data version and file URL, downloads the file
 * and hands it to parseJson. parseJson keeps holidays of the request's language whose yyyyMMdd
 * date lies between request.startDate and request.endDate. request must be set before run; the
 * listener receives the list from run, or null from parseJson when the data is malformed.
 */
package festival;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import app.expose.ViewExposeUtils;

import domain2.DomainFileSource;
import domain2.DomainHelper;
import domain2.DomainSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pager.StringHelper;

import sysprop.SystemPropertyUtils;

import callback.FestivalResultCallback;

import vivo.util.VLog;

import model.AlertInfo;
import model.CacheDataHolder;

public final class HolidayUpdater implements Runnable {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    /**
     * Read without null checks by run and parseJson: area picks the country parameter, language
     * the names column, and startDate and endDate the date range as integer strings.
     */
    public FestivalQueryInfo request;
    /**
     * May be null; every delivery checks it first.
     */
    public FestivalResultCallback listener;

    public HolidayUpdater(Context context) {
        this.context = context;
    }

    /**
     * A structural gap aborts the whole parse: a missing version, languages or years, a non-object
     * year or holiday, an unusable date or an empty name makes the listener get null and returns
     * null, which run does not deliver again.
     */
    public final ArrayList parseJson(String json) {
        ArrayList arrayList;
        VLog.d("CalendarSDK", "jsonParser");
        try {
            // startDate and endDate must parse as integers; a bad value throws
            // NumberFormatException into the catch below, as a non-numeric date part does.
            int startDate = Integer.valueOf(this.request.startDate);
            int endDate = Integer.valueOf(this.request.endDate);
            JSONObject jSONObject = new JSONObject(json);
            if (JSONObject.NULL.equals(jSONObject)) {
                FestivalResultCallback festivalResultCallback = this.listener;
                if (festivalResultCallback != null) {
                    festivalResultCallback.onFestivalGot(null);
                }
                return null;
            }
            VLog.d("CalendarSDK", "System.currentTimeMillis()--" + System.currentTimeMillis());
            String optString = jSONObject.optString("version");
            JSONArray optJSONArray = jSONObject.optJSONArray("languages");
            // The version is only checked for being non-empty.
            if ("".equals(optString) || optJSONArray == null) {
                FestivalResultCallback festivalResultCallback2 = this.listener;
                if (festivalResultCallback2 != null) {
                    festivalResultCallback2.onFestivalGot(null);
                }
                return null;
            }
            // If the request language is not listed, both the index and language end at the last
            // language, so that language is used instead.
            int length = optJSONArray.length() - 1;
            String language = "";
            int i = 0;
            while (true) {
                if (i >= optJSONArray.length()) {
                    break;
                }
                language = optJSONArray.optString(i);
                if (TextUtils.equals(language, this.request.language)) {
                    length = i;
                    break;
                }
                i++;
            }
            VLog.d("CalendarSDK", "language: " + language + ", index: " + length);
            JSONArray optJSONArray2 = jSONObject.optJSONArray("years");
            if (optJSONArray2 == null) {
                FestivalResultCallback festivalResultCallback3 = this.listener;
                if (festivalResultCallback3 != null) {
                    festivalResultCallback3.onFestivalGot(null);
                }
                return null;
            }
            arrayList = new ArrayList();
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                JSONObject optJSONObject = optJSONArray2.optJSONObject(i2);
                if (optJSONObject == null) {
                    FestivalResultCallback festivalResultCallback4 = this.listener;
                    if (festivalResultCallback4 != null) {
                        festivalResultCallback4.onFestivalGot(null);
                    }
                    return null;
                }
                JSONArray optJSONArray3 = optJSONObject.optJSONArray("holidays");
                if (optJSONArray3 == null) {
                    FestivalResultCallback festivalResultCallback5 = this.listener;
                    if (festivalResultCallback5 != null) {
                        festivalResultCallback5.onFestivalGot(null);
                    }
                    return null;
                }
                int length3 = optJSONArray3.length();
                for (int i3 = 0; i3 < length3; i3++) {
                    JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i3);
                    if (optJSONObject2 == null) {
                        FestivalResultCallback festivalResultCallback6 = this.listener;
                        if (festivalResultCallback6 != null) {
                            festivalResultCallback6.onFestivalGot(null);
                        }
                        return null;
                    }
                    String optString2 = optJSONObject2.optString("startDates");
                    JSONArray optJSONArray4 = optJSONObject2.optJSONArray("names");
                    // A holiday with no startDates or no names is skipped, not treated as an
                    // error.
                    if (!"".equals(optString2) && optJSONArray4 != null) {
                        String[] split = optString2.split("-");
                        // Year Y, month 3 and day 7 give Y*10000 + 307; a value not of three parts
                        // becomes -1, which aborts below.
                        int intValue = split.length == 3 ? (Integer.valueOf(split[0]).intValue() * 10000) + (Integer.valueOf(split[1]).intValue() * 100) + Integer.valueOf(split[2]).intValue() : -1;
                        String optString3 = optJSONArray4.optString(length);
                        // language is empty when the languages array is empty, and then length is
                        // -1, so the name lookup also gives an empty string.
                        if ("".equals(language) || "".equals(optString3) || -1 == intValue) {
                            FestivalResultCallback festivalResultCallback7 = this.listener;
                            if (festivalResultCallback7 != null) {
                                festivalResultCallback7.onFestivalGot(null);
                            }
                            return null;
                        } else if (intValue >= startDate && intValue <= endDate) {
                            AlertInfo alertInfo = new AlertInfo();
                            alertInfo.language = language;
                            String country = this.request.area;
                            alertInfo.date = "" + intValue;
                            alertInfo.names = optString3.replaceAll(" ", "").split("/");
                            arrayList.add(alertInfo);
                        }
                    }
                }
            }
            return arrayList;
        } catch (JSONException | NumberFormatException e) {
            VLog.e("CalendarSDK", "fail to json parser, exception is ", e);
            FestivalResultCallback festivalResultCallback8 = this.listener;
            if (festivalResultCallback8 != null) {
                festivalResultCallback8.onFestivalGot(null);
            }
            return null;
        }
    }

    @Override
    public final void run() {
        ArrayList arrayList = null;
        String baseUrl;
        // A non-empty host property is used in place of the https host built from the domain
        // lookup below.
        String hostProperty = SystemPropertyUtils.getSystemProperty("com.evmerel.calendar.holiday.host", "");
        if (!"".equals(hostProperty)) {
            baseUrl = StringHelper.concatTwo(hostProperty, "/clientReq/holiday/holiday?");
        } else {
            DomainHelper domainHelper = DomainHelper.getInstance();
            String host = "";
            String productCust = "";
            try {
                // Read by reflection; only the values N or unknown, in any case, preset the
                // fallback host, which a subscribe key found below replaces.
                productCust = (String) SystemPropertyUtils.systemPropertiesClass.getMethod("get", String.class).invoke(null, "persist.sys.vivo.product.cust");
            } catch (Exception e) {
                // the property stays empty when it cannot be read
            }
            if ("N".equalsIgnoreCase(productCust) || "unknown".equalsIgnoreCase(productCust)) {
                host = "subscribe.holiday.example";
            }
            // repoMap lives on the shared DomainHelper instance, so creating and caching the
            // source list happens under its lock; the list is built once per package name and then
            // reused.
            synchronized (domainHelper) {
                if (domainHelper.context == null) {
                    VLog.e("DomainHelper", "ctx is null when getDomain");
                } else if (!TextUtils.isEmpty("calendar_subscribe_key")) {
                    if (domainHelper.repoMap == null) {
                        domainHelper.repoMap = new HashMap();
                    }
                    List repoList = (List) domainHelper.repoMap.get("com.evmerel.calendar");
                    if (repoList == null) {
                        VLog.d("DomainHelper",
                                "Create Repo List By packageName:com.evmerel.calendar,key:calendar_subscribe_key");
                        ArrayList newRepoList = new ArrayList();
                        repoList = newRepoList;
                        // The first source's type follows DomainHelper.useFileSource; a second
                        // source of type 0 is always appended after it.
                        if (DomainHelper.useFileSource) {
                            newRepoList.add(new DomainFileSource(domainHelper, "com.evmerel.calendar", 1));
                        } else {
                            newRepoList.add(new DomainFileSource(domainHelper, "com.evmerel.calendar", 0));
                        }
                        newRepoList.add(new DomainFileSource(domainHelper, "com.evmerel.calendar", 0));
                        domainHelper.repoMap.put("com.evmerel.calendar", repoList);
                    }
                    String domain = null;
                    // Sources are tried in order; one that fails to load is skipped, and the first
                    // non-empty subscribe key becomes the host.
                    for (DomainSource source : (List<DomainSource>) repoList) {
                        if (!source.load()) {
                            continue;
                        }
                        domain = source.getSubscribeKey();
                        if (!TextUtils.isEmpty(domain)) {
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(domain)) {
                        domain = "";
                    }
                    if (!TextUtils.isEmpty(domain) && !"".equals(domain)) {
                        host = domain;
                    }
                } else {
                    VLog.e("DomainHelper", "key is empty");
                }
            }
            // With neither a key nor the preset, host stays empty and the URL has no host part.
            baseUrl = StringHelper.concatThree("https://", host, "/clientReq/holiday/holiday?");
        }
        String countryParam = CacheDataHolder.getCountry(this.request.area);
        // The country code falls back to a second product property when the region property is
        // unknown.
        String systemProperty = SystemPropertyUtils.getSystemProperty("ro.product.country.region", "unknown");
        if ("unknown".equals(systemProperty)) {
            systemProperty = SystemPropertyUtils.getSystemProperty("ro.product.customize.bbk", "unknown");
        }
        String country = this.request.area;
        // The request sends dataVer=0; a reply dataVer of "0" is logged as unchanged and nothing
        // is downloaded.
        String response = ViewExposeUtils.fetchRemoteData(this.context, LogStringUtils.i(baseUrl, "country=", countryParam, "&dataVer=0&countrycode=", systemProperty));
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                if (!JSONObject.NULL.equals(jSONObject)) {
                    // Only stat "200" goes further; resList carries the data version and the URL
                    // of the holiday file.
                    if ("200".equals(jSONObject.optString("stat"))) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("resList");
                        if (optJSONObject != null) {
                            String trim = optJSONObject.optString("dataVer").trim();
                            if (trim.equals("0")) {
                                VLog.d("CalendarSDK", "dataVer requested is same as reponsed");
                            } else {
                                String fetchRemoteData = ViewExposeUtils.fetchRemoteData(this.context, optJSONObject.optString("url"));
                                // The download is parsed only when both it and dataVer are
                                // non-empty; otherwise only a log line is written.
                                if (TextUtils.isEmpty(fetchRemoteData) || "".equals(trim)) {
                                    VLog.d("CalendarSDK", "update holiday..");
                                } else {
                                    arrayList = parseJson(fetchRemoteData);
                                }
                            }
                        }
                    } else {
                        VLog.d("CalendarSDK", "not update holiday,msg " + jSONObject.optString("msg"));
                    }
                }
            } catch (JSONException e) {
                VLog.e("CalendarSDK", "fail to do update holiday, exception is ", e);
            }
        }
        FestivalResultCallback festivalResultCallback = this.listener;
        // An empty list is still delivered; a null list, from no update or a failed parse that
        // already reported null, is not.
        if (festivalResultCallback != null && arrayList != null) {
            festivalResultCallback.onFestivalGot(arrayList);
        }
    }
}
