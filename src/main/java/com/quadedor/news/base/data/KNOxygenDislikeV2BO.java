/*
 * Holds two lists of KNOxygenDislikeReason, and either one is null when its key is absent.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

/**
 * 不喜欢原因
 */
@Keep
public class KNOxygenDislikeV2BO {

    public List<KNOxygenDislikeReason> disLikeList;
    public List<KNOxygenDislikeReason> disLikeOtherList;

}
