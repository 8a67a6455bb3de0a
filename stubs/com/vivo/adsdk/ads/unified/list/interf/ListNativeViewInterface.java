package com.vivo.adsdk.ads.unified.list.interf;

import android.view.View;

import com.vivo.adsdk.ads.unified.nativead.MediaListener;

/**
 * Stand-in for the ad SDK: what a list (feed) ad view offers its list.
 */
public interface ListNativeViewInterface {
    void prepare();

    void pause();

    void resume();

    void destroy();

    void changeDarkMode(boolean isDark);

    void changeNoImageMode(boolean noImage);

    void setMediaListener(MediaListener listener);

    View getFeedBackShowView();
}
