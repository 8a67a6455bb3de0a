/*
 * Answers the superclass's identifier-use checks: IMEI use is always refused, while MCC/MNC and
 * Android ID follow the held config and are allowed when config is null.
 */
package brivoza;

import com.quadedor.news.ad.config.KNAdExportConfigBean;
import com.vivo.adsdk.ads.api.VcustomCondition;

public final class ExportConfigCondition extends VcustomCondition {
    public final KNAdExportConfigBean config;
    public ExportConfigCondition(KNAdExportConfigBean config){
        this.config=config;
    }
    @Override
    public boolean isCanUseImei() {
        return false;
    }

    @Override
    public boolean isCanUseMccmnc() {
        return null == config ? true : config.isCanUseMccmnc;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return null == config ? true : config.isCanUseAndroidId;
    }
}
