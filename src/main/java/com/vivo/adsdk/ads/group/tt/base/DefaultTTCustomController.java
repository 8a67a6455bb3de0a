/*
 * Answers the ad SDK's privacy and device-data queries through the TTCustomController hooks. Each
 * permission method returns the matching VcustomCondition flag read when the controller was built.
 * Without a condition it returns false, except for external writes and audio recording, which
 * return true. The hashed IMEI and the OAID are cached in static volatile fields shared by all
 * instances. On the main thread they are computed on an executor while the current cache, possibly
 * still empty, is returned. On other threads they are computed inline.
 */
package com.vivo.adsdk.ads.group.tt.base;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.ClassUtil;
import com.vivo.adsdk.common.util.DeviceInfo;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.concurrent.Callable;

public class DefaultTTCustomController extends TTCustomController {

    static final String TAG = "DefaultTTCustomController";

    /**
     * csj的控制开关
     */
    VcustomCondition vcustomCondition = VivoADSDKImp.getInstance().getVcustomCondition();
    private Context mContext;


    public DefaultTTCustomController(Context context){
        mContext = context;
    }

    /**
     * Empty means not yet computed or a failed attempt, so a later call tries again; volatile
     * makes the executor's write visible to the calling thread.
     */
    private static volatile String imeiMD5 = "";

    /**
     * Returns "" whenever ClassUtil reports the TTAdSdk class as present, and skips computing when
     * context is null. A first call on the main thread usually returns "", and later calls see the
     * value once the background task has stored it.
     */
    public static String getImeiMD5(final Context context) {
        if (ClassUtil.isExistClass("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return "";
        }
        if (TextUtils.isEmpty(imeiMD5) && context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtils.submitOnExecutor(new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            imeiMD5 = MD5Util.generateMD5(DeviceInfo.getImei(context));
                        } catch (Exception e) {
                            VADLog.w(TAG, "getImeiMD5 " + e.getMessage());
                        }
                        return null;
                    }
                });
            } else {
                try {
                    imeiMD5 = MD5Util.generateMD5(DeviceInfo.getImei(context));
                } catch (Exception e) {
                    VADLog.w(TAG, "getImeiMD5 " + e.getMessage());
                }
            }
        }
        return imeiMD5;
    }

    private static volatile String oaid = "";

    /**
     * Same caching scheme as getImeiMD5, without the class or context checks.
     */
    private static String getOriginalOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtils.submitOnExecutor(new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            oaid = DeviceInfo.getOaid();
                        } catch (Exception e) {
                            VADLog.w(TAG, "getOriginalOaid " + e.getMessage());
                        }
                        return null;
                    }
                });
            } else {
                try {
                    oaid = DeviceInfo.getOaid();
                } catch (Exception e) {
                    VADLog.w(TAG, "getOriginalOaid " + e.getMessage());
                }
            }
        }
        return oaid;
    }
    /**
     * 是否允许SDK主动使用地理位置信息
     * true可以获取，false禁止获取。
     */
    @Override
    public boolean isCanUseLocation() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj location:" + vcustomCondition.isCanUseLocation());
            return vcustomCondition.isCanUseLocation();
        }
        return false;
    }

    /**
     * 开发者传递地理位置信息
     */
    @Override
    public LocationProvider getTTLocation() {
        // Supplies no location.
        return null;
    }

    /**
     * 是否允许SDK主动使用手机硬件参数，如：imei
     * true可以使用，false禁止使用
     */
    @Override
    public boolean isCanUsePhoneState() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj imei :" + vcustomCondition.isCanUseImei());
            return vcustomCondition.isCanUseImei();
        }
        return false;
    }

    /**
     * oaid为空时，传入MD5加密后的imei信息
     */
    @Override
    public String getDevImei() {
        // Reads DeviceInfo.getOaid directly each time rather than the cache, and gives the hashed
        // IMEI only when that OAID is empty.
        if (TextUtils.isEmpty(DeviceInfo.getOaid())) {
            return getImeiMD5(mContext);
        }
        return "";
    }


    /**
     * 是否允许SDK主动使用ACCESS_WIFI_STATE权限获取的wifi地址
     * true可以使用，false禁止使用
     */
    @Override
    public boolean isCanUseWifiState() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj isCanUseMac:" + vcustomCondition.isCanUseMac());
            return vcustomCondition.isCanUseMac();
        }
        return false;
    }

    /**
     * 传入mac地址信息
     */
    @Override
    public String getMacAddress() {
        // Supplies no MAC address.
        return "";
    }

    /**
     * 开发者传递oaid信息
     */
    @Override
    public String getDevOaid() {
        return getOriginalOaid();
    }

    /**
     * 是否可获取安装列表权限
     */
    @Override
    public boolean alist() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj isTTCanGetInstallPackages :" + vcustomCondition.isCanGetInstallPackages());
            return vcustomCondition.isCanGetInstallPackages();
        }
        return false;
    }

    /**
     * Defaults to true when no condition is set, unlike the other location and device-ID flags.
     */
    @Override
    public boolean isCanUseWriteExternal() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj isCanUseWriteExternal:" + vcustomCondition.isCanUseWriteExternal());
            return vcustomCondition.isCanUseWriteExternal();
        }
        return true;
    }

    @Override
    public boolean isCanUseAndroidId() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj isCanUseAndroidId ：" + vcustomCondition.isCanUseAndroidId());
            return vcustomCondition.isCanUseAndroidId();
        }
        return false;
    }

    /**
     * Also defaults to true without a condition.
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        if (vcustomCondition != null) {
            VADLog.d(TAG, "csj isCanUsePermissionRecordAudio:" + vcustomCondition.isCanUseRecord());
            return vcustomCondition.isCanUseRecord();
        }
        return true;
    }
}
