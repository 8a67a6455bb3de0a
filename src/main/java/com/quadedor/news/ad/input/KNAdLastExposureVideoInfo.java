/*
 * Holds details of a previously exposed video and how it was played and rated, listed in the
 * mixed-ad material request. playTime starts at -1 and isAutoPlay at 1.
 */
package com.quadedor.news.ad.input;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNAdLastExposureVideoInfo {
    public int click;
    public int duration;
    public int feedback;
    public String magazineType;
    public List<String> parentTags;
    public double playCompletionPercent;
    public int playTime = -1;
    public long playTimeStamp;
    public int refreshCount;
    public double score;
    public String title;
    public int type;
    public String videoId;
    public int isAutoPlay = 1;
}
