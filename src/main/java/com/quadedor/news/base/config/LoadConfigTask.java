/*
 * Runs one of three jobs, chosen by taskType: 0 loads the common configuration, 1 triggers the
 * view visibility action, and any other value drives one frame tick. The config load prefers JSON
 * saved in lib preferences and falls back to a bundled asset. It applies themeConfig to UiHelper,
 * and it copies asset JSON into preferences so that later loads take the preference path.
 */
package com.quadedor.news.base.config;

import android.os.SystemClock;
import android.text.TextUtils;

import adbase.UiHelper;
import app.common.KNLog;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.view.KNNewsBaseView;
import frame.FrameManager;

/**
 * 按类型执行的初始化任务
 */
public final class LoadConfigTask implements Runnable {

    /**
     * Final and set only in the constructor, so an instance runs the same branch every time.
     */
    public final int taskType;

    public LoadConfigTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:// 通用配置初始化任务
                long startMillis = System.currentTimeMillis();
                String commonConfigJson = KNSpUtils.getLibSpString("kxk_sdk_common_config",
                        null);
                // Records whether the JSON came from the asset, so that only asset JSON is written
                // back; JSON already in preferences is not rewritten.
                boolean isLocalConfig = false;

                // 1、尝试从Assets读取配置
                if (TextUtils.isEmpty(commonConfigJson)) {
                    isLocalConfig = true;
                    commonConfigJson = KNResourceUtils.getStringFromAssets("kxk_sdk_local_common_config.json");
                }

                // 2、配置为空则直接返回
                if (TextUtils.isEmpty(commonConfigJson)) {
                    KNLog.logError("CommonConfig", "doLoadLocalConfig return (config null)");
                    // Returning here skips the timing log, so no cost is reported when no config
                    // is found.
                    return;
                }

                // 解析配置
                CommonConfigOutput commonConfigOutput = KNJsonUtils.decode(commonConfigJson,
                        CommonConfigOutput.class);

                // 刷新配置
                if (null != commonConfigOutput) {
                    // Applied whatever the custom flag says; the next block repeats the assignment
                    // and adds the write to preferences only when the flag is false.
                    UiHelper.themeConfig = commonConfigOutput.themeConfig;
                }

                if (null != commonConfigOutput && !KNSpUtils.getLibSpBoolean(
                        "kxk_sdk_use_custom_common_config", false)) {
                    UiHelper.themeConfig = commonConfigOutput.themeConfig;

                    // 3、刷新数据到共享配置存储
                    // 在选择Assets配置时，处理覆盖默认配置的动作
                    if (isLocalConfig) {
                        KNSpUtils.putLibSpString("kxk_sdk_common_config",
                                commonConfigJson);
                    }
                }

                KNLog.logDebugFormat("CommonConfig", "doLoadLocalConfig cost: %sms",
                        (System.currentTimeMillis() - startMillis));
                break;
            case 1:

                // 生命周期相关通知
                KNNewsBaseView.runSetKNViewVisibleAction();
                break;
            default: // 主要做SDK心跳任务驱动器
                // uptimeMillis counts milliseconds since boot, excluding deep sleep, so wall-clock
                // changes don't affect the frame time.
                long uptimeMillis = SystemClock.uptimeMillis();

                // tickerListener通知分发
                FrameManager.getInstance().notifyFrame(uptimeMillis);

                // 心跳挂起和唤醒
                if (FrameManager.getInstance().listeners.size() > 0) {
                    // The ticker keeps running only while listeners remain after this
                    // notification; with none left, it stops.
                    FrameManager.getTicker().start();
                } else {
                    FrameManager.getTicker().stop();
                }

                break;
        }

    }
}
