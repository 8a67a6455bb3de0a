/*
 * One animated cover; KNVideo reads only the first dynamicCover2 entry.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
@Keep
public class KNDynamicCover {

    public String url;

    public String id;

    public int width;

    public int height;
}
