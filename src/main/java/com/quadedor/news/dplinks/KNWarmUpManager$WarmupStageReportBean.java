/*
 * Gson report record for a single warm-up stage; each field is written under the snake_case JSON
 * key named in its SerializedName, and every value is carried as a string.
 */
package com.quadedor.news.dplinks;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
class KNWarmUpManager$WarmupStageReportBean {
    @SerializedName("warmup_stage") public String warmupStage;
    @SerializedName("warmup_result") public String warmupResult;
    @SerializedName("warmup_cost") public String warmupCost;
    @SerializedName("error_type_string") public String errorTypeString;
    @SerializedName("content_id") public String contentId;
}
