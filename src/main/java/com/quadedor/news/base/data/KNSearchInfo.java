/*
 * Search context kept in KNVideo.searchInfo, mapped from the snake_case JSON keys
 * search_request_id and search_word.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

@Keep
public class KNSearchInfo {

    @SerializedName("search_request_id")
    public String searchRequestId;

    @SerializedName("search_word")
    public String searchWord;
}
