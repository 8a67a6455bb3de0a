/*
 * Builds the common parameter set attached to requests. create() fills a fresh instance with
 * device, app, network, locale, account and identifier values, a timestamp, a random nonce and a
 * new request id. The app name and the feature list are computed once and cached in static fields;
 * everything else is read again on every call. The needFunction string is assembled from strategy
 * config switches and the OS level, and vaid falls back to a substitute when none is available.
 */
package com.quadedor.news.bundle.net.input;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNInnerIdUtils;
import com.quadedor.news.base.utils.KNNetworkUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.dplinks.NewsSupportManager;

import adbase.AppUiUtils;

import androidx.annotation.Keep;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import app.common.KNLog;

import app.core.AccountManager2;

import app.ui.image.ImageOptions;

/**
 * 公共请求参数
 */
@Keep
public class CommonParamsInput {

    public static final String OPERATOR_UNKNOWN = "未知";
    public static final String NEED_FUNCTION_SPLIT = ",";

    /**
     * Process-wide caches filled by the first successful lookup. While a cache is still null or
     * empty, the next call runs the lookup again.
     */
    private static String sAppName;
    private static String sOxygenFeatures;

    public static final String DOUBLE_COLUMN_DYNAMIC_COVER = "dynamicCover";
    public static final String DOUBLE_COLUMN_AVIF_FLAG = "doubleAvif";

    public String vOs;
    public String av;
    public String vName;
    public String vApp;
    public String appName;
    public String pName;
    public String model;
    public String resolution;
    public String density;
    public String dpi;
    public int net;
    public String carrier;
    public String ppi;
    public long t;
    public String language;
    public int from;
    public String openid;
    public String token;
    public String nonce;

    public String oaid;
    public String vaid;
    public String timezone;
    public String manufacturer;
    public String realReqId;

    /**
     * 客户端user的userId
     */
    @SerializedName("tid")
    public String clientUserId;

    public int pType;

    public String vSdk;

    /**
     * Default feature ids. getOxygenFeatures always appends these after any host-declared ids.
     */
    public static final String OXYGEN_FEATURES = "1,2,3,6,7,8,15,21,24,36,46";

    public String oxygenFeatures = OXYGEN_FEATURES;

    public String needFunction;


    /**
     * The constructor sets only vSdk. oxygenFeatures starts at the default list, and every other
     * field keeps its Java default until create() fills it.
     */
    public CommonParamsInput() {
        vSdk = "4.6.0.1";
    }


    /**
     * Each call produces its own timestamp, nonce and random UUID request id, and reads account,
     * network and identifier values fresh.
     */
    public static CommonParamsInput create() {
        CommonParamsInput input = new CommonParamsInput();
        input.vOs = KNSystemUtils.getAndroidName();
        input.av = String.valueOf(Build.VERSION.SDK_INT);
        input.vName = KNSystemUtils.getAppVersionName();
        input.vApp = String.valueOf(KNSystemUtils.getAppVersionCode());
        input.appName = getAppName();
        input.pName = KNSystemUtils.getAppPackageName();
        input.model = KNSystemUtils.getModelName();
        input.resolution = KNSystemUtils.getResolutionRatio();
        input.density = String.valueOf(KNResourceUtils.getScreenDensity());
        input.dpi = String.valueOf(KNResourceUtils.getScreenDpi());
        input.net = getNetType();
        input.carrier = OPERATOR_UNKNOWN;
        input.ppi = KNResourceUtils.getPpi();
        input.t = System.currentTimeMillis();
        input.language = KNSystemUtils.getLanguage();
        input.from = 1;
        input.openid = getAccountOpenId();
        input.token = getAccountToken();
        // Math.random() lies in [0, 1), so the nonce is an integer from 0 to 99999; for example,
        // 0.123456 gives 12345.
        input.nonce = String.valueOf((int) (Math.random() * 100000));
        input.oaid = KNInnerIdUtils.getOaid();
        input.vaid = KNInnerIdUtils.getVaid();
        input.timezone = getTimezoneString();
        input.manufacturer = Build.MANUFACTURER;
        input.realReqId = UUID.randomUUID().toString();
        input.pType = getPType();
        input.clientUserId = KNInnerIdUtils.getClientUserId();
        input.oxygenFeatures = getOxygenFeatures();
        input.needFunction = getNeedFunction();
        // Must run after vaid is assigned above, because it may overwrite that value.
        initUserPrivacyIdentifier(input);
        return input;
    }

    /**
     * Returns the open id stored in the library preferences, or an empty string when nothing is
     * stored.
     */
    private static String getAccountOpenId() {
        ImageOptions imageOptions = AccountManager2.accountConfig;
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        return KNSpUtils.getLibSpString("sp_account_open_id", "");
    }

    /**
     * Same lookup as the open id, but under the token preference key.
     */
    private static String getAccountToken() {
        ImageOptions imageOptions = AccountManager2.accountConfig;
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        return KNSpUtils.getLibSpString("sp_account_token", "");
    }

