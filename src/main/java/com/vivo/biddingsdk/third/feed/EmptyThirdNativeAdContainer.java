package com.vivo.biddingsdk.third.feed;

import android.view.View;

import com.vivo.adsdk.ads.unified.nativead.MediaListener;

public class EmptyThirdNativeAdContainer extends ThirdNativeAdContainer {

    /**
     * Protected, so only subclasses or code in this package can create one. It passes a null
     * context and a null attribute set to the parent.
     */
    protected EmptyThirdNativeAdContainer() {
        super(null,null);
    }

    /**
     * The no-op methods are final, so subclasses cannot give them behaviour. setScreenOn,
     * setMediaListener and the two getters stay overridable.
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

    @Override
    public View getFeedBackShowView() {
        return null;
    }

}
