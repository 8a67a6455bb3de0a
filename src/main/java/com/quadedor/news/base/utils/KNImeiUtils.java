/*
 * Finds the device IMEI through a chain of sources and keeps the first non-empty answer in mImei
 * for the rest of the process, until resetIMEI clears it. getImei first tries a vendor telephony
 * adapter. If that yields nothing, it tries a hidden telephony service on CDMA devices or a
 * chip-specific dual-SIM manager. Next comes TelephonyManager.getImei through reflection, and last
 * getDeviceId when the privileged phone-state permission is held. The platform and dual-SIM flags
 * are read once, at class load. Each reflective helper catches its own exceptions, so a missing
 * API just lets the chain move on.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.common.KNLog;

/**
 * KNImeiUtils 工具类，用于获取手机的IMEI
 */
@SuppressLint({"PrivateApi", "ObsoleteSdkInt"})
public class KNImeiUtils {
    private static final String TAG = "KNImeiUtils";
    // An empty value means nothing was found yet, so each getImei call repeats the whole chain
    // until some source succeeds.
    private static String mImei = "";

    // 电信类网
    private static final boolean IS_CDMA_DEVICE = KNSystemUtils.getSystemProperties(
            "ro.vivo.op.entry", "no").contains("CTCC");
    // System property whose value selects the platform branch: "MTK" sends dual-SIM devices to the
    // MTK lookup.
    private static final String PLATFORM_TAG = "ro.vivo.product.solution";
    private static String PLATFORM_INFO = KNSystemUtils.getSystemProperties(
            PLATFORM_TAG, "");
    private static boolean isQcom = "QCOM".equals(PLATFORM_INFO);
    private static boolean isMtk = "MTK".equals(PLATFORM_INFO);
    // Static initializers run in text order, so this reflective check runs once at class load and
    // is false whenever the hidden methods are absent.
    private static boolean isMulSimCard = isMultiSimEnabled();

    private static final String QCOM_PLATFORM = "QCOM";
    private static final String MTK_PLATFORM = "MTK";
    private static final String DEFAULT_UNKNOWN_IMEI = "123456789012345";

    static {
        KNLog.logDebug(TAG, "isMtk " + isMtk + " isMulSimCard " + isMulSimCard);
    }

    /**
     * 通过 FtTelephony 获取 IMEI
     *
     * @param context context
     * @return IMEI
     */
    private static String funtouchSDKImei(Context context) {
        // Calls the static getFtTelephony(context), then getImei(0) on the returned object for
        // slot 0. Exceptions are logged and "" is returned, but a null from invoke comes back as
        // null.
        String imei = "";
        Method method;
        Object funObj;
        try {
            method = Class.forName("android.telephony.FtTelephonyAdapter")
                    .getMethod("getFtTelephony", Context.class);
            if (method != null) {
                funObj = method.invoke(null, context);
                if (funObj != null) {
                    method = funObj.getClass().getMethod("getImei", int.class);
                    imei = (String) method.invoke(funObj, 0);
                }
            }
        } catch (Exception e) {
            KNLog.logErrorFormat(TAG, "funtouchSDKImei exception : %s", e.getMessage());
        }
        return imei;
    }

