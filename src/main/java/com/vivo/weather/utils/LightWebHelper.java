/*
 * Sets up and drives a light web library through one shared instance that is created lazily.
 * canLoadLightWeb screens a URL by its scheme, a query flag and the minors mode setting. warmUp
 * and warmUpFutureWeek pass screened URLs to the library for preloading and record them in
 * warmedUrls. loadLightWeb opens a URL in an Activity and attaches encoded source and business
 * parameters. The enabled flag gates loading, warm-up and id setup, and the context field, when
 * set, is what canLoadLightWeb reads settings through.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.browser.lightweb.LightWebConfig;
import com.vivo.browser.lightweb.LightWebManager;
import com.vivo.browser.lightweb.styleconfig.LoadLightWebStyleConfig;
import com.vivo.weather.dataentry.ForecastEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject; import pager.StringHelper;

public final class LightWebHelper
{
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile LightWebHelper instance;
    /**
     * URLs already passed to the library for warm-up. warmUp checks it to skip repeats, and
     * loadLightWeb only logs whether the URL is in it. Nothing in this class removes entries.
     */
    public ArrayList warmedUrls;

    public Handler handler;
    /**
     * Read only by canLoadLightWeb. While it is null, the minors mode check is skipped and the URL
     * can still pass.
     */
    public Context context;

    /**
     * Gate for loadLightWeb, warmUp, warmUpFutureWeek and setIds. While it is false, loads fail at
     * once and warm-up sends its failure event.
     */
    public boolean enabled;

    /**
     * Makes warmUp send its failure event at most once for the lifetime of this instance.
     */
    public boolean warmUpFailReported;

    /**
     * Builds {"dayForm": ...}. If put throws, the error is logged and the object comes back
     * without that key, never null.
     */
    public static JSONObject getBizParams()
    {
        JSONObject localJsonObject = new JSONObject();
        try
        {
            localJsonObject.put("dayForm", WeatherUtils.getDayForm());
        }
        catch (Exception localE)
        {
            StringHelper.logErrorWithBuilder(localE, new StringBuilder("getBizParams exception:"), "LightWebHelper");
        }
        return localJsonObject;
    }

    /**
     * The list and Handler are filled in before the object is assigned to the volatile field, so
     * no thread can see a half-built instance. The second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static LightWebHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (LightWebHelper.class)
            {
                if (instance == null)
                {
                    LightWebHelper localHelper = new LightWebHelper();
                    localHelper.warmedUrls = new ArrayList();
                    localHelper.handler = new Handler(Looper.getMainLooper());
                    instance = localHelper;
                }
            }
        }
        return instance;
    }

    /**
     * Produces {"scene":4000,"fromid":"7"}. fromid is sent as the string "7", while scene is sent
     * as a number.
     */
    public static JSONObject getSourceAppend()
    {
        String str = String.valueOf(7);
        JSONObject localJsonObject = new JSONObject();
        try
        {
            localJsonObject.put("scene", 4000);
            localJsonObject.put("fromid", str);
        }
        catch (Exception localE)
        {
            StringHelper.logErrorWithBuilder(localE, new StringBuilder("getSourceAppend exception:"), "LightWebHelper");
        }
        return localJsonObject;
    }

    /**
     * The two failure paths differ. A non-Activity context or a disabled helper calls onLoadFailed
     * and also reports failure code -1 for the URL. A URL that fails canLoadLightWeb only logs and
     * calls onLoadFailed.
     */
    public final void loadLightWeb(Context context, String url, LightWebCallback callback) {
        if (!(context instanceof Activity) || !this.enabled) {
            callback.onLoadFailed();
            VcdcTracker.getInstance().reportFailure(-1, url);
            return;
        }
        if (!this.canLoadLightWeb(url)) {
            WeatherLog.info("LightWebHelper", "not support light web load");
            callback.onLoadFailed();
            return;
        }
        WeatherLog.info("LightWebHelper", "load light web, has warm up: " + this.warmedUrls.contains(url));
        HashMap<String, String> extraInfo = new HashMap<>();
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. URL-encoding then
            // escapes the '+', '/' and '=' characters Base64 can emit. If this step throws, the
            // map simply has no sourceAppend entry and loading goes on.
            extraInfo.put("sourceAppend", URLEncoder.encode(Base64.encodeToString(LightWebHelper.getSourceAppend().toString().getBytes(), 2), "UTF-8"));
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("loadLightWeb exception"), "LightWebHelper");
        }
        // Kept in its own try block so a failure here does not lose the sourceAppend value added
        // above.
        try {
            extraInfo.put("bizParams", LightWebHelper.getBizParams().toString());
        }
        catch (Exception ex2) {
            StringHelper.logErrorWithBuilder(ex2, new StringBuilder("loadLightWeb exception"), "LightWebHelper");
        }
        LoadLightWebStyleConfig.setNeedNewTaskMode(false);
        LightWebManager.getInstance().load((Activity)context, url, extraInfo, new LightWebLoadCallback(callback, url, 0));
    }

    /**
     * Skipped entirely in overseas mode or while disabled. Only whether each id is empty gets
     * logged, not the ids. Any exception while reading or setting them is logged and swallowed.
     */
    public final void setIds(Context context) {
        boolean flag = this.enabled;
        if (WeatherUtils.overseas) {
            return;
        }
        if (flag) {
            try {
                String vaid = NetUtils.getVaid(context);
                String oaid = NetUtils.getOaid(context);
                WeatherLog.info("LightWebHelper", "id is empty " + TextUtils.isEmpty(vaid) + ", " + TextUtils.isEmpty(oaid));
                LightWebConfig.setOaid(oaid);
                LightWebConfig.setVaid(vaid);
            }
            catch (Exception ex) {
                WeatherLog.errorWithException("LightWebHelper", "setOvid error!", ex);
            }
        }
    }

    public final boolean canLoadLightWeb(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return false;
        }
        try
        {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
            {
                return false;
            }
            String supportLoadLightWeb =
                    Uri.parse(url).getQueryParameter("support_load_light_web");
            if ("0".equals(supportLoadLightWeb))
            {
                return false;
            }
            if (this.context != null)
            {
                ContentResolver resolver = WeatherUtils.contentResolver;
                boolean flag =
                        (Settings.Secure.getInt(this.context.getContentResolver()
                                , "minors_mode_enabled", 0) == 1);
                if (flag)
                {
                    return false;
                }
            }
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

    /**
     * Warms up at most three forecast days. If z is true it takes indexes 0 to 2, otherwise
     * indexes 1 to 3, capped by the list size. For example, a two-entry list with z false checks
     * only index 1. Lists with one entry or fewer are ignored. Only entries with mSkip set and a
     * non-empty link are used, and each link is tagged with jump source 7 before being passed to
     * warmUp.
     */
    public final void warmUpFutureWeek(ArrayList arrayList, Context context, boolean z)
    {
        if (this.enabled && arrayList != null && arrayList.size() > 1)
        {
            ArrayList localArrayList = new ArrayList();
            int len = z ? 3 : 4;
            int i = Math.min(len, arrayList.size());
            for (int j = z ? 0 : 1; j < i; j++)
            {
                ForecastEntry.FutureEntry futureEntry = (ForecastEntry.FutureEntry) arrayList.get(j);
                if (futureEntry != null && futureEntry.mSkip && !TextUtils.isEmpty(futureEntry.mLink))
                {
                    localArrayList.add(CardJumpUtils.addJumpSource(7, futureEntry.mLink));
                    StringHelper.appendAndLogText(new StringBuilder("warm up week ")
                        , futureEntry.mFutureWeek, "LightWebHelper");
                }
            }
            if (localArrayList.size() > 0)
            {
                warmUp(context, localArrayList);
            }
        }
    }

    /**
     * Screens each URL and passes the survivors to the library in a single batch. Empty URLs and
     * URLs already in warmedUrls are dropped. Duplicates within one input list are not collapsed,
     * because warmedUrls is only updated after the loop.
     */
    public final void warmUp(Context context, ArrayList arrayList)
    {
        if (this.enabled && (context instanceof Activity))
        {
            ArrayList localArrayList = new ArrayList();
            Iterator it = arrayList.iterator();
            while (true)
            {
                boolean flag = it.hasNext();
                String url;
                if (!flag)
                {
                    break;
                }
                url = (String) it.next();
                if (!TextUtils.isEmpty(url))
                {
                    flag = this.warmedUrls.contains(url);
                    if (flag)
                    {
                        WeatherLog.debug("LightWebHelper", "has warm up");
                    }
                    else
                    {
                        boolean flag2 = TextUtils.isEmpty(url);
                        // A URL that cannot be parsed for its query is treated as not supporting warm up
                        boolean noWarmUp;
                        try
                        {
                            noWarmUp = flag2 || "0".equals(Uri.parse(url).getQueryParameter("support_warm_up_web"));
                        }
                        catch (Exception localException)
                        {
                            noWarmUp = true;
                        }
                        // A URL also has to pass every canLoadLightWeb rule, so warm-up never
                        // preloads something loadLightWeb would refuse.
                        if (noWarmUp || !canLoadLightWeb(url))
                        {
                            WeatherLog.info("LightWebHelper", "not support warmp up");
                        }
                        else
                        {
                            localArrayList.add(url);
                        }
                    }
                }
            }
            if (localArrayList.size() == 0)
            {
                WeatherLog.info("LightWebHelper", "light web warm up weather: list is empty");
            }
            else
            {
                WeatherLog.info("LightWebHelper", "light web warm up weather: size = "
                    + localArrayList.size());
                // The URLs are recorded before the library call, and the listener is given this
                // helper and the same batch list.
                this.warmedUrls.addAll(localArrayList);
                LightWebManager.getInstance().warmup((Activity) context, localArrayList, null, new LightWebWarmUpListener(this, localArrayList));
            }
        }
        else if (!this.warmUpFailReported)
        {
            VcdcTracker tracker = VcdcTracker.getInstance();
            HashMap extraInfo = new HashMap();
            extraInfo.put("fail_reason", String.valueOf(-1));
            tracker.sendSingleEvent("014|10002", System.currentTimeMillis(), 3000L, extraInfo);
            this.warmUpFailReported = true;
        }
    }
}
