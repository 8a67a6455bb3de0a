/*
 * Wrapper in KNBasic.dislike around the dislikeV2 reason lists.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 不喜欢原因
 */
@Keep
public class KNOxygenDislike {

    public KNOxygenDislikeV2BO dislikeV2;

}
