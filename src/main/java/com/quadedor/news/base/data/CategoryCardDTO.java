/*
 * Plain data for a carousel category card: display strings, a link, an optional KNVideo and its
 * content id.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
@Keep
public class CategoryCardDTO {
    public String category;
    public String cover;
    public String coverTitle;
    public String icon;
    public String link;
    public String topicTitle;
    public KNVideo videoBO;
    public String contentId;
}
