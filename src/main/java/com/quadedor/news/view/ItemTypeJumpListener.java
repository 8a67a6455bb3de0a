/*
 * Answers a native jump by calling KNNewsBaseView.dispatchItemViewClick with the view and info
 * stored in a PairRedrawRunnable. The video flag comes from the URL given at construction, not
 * from the url argument. It is true only when that URL's itemType query parameter converts to 8.
 */
package com.quadedor.news.view;

import android.net.Uri;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.utils.KNJumpUtils;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNStringUtils;

import androidx.room.PairRedrawRunnable;

/**
 * 定义Url跳转时处理事件的类。
 */
public final class ItemTypeJumpListener implements KNJumpUtils.IHandleNativeJUmpListener {

    public final ExcludeOperateManager mManager;

    public final String mUrl;

    public final PairRedrawRunnable mViewPair;

    public ItemTypeJumpListener(ExcludeOperateManager manager, String url, PairRedrawRunnable viewPair) {
        this.mManager = manager;
        this.mUrl = url;
        this.mViewPair = viewPair;
    }

    @Override
    public void onHandleNativeJUmp(String url) {
        boolean isVideo = false;
        // 链接中的 itemType 参数为 8 时按该类型分发点击
        if (!KNStringUtils.isNullOrEmpty(this.mUrl)) {
            Uri uri = Uri.parse(this.mUrl);
            if (uri != null) {
                String itemType = uri.getQueryParameter("itemType");
                // For a URL ending in ?itemType=8 the flag is set; a missing, empty or different
                // itemType leaves it false.
                if (!KNStringUtils.isNullOrEmpty(itemType) && KNNumberUtils.getInteger(itemType, 0) == 8) {
                    isVideo = true;
                }
            }
        }
        PairRedrawRunnable viewPair = this.mViewPair;
        // With a null pair nothing is dispatched; otherwise first is cast to KNNewsBaseView and
        // second to KNNewsBaseViewInfo.
        if (viewPair != null) {
            KNNewsBaseView.dispatchItemViewClick((KNNewsBaseView) viewPair.first, (KNNewsBaseViewInfo) viewPair.second, isVideo);
        }
    }
}
