package com.vivo.biddingsdk.third.list.video;

import android.view.View;

import com.vivo.adsdk.ads.unified.list.interf.ListNativeViewInterface;
import com.vivo.adsdk.ads.unified.nativead.MediaListener;
import com.vivo.biddingsdk.third.feed.ThirdNativeAdContainer;

public class EmptyListNativeAdContainer extends ThirdNativeAdContainer implements ListNativeViewInterface {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Protected, and it passes a null context and a null attribute set to the parent.
     */
    protected EmptyListNativeAdContainer() {
        super(null,null);
    }

    /**
     * The empty methods are final, so a subclass cannot add playback or lifecycle behaviour to
     * them.
     */
    @Override
    public final void prepare() {

    }

    @Override
    public void setScreenOn(boolean ourSelf) {

    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public void setMediaListener(MediaListener listener) {

    }

    @Override
    public final void changeNoImageMode(boolean noImage) {

    }

    @Override
    public final void changeDarkMode(boolean isDark) {

    }

    @Override
    public final void showNetworkTrafficTips() {

    }

    @Override
    public final void highlightDisappearsReport(long adShowDuration, long adVideoStayDuration, long videoTotalDuration) {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void destroy() {

    }

    /**
     * Returns null, like getVideoView.
     */
    @Override
    public View getFeedBackShowView() {
        return null;
    }
}
