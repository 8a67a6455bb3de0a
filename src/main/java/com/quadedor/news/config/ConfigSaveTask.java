/*
 * Persists a downloaded strategy config away from the calling thread. run() encodes the config to
 * JSON, stores the JSON in library preferences, reports it together with the callback's host
 * entrance, and saves the ad jump link type when the magazine section is present.
 */
package com.quadedor.news.config;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.report.KNNewsReportBean;

import app.news.report.ReportSender;

public final class ConfigSaveTask implements Runnable {

    public final ConfigLoadNetCallback callback;

    public final KNStrategyConfigOutput config;

    public ConfigSaveTask(ConfigLoadNetCallback callback, KNStrategyConfigOutput config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public final void run() {
        KNStrategyConfigOutput config = this.config;
        // 将config对象转换为JSON字符串
        String jsonString = KNJsonUtils.encode(config);

        // 将JSON字符串保存到SpUtils中
        KNSpUtils.putLibSpString("kxk_vv_export_sp_key_config", jsonString);

        // 上报策略配置数据
        String hostEntrance = callback.hostEntrance;
        KNNewsReportBean bean = new KNNewsReportBean();
        // String.valueOf turns a null encode result into the text "null" instead of passing null
        // on.
        bean.configStr = String.valueOf(jsonString);
        bean.hostEntrance = hostEntrance;
        ReportSender.reportEventAsync(bean, "00249|203");

        if (config.magazineGrayTestStrategy != null) {
            KNSpUtils.putLibSpInt("ad_jump_link_type", config.magazineGrayTestStrategy.adkAdJumpLinkType);
        }
    }
}