    private static String getTimezoneString() {
        return TimeZone.getDefault().getID();
    }

    private static int getPType() {
        return 0x2;
    }

    /**
     * Returns the cached label when one is present. Otherwise it resolves the application label
     * through the package manager and caches it. If that lookup throws, the error is logged and
     * the previous null or empty value is returned, so the next call tries again.
     */
    private static String getAppName() {
        if (!TextUtils.isEmpty(sAppName)) {
            return sAppName;
        }
        Context context = AppUiUtils.getAppContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            sAppName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return sAppName;
    }

    /**
     * Maps the connection type from KNNetworkUtils onto the request's net code: 2 becomes 1, 1 and
     * 5 both become 14, 4 becomes 13, and any other value becomes -1.
     */
    private static int getNetType() {
        int networkState = KNNetworkUtils.getConnectionType(AppUiUtils.getAppContext());
        switch (networkState) {
            case 2:
                return 1;
            case 1:
                return 14;
            case 4:
                return 13;
            case 5:
                return 14;
            default:
                return -1;
        }
    }

    /**
     * Computes the feature list once and caches it. Host metadata ids come first, then the default
     * ids, and the LinkedHashSet drops duplicates while keeping first-seen order. For example,
     * metadata "5,1" yields "5,1,2,3,6,7,8,15,21,24,36,46". Empty metadata, or metadata such as
     * ",," that splits into no entries, falls back to the default list.
     */
    public static String getOxygenFeatures() {
        try {
            if (KNStringUtils.isNullOrEmpty(sOxygenFeatures)) {
                String newsSupportMetaData = NewsSupportManager.getNewsSupportMetaData();
                if (!KNStringUtils.isNullOrEmpty(newsSupportMetaData)) {
                    String[] metaDatas = newsSupportMetaData.split(NEED_FUNCTION_SPLIT);
                    String[] defaultMetaDatas = OXYGEN_FEATURES.split(NEED_FUNCTION_SPLIT);
                    if (metaDatas.length > 0) {
                        Set<String> allMetaData = new LinkedHashSet<>();
                        allMetaData.addAll(Arrays.asList(metaDatas));
                        allMetaData.addAll(Arrays.asList(defaultMetaDatas));
                        sOxygenFeatures = String.join(",", allMetaData);
                    } else {
                        sOxygenFeatures = OXYGEN_FEATURES;
                    }
                } else {
                    sOxygenFeatures = OXYGEN_FEATURES;
                }
            }
        } catch (Throwable throwable) {
            // On a failure the error is logged, and whatever is cached at that point, possibly
            // still null, is returned.
            KNLog.logDebug("getOxygenFeatures", "error" + sOxygenFeatures);
            KNLog.logThrowable(throwable);
        }
        KNLog.logDebug("getOxygenFeatures", sOxygenFeatures);
        return sOxygenFeatures;
    }

    /**
     * 拼接客户端支持的功能标识，以逗号分隔
     */
    private static String getNeedFunction() {
        // Flags are joined with commas in a fixed order. With both conditions met the result is
        // "dynamicCover,doubleAvif"; with only the OS check met it is "doubleAvif"; with neither
        // it is empty.
        StringBuilder functionBuilder = new StringBuilder();
        // 双列封面支持 dynamicCover
        if (StrategyConfigHolder.DEFAULT.getDynamicFirstCategory() != 0 && StrategyConfigHolder.DEFAULT.getDynamicCoverSwitch() != 0) {
            appendNeedFunction(functionBuilder, DOUBLE_COLUMN_DYNAMIC_COVER);
        }
        // Android 13 及以上支持 doubleAvif
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appendNeedFunction(functionBuilder, DOUBLE_COLUMN_AVIF_FLAG);
        }
        return functionBuilder.toString();
    }

    /**
     * Adds the separator only before a second or later entry, so the result never starts with a
     * comma. A null builder or an empty value leaves the builder unchanged.
     */
    private static void appendNeedFunction(StringBuilder functionBuilder, String stringValue) {
        if (functionBuilder == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(stringValue)) {
                return;
            }
            if (functionBuilder.length() == 0) {
                functionBuilder.append(stringValue);
            } else {
                functionBuilder.append(NEED_FUNCTION_SPLIT).append(stringValue);
            }
        } catch (Exception e) {
            KNLog.logDebug("appendNeedFunction", "appendNeedFunction error:" + stringValue);
        }
    }

    /**
     * Reads vaid again instead of using input.vaid. When that value is empty, the substitute from
     * getFakeVaid replaces it.
     */
    private static void initUserPrivacyIdentifier(CommonParamsInput input) {
        // 取不到 vaid 时使用替代值
        if (TextUtils.isEmpty(KNInnerIdUtils.getVaid())) {
            input.vaid = KNInnerIdUtils.getFakeVaid();
        }
    }
}
