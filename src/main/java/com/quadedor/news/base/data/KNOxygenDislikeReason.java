/*
 * One dislike reason entry, listed inside KNOxygenDislikeV2BO.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 不喜欢原因
 */
@Keep
public class KNOxygenDislikeReason {

    public String id;
    public String iaiWord;
    public String keyWord;
    public int reportType;
}
