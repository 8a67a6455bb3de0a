/*
 * One playable stream; KNVideo reads the first playList entry for its bitrate, codec, size,
 * timeout and URL.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNPlay {
    public String codecType;
    public List<String> urls;
    public double size;
    public long timeout;
    public float bitrate;
    public int width;
    public int height;
}
