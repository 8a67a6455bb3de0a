/*
 * Data holder for a recommended video's identity, status, duration, tags and engagement counts,
 * carried in a list by the mixed-ad material request.
 */
package com.quadedor.news.ad.input;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNAdLastRecommendVideoInfo {
    public long commentCount;
    public int duration;
    public long followedCount;
    public long likedCount;
    public long playCount;
    public long sharedCount;
    public int status;
    public String title;
    public List<String> topCategory;
    public String videoId;
    public String videoTag;
}
