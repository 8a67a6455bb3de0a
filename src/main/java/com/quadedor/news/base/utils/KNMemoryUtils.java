/*
 * Decides whether the device counts as low-end and reads a stored memory-optimization switch,
 * caching each answer in a static field after the first call. isLowMachine answers yes for four
 * listed models or for total RAM of 2 GiB or less. getBitmapConfig turns that answer into RGB_565
 * or ARGB_8888. isMemoryOptimizeSwitchOpen reads an int through KNSpUtils once, and
 * KNImageLoadUtils.getFormat uses it to choose the decode format. The cache fields are public, so
 * setting one to null forces a fresh read.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 小视频内存优化相关工具类
 */
public class KNMemoryUtils {

    // 内存优化开关
    public static final String MEMORY_OPTIMIZE_SWITCH = "memoryOptimizeSwitch"; // default:0 close
    private static final String TAG = "KNMemoryUtils";

    // 判断是否为低端机的标志，为空，每次使用前会判断机器，并方法判断值；不为空，则用返回判断值
    public static Boolean sIsLowMachine = null;
    // 总内存，首次使用后就不再获取
    private static volatile Long sTotalMemory = null;
    /**
     * A null value means the switch has not been read yet.
     */
    public static Boolean sMemoryOptimizeSwitch = null;

    public static Bitmap.Config getBitmapConfig() {
        if (isLowMachine()) {
            return Bitmap.Config.RGB_565;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * 获取设备总内存，结果会被缓存，获取失败时为 -1
     */
    @SuppressLint("ObsoleteSdkInt")
    public static long getTotalMemory() {
        // A failed read is cached as -1 too, so it is never retried.
        if (null != sTotalMemory) {
            return sTotalMemory;
        }

        long totalMemorySize = -1L;
        try {
            Context context = AppUiUtils.getAppContext();
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                sTotalMemory = -1L;
                return sTotalMemory;
            }
            activityManager.getMemoryInfo(memoryInfo);
            // MemoryInfo.totalMem is in bytes.
            totalMemorySize = memoryInfo.totalMem;
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        sTotalMemory = totalMemorySize;

        return totalMemorySize;
    }

    public static boolean isGe23Top5Anr() {
        // 准备判断数据
        String model = KNSystemUtils.getModelName();
        KNDebugUtils.printDebugLog(TAG, "isGe23Top5Anr start. model : " + model);
        if (TextUtils.isEmpty(model)) {
            KNLog.logError(TAG, "isGe23Top5Anr : TextUtils.isEmpty(model)");
            return false;
        }

        // Matched exactly and case-sensitively against the model name.
        String[] ge23Top5AnrModels = new String[]{"vivo Y55A", "vivo Y55", "vivo Y55L", "vivo Y53"};
        List<String> models = Arrays.asList(ge23Top5AnrModels);
        if (models.contains(model)) {
            return true;
        }
        
        KNLog.logWarn(TAG, "isGe23Top5Anr: model :" + model);
        return false;
    }

    /**
     * 判断是否为低端机
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isLowMachine() {
        if (null != sIsLowMachine) {
            return sIsLowMachine.booleanValue();
        }

        if (isGe23Top5Anr()) {
            KNDebugUtils.printDebugLog(TAG, "isGe23Top5Anr : android < 23");
            sIsLowMachine = true;
            return true;
        }

        long totalMemory = getTotalMemory();
        // Unknown memory counts as not low.
        if (totalMemory < 0) {
            sIsLowMachine = false;
            return false;
        }

        // Bytes are divided by 1024 to give KiB, then compared with 2,097,152 KiB, which is 2 GiB.
        // For example, 2,147,483,648 bytes gives exactly 2,097,152 and counts as low.
        // 3,000,000,000 bytes gives 2,929,687 and does not.
        if ((totalMemory / 1024) <= 1024 * 1024 * 2) {
            KNDebugUtils.printDebugLog(TAG, "isLowMachine : ram <= 2GB");
            sIsLowMachine = true;
            return true;
        }

        sIsLowMachine = false;
        return false;
    }

    /**
     * 内存优化开关
     */
    public static boolean isMemoryOptimizeSwitchOpen() {
        if (null == sMemoryOptimizeSwitch) {
            // 获取内存优化开关，1:open; other:close
            sMemoryOptimizeSwitch = KNSpUtils.getLibSpInt(MEMORY_OPTIMIZE_SWITCH, 0) == 1;
        }
        return sMemoryOptimizeSwitch;
    }

}
