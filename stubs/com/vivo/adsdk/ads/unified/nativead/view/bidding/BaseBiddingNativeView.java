package com.vivo.adsdk.ads.unified.nativead.view.bidding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.adsdk.ads.unified.nativead.MediaListener;

/**
 * Stand-in for the ad SDK: the container a bidding (third-party) native ad is shown in. The ad
 * networks are not rebuilt, so no ad fills it; the hooks do nothing unless a subclass acts.
 */
public class BaseBiddingNativeView extends FrameLayout {
    public BaseBiddingNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void prepare() {
    }

    public void setScreenOn(boolean screenOn) {
    }

    /** The ad's video view; null without one. */
    public View getVideoView() {
        return null;
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void changeNoImageMode(boolean noImage) {
    }

    public void changeDarkMode(boolean isDark) {
    }

    public void showNetworkTrafficTips() {
    }

    public void highlightDisappearsReport(long adShowDuration, long adVideoStayDuration, long videoTotalDuration) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    /** The view the dislike/feedback menu is anchored to; null without one. */
    public View getFeedBackShowView() {
        return null;
    }
}
