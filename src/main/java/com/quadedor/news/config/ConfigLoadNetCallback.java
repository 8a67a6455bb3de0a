/*
 * Handles the strategy config response requested by KNNewsConfigLoadManager. On success it hands
 * the new config to ConfigSaveTask on the task thread for persistence and reporting, and writes
 * three magazine switches to library preferences right away. It then updates the shared
 * StrategyConfigHolder.DEFAULT: the live config either gets selected fields merged in or, when
 * absent, is replaced, and the fallback config is always replaced. Failures are only logged, so
 * the current config stays as it was.
 */
package com.quadedor.news.config;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNThreadUtils;

import app.common.KNLog;

class ConfigLoadNetCallback implements KNNetCallback<KNStrategyConfigOutput> {
    /**
     * 埋点：触发入口
     */
    final String hostEntrance;
    ConfigLoadCallback ugcSdkConfigCallBack;

    public ConfigLoadNetCallback(ConfigLoadCallback ugcSdkConfigCallBack, String hostEntrance) {
        this.hostEntrance = hostEntrance;
    }

    @Override
    public void onFailure(KNNetException ex) {
        KNLog.logDebug("VExportLightTaskManager", "initGrayConfig onFailure");
        KNLog.logThrowable(ex);
    }

    @Override
    public void onSuccess(KNNetResponse<KNStrategyConfigOutput> response) {
        // A missing body or payload ends handling before any save, preference write or holder
        // update takes place.
        if (response == null || response.data == null) {
            KNLog.logDebug("VExportLightTaskManager", "initGrayConfig onSuccess return for response is null ");
            return;
        }
        KNLog.logDebug("VExportLightTaskManager", "initGrayConfig onSuccess");

        // Posted first. The save runs on the task thread and may finish before or after the holder
        // update below.
        KNThreadUtils.getTaskThread().execute(new ConfigSaveTask(this, response.data));

        if ((response != null) && (response.data != null) && (response.data.magazineGrayTestStrategy != null)) {
            // These switches come from the new response, not from the merged config, so they are
            // written even when the live config has no magazine section.
            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_switch", response.data.magazineGrayTestStrategy.magazineOptV3);

            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_preload_switch", response.data.magazineGrayTestStrategy.magazineOptV3PreloadSwitch);
            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_cache_switch", response.data.magazineGrayTestStrategy.magazineOptV3CacheSwitch);
        }

        {
            // An existing live config object is kept and patched in place, so anything holding
            // that reference sees the merged values. Only when no live config exists does the
            // response itself become the live config.
            StrategyConfigManager holder = StrategyConfigHolder.DEFAULT;
            KNStrategyConfigOutput config = holder.config;
            if (config != null) {
                mergeField(config, response.data);
            } else {
                holder.config = response.data;
            }
            holder.fallbackConfig = response.data;
        }
    }

    /**
     * Copies only the listed fields from data into config, section by section, and only when both
     * sides have that section. Every other field of the live config keeps its old value.
     */
    private void mergeField(KNStrategyConfigOutput config, KNStrategyConfigOutput data) {
        {
            KNStrategyConfigOutput.CommonConfig commonConfig = config.commonConfig;
            if (commonConfig != null && data.commonConfig != null) {
                commonConfig.useConfigDomain = data.commonConfig.useConfigDomain;
                commonConfig.backupTimeout = data.commonConfig.backupTimeout;
                commonConfig.backupTimeoutLimit = data.commonConfig.backupTimeoutLimit;
                commonConfig.ipConnection = data.commonConfig.ipConnection;
                commonConfig.screenOffSwitch = data.commonConfig.screenOffSwitch;
                commonConfig.backupTimeoutV3 = data.commonConfig.backupTimeoutV3;
                commonConfig.backupTimeoutLimitV3 = data.commonConfig.backupTimeoutLimitV3;
                commonConfig.imgDescriptSecondTypeList = data.commonConfig.imgDescriptSecondTypeList;
            }
        }
        {
            KNStrategyConfigOutput.MagazineGrayTestStrategy mtConf = config.magazineGrayTestStrategy;
            if (mtConf != null && data.magazineGrayTestStrategy != null) {
                mtConf.supportImageFailedReport = data.magazineGrayTestStrategy.supportImageFailedReport;
                StrategyConfigHolder.DEFAULT.dynamicCache = data.magazineGrayTestStrategy.supportImageFailedReport;

                mtConf.discoveryPreRequestNum = data.magazineGrayTestStrategy.discoveryPreRequestNum;
                mtConf.discoveryFirstContentNum = data.magazineGrayTestStrategy.discoveryFirstContentNum;
                mtConf.discoverySecondContentNum = data.magazineGrayTestStrategy.discoverySecondContentNum;
                mtConf.knIsSupportAnimZoomIN = data.magazineGrayTestStrategy.knIsSupportAnimZoomIN;
            }
        }
    }
}
