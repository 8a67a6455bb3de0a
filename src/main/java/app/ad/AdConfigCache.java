package app.ad;

import com.quadedor.news.ad.config.KNAdConfigMapOutput;
import com.quadedor.news.ad.config.KNAdConfigOutput;
import com.quadedor.news.ad.config.KNAdConfigWrapOutput;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad tag cache: the ad config that AdConfigSaveTask stores in lib sp "key_kn_ad_config_data",
 * held as scene -> KNAdConfigOutput plus the common config map.
 */
public final class AdConfigCache {
    public final Map<String, KNAdConfigOutput> configs = new HashMap<>();
    public KNAdConfigMapOutput configMapOutput;

    /** Reloads the stored config; a missing or unreadable one leaves the cache empty. */
    public synchronized void refresh() {
        configs.clear();
        configMapOutput = null;
        KNAdConfigWrapOutput wrap = KNJsonUtils.decode(KNSpUtils.getLibSpString("key_kn_ad_config_data", null),
                KNAdConfigWrapOutput.class);
        if (wrap == null) {
            return;
        }
        configMapOutput = wrap.commonConfig;
        if (wrap.adConfigList != null) {
            for (KNAdConfigOutput config : wrap.adConfigList) {
                if (config != null && config.scene != null) {
                    configs.put(config.scene, config);
                }
            }
        }
    }

    /** A copy of the scene's config, or null when the scene has none. */
    public synchronized KNAdConfigOutput getAdConfig(String scene) {
        KNAdConfigOutput config = configs.get(scene);
        return config == null ? null : config.clone();
    }
}