    // Returns the cache when it is non-empty and "" otherwise, so a null cache becomes "".
    private static String getDefaultUnknownImei() {
        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        } else {
            return "";
        }
    }

    /**
     * 联发科双卡手机适配
     *
     * @param simId 0/1
     * @return the value of getDeviceId that we get
     */
    private static String getDeviceIdOfMtk(final int simId) {
        Method method;
        Object telephony;
        try {
            // Calls the static getDefault(), then getDeviceId(simId) on that instance. Any
            // failure, including a missing class, yields "" without logging.
            Class<?> phoneClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            method = phoneClass.getMethod("getDefault");
            if (method != null) {
                telephony = method.invoke(null);
                method = phoneClass.getMethod("getDeviceId", int.class);
                if (method != null) {
                    return (String) method.invoke(telephony, simId);
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 高通双卡手机适配
     *
     * @param simId 0/1
     * @return the value of getDeviceId that we get
     */
    private static String getDeviceIdOfQcom(final int simId) {
        Method method;
        Object telephony;
        try {
            // Same two-step reflective lookup as the MTK helper, on a different manager class.
            Class<?> phoneClass = Class.forName("android.telephony.MSimTelephonyManager");
            method = phoneClass.getMethod("getDefault");
            if (method != null) {
                telephony = method.invoke(null);
                method = phoneClass.getMethod("getDeviceId", int.class);
                if (method != null) {
                    return (String) method.invoke(telephony, simId);
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 获取IMEI 获取策略为：funtouch -> IMEI(for 电信类网) -> IMEI(双卡)
     * -> TelephonyManager#getImei -> getDeviceId
     *
     * @param context 上下文
     * @return IMEI号
     */
    @SuppressLint({"MissingPermission", "HardwareIds", "ObsoleteSdkInt"})
    public static String getImei(final Context context) {
        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        }
        mImei = funtouchSDKImei(context);
        if (TextUtils.isEmpty(mImei)) {
            // The CDMA check wins over the dual-SIM check. A dual-SIM device whose platform
            // property isn't "MTK" takes the QCOM path, even when that property is empty.
            if (IS_CDMA_DEVICE) {
                mImei = getImei1OfCdma();
            } else if (isMulSimCard) {
                if (isMtk) { // for mtk
                    mImei = getDeviceIdOfMtk(0);
                } else { // for qcom
                    mImei = getDeviceIdOfQcom(0);
                }
            }
        }
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (TextUtils.isEmpty(mImei)) {
            // The count stays -1 when getPhoneCount is missing or fails. The count <= 1 branch
            // then calls the no-argument getImei; a count of 2 calls getImei(0) instead.
            int count = -1;
            try {
                Method meth = telephonyManager.getClass().getMethod("getPhoneCount");
                // The accessibility flag is saved and restored around each invoke. A throw before
                // the restore skips it.
                boolean access = meth.isAccessible();
                meth.setAccessible(true);
                Object obj = meth.invoke(telephonyManager);
                count = KNStringUtils.stringToInt(String.valueOf(obj));
                meth.setAccessible(access);

            } catch (NoSuchMethodException | IllegalAccessException |
                    IllegalArgumentException | InvocationTargetException e) {
                KNLog.logThrowable(e);
            }
            try {
                if (count <= 1) {
                    Method meth = telephonyManager.getClass().getMethod("getImei");
                    boolean access = meth.isAccessible();
                    meth.setAccessible(true);
                    Object obj = meth.invoke(telephonyManager);
                    // A null result leaves mImei empty, so the getDeviceId step still runs.
                    if (obj != null) {
                        mImei = String.valueOf(obj);
                    }
                    meth.setAccessible(access);
                } else {
                    Method meth = telephonyManager.getClass().getMethod("getImei", int.class);
                    boolean access = meth.isAccessible();
                    meth.setAccessible(true);
                    Object obj = meth.invoke(telephonyManager, 0);
                    if (obj != null) {
                        mImei = String.valueOf(obj);
                    }
                    meth.setAccessible(access);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

            }
        }

        if (TextUtils.isEmpty(mImei)) {
            try {
                String perm = "android.permission.READ_PRIVILEGED_PHONE_STATE";
                int permState = context.checkCallingOrSelfPermission(perm);
                // -1 is PackageManager.PERMISSION_DENIED. Without the permission, getDeviceId is
                // not tried and only a log is written.
                if (permState == -1) {
                    KNLog.logError(TAG, "No READ_PRIVILEGED_PHONE_STATE permission");
                } else {
                    mImei = telephonyManager.getDeviceId();
                }
            } catch (SecurityException exception) {
                KNLog.logError(TAG, "getDeviceId SecurityException " + exception);
            }
        }
        // Keeps a non-empty IMEI as it is and turns a null left by any step into "".
        mImei = getDefaultUnknownImei();
        return mImei;
    }


    // Looks up the "phone" binder through the hidden ServiceManager, wraps it with
    // ITelephony.Stub.asInterface and calls its getImei(). Any failure is logged and leaves "".
    private static String getImei1OfCdma() {
        String imei = "";
        try {
            Method getService = Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class);
            Object result = getService.invoke(null, "phone");
            Method asInterface = Class
                    .forName("com.android.internal.telephony.ITelephony$Stub")
                    .getMethod("asInterface", IBinder.class);
            Object iTelephony = asInterface.invoke(null, result);
            if (iTelephony != null) {
                Method getDeviceId = iTelephony.getClass().getMethod("getImei");
                imei = (String) getDeviceId.invoke(iTelephony);
            }
        } catch (Exception exception) {
            KNLog.logThrowable(exception);
        }
        return imei;
    }

    /**
     * 获取是否为双卡手机
     *
     * @return boolean 手机是否为双卡
     */
    private static boolean isMultiSimEnabled() {
        // Reflectively calls the static TelephonyManager.getDefault(), then isMultiSimEnabled() on
        // the result. It returns false when either method is missing or throws.
        boolean result = false;
        try {
            Class<?> phoneClass = Class.forName("android.telephony.TelephonyManager");
            Method method = phoneClass.getMethod("getDefault");
            if (method != null) {
                Object telephony = method.invoke(null);
                method = phoneClass.getMethod("isMultiSimEnabled");
                if (method != null) {
                    result = (boolean) method.invoke(telephony);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * reset IMEI
     */
    public static void resetIMEI() {
        // Clears the cache so the next getImei call runs the full chain again.
        mImei = "";
    }
}
