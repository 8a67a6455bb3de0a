/*
 * Handles the server reply to a city subscription request, and also holds one shared set of header
 * settings. A listener built with the constructors carries a subscription mark, a flag and an area
 * id. Its onResponse parses the JSON reply. When retcode and status are both 0, it updates the
 * noticemark column of the matching row through the city content provider. When retcode is
 * non-zero or parsing fails, it logs, and it reports only when flag is 0. The getInstance
 * singleton is refreshed instead by update, which copies values from a NetworkConfig, and its
 * domain list is read through getList.
 */
package network.config;

import pager.StringHelper;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;

import com.android.volley.Response;

import app.ui.CityOrderTable;

import app.gartavia.NetworkConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 城市订阅回调
 */
public final class NoticeCityCallback implements Response.Listener {
    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so that the
     * unsynchronized null check sees the published object.
     */
    public static volatile NoticeCityCallback instance;
    /**
     * In onResponse, 1 writes "1" to noticemark and 0 writes an empty string. Any other value puts
     * nothing into the update values. In the singleton it holds the config's ping time.
     */
    public int noticeMark;
    /**
     * onResponse casts this to Context to reach the content resolver. getList and update cast it
     * to a List. The singleton starts it as a CopyOnWriteArrayList.
     */
    public Object context; // Context or List<String>
    /**
     * Reports in onResponse are sent only when this is 0.
     */
    public int flag;
    /**
     * onResponse uses this as the area_id selection argument, and getStream returns it when
     * non-null. In the singleton, update stores the config's multiplex switch here.
     */
    public Object areaId; // String, InputStream or Boolean
    public Object data; // byte[] or Boolean

    public NoticeCityCallback() {
    }

    public NoticeCityCallback(int noticeMark, ArrayList mContext) {
        // Passes flag -1, so failures seen by this listener are only logged and never reported.
        this(noticeMark, mContext, -1, null);
    }

    public NoticeCityCallback(int noticeMark, ArrayList mContext, int flag, InputStream inputStream) {
        this.noticeMark = noticeMark;
        this.context = mContext;
        this.flag = flag;
        this.areaId = inputStream;
        this.data = null;
    }

    public static NoticeCityCallback getInstance() {
        if (instance == null) {
            synchronized (NoticeCityCallback.class) {
                if (instance == null) {
                    // The local object is filled completely before it is assigned to the static
                    // field, so a thread passing the outer check never sees a half-built instance.
                    NoticeCityCallback instance = new NoticeCityCallback();
                    instance.context = new CopyOnWriteArrayList();
                    instance.noticeMark = 0;
                    instance.areaId = java.lang.Boolean.FALSE;
                    // data starts as the same Boolean.FALSE object as areaId.
                    instance.data = instance.areaId;
                    NoticeCityCallback.instance = instance;
                }
            }
        }
        return instance;
    }

    public final InputStream getStream() {
        // Prefers areaId. Only when areaId is null does it wrap the data bytes in a new stream,
        // and it returns null when both are null.
        return areaId != null ? (InputStream)areaId :
            (data != null ? new ByteArrayInputStream((byte[])data) : null);
    }

    public final List getList() {
        // The wrapper is a read-only view of the live list, so changes made by later update calls
        // show through it.
        return Collections.unmodifiableList((List)context);
    }

    public final void update(NetworkConfig config) {
        // A null config leaves every current value in place.
        if (config == null) {
            return;
        }

        this.noticeMark = config.checkPingTime;
        this.areaId = config.connectMultiplexEnable;
        this.data = config.optimalRoutingEnable;
        this.flag = config.confidenceNumber;
        // Clears and refills the same list object, so views returned earlier by getList follow the
        // change.
        CopyOnWriteArrayList temp = (CopyOnWriteArrayList)context;
        temp.clear();
        if (!TextUtils.isEmpty(config.headerDomainWhiteList)) {
            // Entries are separated by semicolons, and empty pieces and repeats are dropped:
            // "a;;b;a" gives [a, b].
            String[] headerIps = config.headerDomainWhiteList.split(";");
            for(String domain : headerIps) {
                if (!domain.isEmpty() && !temp.contains(domain)) {
                    temp.add(domain);
                }
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String)response;
        // Stays -1 until retcode is parsed, so an exception thrown before that point is reported
        // with "-1".
        int retcode = -1;
        try {
            ContentResolver resolver = ((Context)this.context).getContentResolver();
            Uri uri = CityOrderTable.CONTENT_URI;
            // try-with-resources closes the provider client on every way out of the block,
            // including exceptions.
            try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri)) {
                JSONObject json = new JSONObject(body);
                retcode = json.getInt("retcode");
                if (retcode == 0) {
                    int status = json.getJSONObject("data").getInt("status");
                    if (status == 0) {
                        ContentValues info = new ContentValues();
                        if (this.noticeMark == 1) {
                            info.put("noticemark", "1");
                        } else if (this.noticeMark == 0) {
                            info.put("noticemark", "");
                        }

                        // Only the row whose area_id equals areaId is changed.
                        client.update(uri, info, "area_id = ?", new String[]{(String)this.areaId});
                    } else if (status == 1) {
                        WeatherLog.debug("NoticeCityNetUtils", "status =" + status);
                    }
                } else {
                    WeatherLog.debug("NoticeCityNetUtils", "retcode = " + retcode + ", onResponse: " + body);
                    // The two report codes differ only by whether the mark is 1 or 0. Any other
                    // mark, or a non-zero flag, is only logged.
                    if (this.noticeMark == 1 && this.flag == 0) {
                        FfpmReporter.getInstance();
                        FfpmReporter.reportNoticeAbnormal(
                                "10012_16_1", String.valueOf(retcode), String.valueOf(retcode));
                    } else if (this.noticeMark == 0 && this.flag == 0) {
                        FfpmReporter.getInstance();
                        FfpmReporter.reportNoticeAbnormal(
                                "10012_16_3", String.valueOf(retcode), String.valueOf(retcode));
                    }
                }
            }

            // Success returns here. The catch below takes JSON errors, cast failures and provider
            // errors alike, and reports with the exception message in the first value slot.
            return;
        } catch (Exception e) {
            StringHelper.logExceptionWith(StringHelper.concat("noticeCityPost determine onResponse =", body, ",e="), e, "NoticeCityNetUtils");
            if (this.noticeMark == 1 && this.flag == 0) {
                FfpmReporter.getInstance();
                FfpmReporter.reportNoticeAbnormal(
                        "10012_16_1", e.getMessage(), String.valueOf(retcode));
            } else if (this.noticeMark == 0 && this.flag == 0) {
                FfpmReporter.getInstance();
                FfpmReporter.reportNoticeAbnormal(
                        "10012_16_3", e.getMessage(), String.valueOf(retcode));
            }

            return;
        }
    }
}
