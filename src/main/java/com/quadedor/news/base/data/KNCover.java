/*
 * One cover image; KNVideo's cover getters read only the first entry.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
@Keep
public class KNCover {
    public String url;
    public String id;
    public int width;
    public int height;
    public String ext;
    public String imgScore;
}
