/*
 * Plain data holder for an image's URL, size, position, mask flag, shape and minimum scale;
 * needMask starts as true and every other field starts at Java's default.
 */
package com.quadedor.news.data;

import androidx.annotation.Keep;
@Keep
public class KNImageBean {
    /**
     * 图片url
     */
    public String url;

    /**
     * 图片的尺寸与位置
     */
    public int width;
    public int height;
    public int left;
    public int top;

    /**
     * 是否需要展示遮罩
     */
    public boolean needMask = true;

    /**
     * 图片形状
     */
    public String shapeType;

    public int radio;

    /**
     * 最小缩放比例
     */
    public float minScale;
}
