package com.quadedor.news.view;

import android.content.Context;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;

/**
 * What a feed card's feedback menu was opened for (FeedbackMenuHelper.feedbackView): the feed,
 * its context, the card's item, whether it is an ad, and its index. A follow-up menu opens again
 * from these (ClickHandler).
 */
public final class FeedbackMenuConfig {
    public final KNNewsBaseView newsView;
    public final Context context;
    public final KNNewsBaseViewInfo viewInfo;
    public final boolean flag;
    public final int index;

    public FeedbackMenuConfig(KNNewsBaseView newsView, Context context, KNNewsBaseViewInfo viewInfo, boolean flag, int index) {
        this.newsView = newsView;
        this.context = context;
        this.viewInfo = viewInfo;
        this.flag = flag;
        this.index = index;
    }
}
