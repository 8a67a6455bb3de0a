/*
 * Serializable holder for the coupon card texts and the ad cache pool lifetime, with a default
 * lifetime constant.
 */
package com.quadedor.news.ad.config;

import androidx.annotation.Keep;
import java.io.Serializable;

@Keep
public class KNAdConfigMapOutput implements Serializable {

    public String couponCardButtonContent;
    public String couponCardDisclaimerContent;
    public String doubleColumnCouponCardTitleContent;
    public long adCachePoolValidTime;

    /**
     * Evaluates to 21,600,000, which is six hours if read as milliseconds; the int product fits
     * before it is widened to long.
     */
    public static final long AD_CACHE_POOL_VALID_TIME_DEFAULT = 6 * 60 * 60 * 1000;

}
