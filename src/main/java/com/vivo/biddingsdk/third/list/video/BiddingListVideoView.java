/*
 * A list child view used in bidding that always reports itself as an ending card. It keeps a
 * pre-draw listener registered only while it is attached to a window, using the same add, remove
 * and swap pattern as ThirdNativeAdContainer. In dark mode it recolours the inherited warning
 * label. Most of the other playback, dislike and listener overrides do nothing, and the view
 * getters return null or defer to the parent.
 */
package com.vivo.biddingsdk.third.list.video;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.unified.list.view.BaseNativeListChildView;
import com.vivo.adsdk.ads.unified.nativead.MediaListener;

public class BiddingListVideoView extends BaseNativeListChildView {
    /**
     * Registered on the view-tree observer only while the view is attached. It is set through
     * setOnPreDrawListener.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Protected constructor that passes null, false and null to BaseNativeListChildView.
     */
    protected BiddingListVideoView() {
        super(null, false, null);
    }

    /**
     * Returns true unconditionally. No state in this class changes the answer.
     */
    @Override
    public final boolean isEndingCardView() {
        return true;
    }


    @Override
    public final void setResource() {
        super.setResource();
        throw new NullPointerException();
    }

    /**
     * Only the warning label changes. It gets the dark title colour when isDark is true and the
     * normal list text colour otherwise. mWarningLabel is inherited and is dereferenced without a
     * check, so it must already exist when this is called.
     */
    @Override
    public final void changeDarkMode(boolean isDark) {
        Resources resources = getResources();
        if(isDark){
            mWarningLabel.setTextColor(resources.getColor(R.color.vivo_ad_list_dark_mode_title_color));
        }else{
            mWarningLabel.setTextColor(resources.getColor(R.color.vivo_ad_list_text_color));
        }
    }

    /**
     * Hands null to the parent's updateButton instead of any button data.
     */
    @Override
    public final void setButton() {
        super.updateButton(null);
    }

    /**
     * Returns null, so callers must not expect a button view from this class.
     */
    @Override
    public TextView getButton() {
        return null;
    }

    @Override
    public ViewGroup getBiddingVideoView() {
        return null;
    }

    @Override
    public final void showDislikeView() {

    }

    @Override
    public final void closeDislikeView() {

    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void pause() {

    }

    /**
     * Unlike prepare, resume and pause, which are empty, destroy still runs the parent's teardown.
     */
    @Override
    public final void destroy() {
       super.destroy();
    }

    @Override
    public View getFeedBackShowView() {
        return null;
    }

    @Override
    public void setMediaListener(MediaListener listener) {

    }

    @Override
    public final void changeNoImageMode() {
        throw new NullPointerException();
    }

    /**
     * Defers entirely to the parent's ending card view.
     */
    @Override
    public View getEndingCardView() {
        return super.getEndingCardView();
    }

    @Override
    public TextView getEndingCardDownloadView() {
        throw new NullPointerException();
    }

    private int getLastProgress() {
        String lastVideoUrl = null;
        if (!TextUtils.isEmpty(lastVideoUrl)) {
            String currentVideoUrl = getContext().getSharedPreferences("video_pref", Context.MODE_PRIVATE).getString("last_play_video_url", "");
            if (lastVideoUrl.equals(currentVideoUrl)) {
                return 0;
            }
        }
        return 0;
    }
    /**
     * Pairs with onAttachedToWindow, so the listener is never left on an observer the view no
     * longer belongs to. Failures are logged, not thrown.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (preDrawListener != null) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("onDetachedFromWindow "), "BiddingListVideoView");
        }
    }
    @Override
    public final void onAttachedToWindow() {
        // The parent's attach handling runs before the listener is re-added.
        super.onAttachedToWindow();
        try {
            if (preDrawListener != null) {
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("onAttachedToWindow "), "BiddingListVideoView");
        }
    }

    /**
     * Swap order matters here: the previous listener is removed before the new one is added. For
     * example, replacing listener A with B while attached leaves only B registered. When the view
     * is detached, the field alone changes.
     */
    @Override
    public void setOnPreDrawListener(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        ViewTreeObserver.OnPreDrawListener previous = this.preDrawListener;
        this.preDrawListener = preDrawListener;
        if (isAttachedToWindow()) {
            try {
                if (previous != null) {
                    getViewTreeObserver().removeOnPreDrawListener(previous);
                }
                if (this.preDrawListener != null) {
                    getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
                }
            } catch (Throwable e) {
                LogStringUtils.w(e, new StringBuilder("setOnPreDrawListener "), "BiddingListVideoView");
            }
        }
    }

    @Override
    public String getVideoUrl() {

        return null;
    }

}
