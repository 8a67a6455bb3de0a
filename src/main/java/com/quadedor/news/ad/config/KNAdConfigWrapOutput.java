/*
 * Top-level ad config payload: shared settings plus a per-scene config list.
 */
package com.quadedor.news.ad.config;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import java.io.Serializable;
import java.util.List;

@Keep
public class KNAdConfigWrapOutput implements Serializable {
    /**
     * Gson maps this field to the JSON key configMap.
     */
    @SerializedName("configMap")
    public KNAdConfigMapOutput commonConfig;
    public List<KNAdConfigOutput> adConfigList;

}
