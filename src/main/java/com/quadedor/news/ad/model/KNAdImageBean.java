/*
 * Kept from code shrinking, this bean carries one ad image's source URL string.
 */
package com.quadedor.news.ad.model;

import androidx.annotation.Keep;
@Keep
public class KNAdImageBean {
    public String sourceUrl;
}
