/*
 * Hosts the download button of an ad card. The constructor reads styled attributes and builds one
 * CardUiCallback block chosen by kn_loading_view_mode: 201 gives a ProgressDownloadBlock with a
 * resolved text size, colors, frame width and weight; 202 gives a StatusDownloadBlock; any other
 * value throws. The block then inflates itself into this frame, and the public setters forward
 * text, progress, colors and flags to it. On attach the view registers the binding's dispatcher as
 * an observer of the binding's cache entry, and on detach it removes it, so
 * setAttachToWindowListener has to be called before attachment. The first attach also scales a
 * fixed width and height by the font scale.
 */
package com.quadedor.news.ad.download.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.core.app.ListenerCallbackDispatcher;
import androidx.lifecycle.LifecycleOwner;

import com.quadedor.news.base.utils.KNFontSizeLimitUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import java.lang.ref.WeakReference;
import java.util.List;

import ad.download.block.ProgressDownloadBlock;
import ad.download.block.StatusDownloadBlock;
import adbase.AppUiUtils;
import app.ad.binding.AdActionTarget;
import app.ad.binding.AdNotifyBinding;
import app.ad.binding.CardUiCallback;

public class KNAdCommonDownLoadApkView extends FrameLayout implements AdActionTarget {
    /**
     * Values of the kn_loading_view_mode attribute; the constructor switch accepts only these two.
     */
    private static final int KN_LOADING_MODE_SPECIFIED_SDK = 201;
    private static final int KN_LOADING_MODE_SPECIFIED_DEFAULT = 202;

    /**
     * Set on the first attach so that fixed sizes are scaled once and not again after a detach and
     * reattach; setting it to true beforehand skips the scaling.
     */
    public boolean sizeAdjusted;

    /**
     * Forwards the color list to the block's setImages.
     */
    public void setAdButtonColor(List<Integer> list) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setImages(list);
    }

    /**
     * Forwards the flag to the block's setCloseable.
     */
    public void setCanNotDownLoad(boolean flag) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setCloseable(flag);
    }

    @Override
    public void setOnDeleteClickListener(View.OnClickListener listener) {

    }

    public void setShowSizeInfo(String app_size_info) {

    }

    /**
     * The progress value goes to the block unchanged; this view does no range check.
     */
    public void setContent(int progress) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setProgress(progress);
    }

    public void setContent(String content) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setButtonText(content);
    }

    /**
     * Returns the block's package name, which is not the text given to setContent(String).
     */
    public String getContent() {
        if (downloadHelper == null) {
            return null;
        }
        return downloadHelper.getPackageName();
    }

    /**
     * Its target field must hold a WeakReference to an AdNotifyBinding; while this is null, attach
     * and detach skip observer handling.
     */
    public CallbackTargetHolder attachListener;
    /**
     * Night mode seen at construction; onConfigurationChanged refreshes it.
     */
    public int nightMode = KNNightModeUtil.getNightMode();
    public final CardUiCallback downloadHelper;
    public final int loadingViewMode;
    public final int strokeWidth;
    public final int downloadTextSize;
    public final int downloadTextColor;
    public final int downloadFrameColor;
    public final boolean useServerConfig;
    /**
     * Defaults to 70, which is kept when the styled attribute is absent or no TypedArray was
     * returned.
     */
    public int fontWeight = 70;

    public KNAdCommonDownLoadApkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled in finally, even if reading an attribute throws.
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KNAdCommonDownLoadApkView);
            if (typedArray != null) {
                // A missing attribute gives -1, which matches neither mode and makes the
                // constructor throw.
                loadingViewMode = typedArray.getInteger(
                        R.styleable.KNAdCommonDownLoadApkView_kn_loading_view_mode, -1);
                strokeWidth = typedArray.getDimensionPixelSize(R.styleable.KNAdCommonDownLoadApkView_kn_strokeWidth, 0);
                downloadTextSize = typedArray.getDimensionPixelSize(R.styleable.KNAdCommonDownLoadApkView_kn_download_textSize, 0);
                downloadTextColor = typedArray.getColor(R.styleable.KNAdCommonDownLoadApkView_kn_download_text_color, 0);
                downloadFrameColor = typedArray.getColor(R.styleable.KNAdCommonDownLoadApkView_kn_download_frame_color, 0);
                typedArray.getBoolean(R.styleable.KNAdCommonDownLoadApkView_kn_download_night_mode, false);
                useServerConfig = typedArray.getBoolean(R.styleable.KNAdCommonDownLoadApkView_kn_download_ui_use_server_config, false);
                fontWeight = typedArray.getInteger(R.styleable.KNAdCommonDownLoadApkView_kn_download_font_weight, 70);
            } else {
                // With no TypedArray, every field takes its zero default and the mode is -1, so
                // construction ends in the IllegalArgumentException below.
                loadingViewMode = -1;
                strokeWidth = 0;
                downloadTextSize = 0;
                downloadTextColor = 0;
                downloadFrameColor = 0;
                useServerConfig = false;
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        // A zero value means the attribute was not given, so the SDK branch replaces each zero
        // with a resource default.
        switch (loadingViewMode) {
        case KN_LOADING_MODE_SPECIFIED_DEFAULT: {
            int textSize = this.downloadTextSize;
            if (textSize == 0 && AppUiUtils.getAppContextOrThrow() != null) {
                textSize = AppUiUtils.getAppContextOrThrow().getResources().getDimensionPixelSize(R.dimen.kn_common_dimen_dp_13);
            }
            int textColor = this.downloadTextColor;
            if (textColor == 0) {
                textColor = KNResourceUtils.getColor(R.color.kn_ad_download_text_color);
            }
            // The status block starts at download status 0 with the detail option enabled.
            StatusDownloadBlock downloadBlock = new StatusDownloadBlock();
            downloadBlock.downloadStatus = 0;
            downloadBlock.detailEnabled = true;
            downloadHelper = downloadBlock;
            break;
        }
        // Example: with no kn_download_textSize, textSize is 0 and becomes the pixel size of
        // kn_ad_dimens_download_default_text_size, while a given 14 px stays 14 px. Colors, frame
        // width and weight follow the same zero check.
        case KN_LOADING_MODE_SPECIFIED_SDK: {
            int textSize = this.downloadTextSize;
            if (textSize == 0 && AppUiUtils.getAppContextOrThrow() != null) {
                textSize = AppUiUtils.getAppContextOrThrow().getResources().getDimensionPixelSize(R.dimen.kn_ad_dimens_download_default_text_size);
            }
            int textColor = this.downloadTextColor;
            if (textColor == 0) {
                textColor = KNResourceUtils.getColor(R.color.kn_ad_color_download_text_color);
            }
            int frameColor = this.downloadFrameColor;
            if (frameColor == 0) {
                frameColor = KNResourceUtils.getColor(R.color.kn_ad_color_download_frame_color);
            }
            int frameWidth = this.strokeWidth;
            if (frameWidth == 0 && AppUiUtils.getAppContext() != null) {
                frameWidth = AppUiUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.kn_ad_dimens_download_btn_frame);
            }
            boolean useCustom = this.useServerConfig;
            int weight = this.fontWeight;
            // Weight is 0 only when the attribute was explicitly set to 0; it then becomes 70 when
            // an app context exists.
            if (weight == 0 && AppUiUtils.getAppContext() != null) {
                weight = 70;
            }
            ProgressDownloadBlock downloadBlock = new ProgressDownloadBlock();
            downloadBlock.textSize = textSize;
            downloadBlock.textColor = textColor;
            downloadBlock.fillColor = frameWidth;
            downloadBlock.borderColor = frameColor;
            downloadBlock.fontWeight = weight;
            downloadBlock.customColorEnabled = useCustom;
            downloadHelper = downloadBlock;
            break;
        }
        default:
            // Reached for any mode other than 201 or 202, including a missing attribute.
            throw new IllegalArgumentException("when use KNAdCommonDownLoadApkView,you must define one type");
        }
        // The chosen block adds its own views into this FrameLayout; downloadHelper is non-null
        // after any constructor call that returns.
        downloadHelper.inflateInto(getContext(), this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is cast to CallbackTargetHolder and its s field to a WeakReference. Any other listener type
        // throws ClassCastException. If the binding has been collected, nothing happens.
        if (attachListener != null) {
            AdNotifyBinding binding = (AdNotifyBinding) ((WeakReference) attachListener.target).get();
            if (binding != null) {
                LifecycleOwner owner = binding.lifecycleOwner;
                if (owner != null) {
                    // The builder is created once and kept on the binding. The same instance is
                    // passed to cacheEntry.observe here and to cacheEntry.removeObserver on detach.
                    if (binding.notificationBuilder == null) {
                        binding.notificationBuilder = new ListenerCallbackDispatcher(binding, 2);
                    }
                    if (binding.cacheEntry != null) {
                        binding.cacheEntry.observe(owner, binding.notificationBuilder);
                    }
                }
            }
        }

        // Scales only fixed sizes, because MATCH_PARENT and WRAP_CONTENT are negative markers that
        // must stay as they are. Example: a 40 px height at scale 1.25 becomes 50 px, and since
        // the int cast drops fractions, 41 px gives 51 px.
        if (!sizeAdjusted) {
            sizeAdjusted = true;
            final int height = getLayoutParams().height;
            if (height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                getLayoutParams().height = (int) (height * KNFontSizeLimitUtils.getFountScale(getContext(), 4));
            }
            final int width = getLayoutParams().width;
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                getLayoutParams().width = (int) (width * KNFontSizeLimitUtils.getFountScale(getContext(), 4));
            }
        }
    }

    /**
     * Read only in onAttachedToWindow and onDetachedFromWindow, so setting it while the view is
     * attached registers nothing until the next attach.
     */
    public void setAttachToWindowListener(CallbackTargetHolder listener) {
        this.attachListener = listener;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (nightMode != KNNightModeUtil.getNightMode()) {
            nightMode = KNNightModeUtil.getNightMode();
        }
        if (downloadHelper != null) {
            downloadHelper.onShow();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            AdNotifyBinding binding = (AdNotifyBinding) ((WeakReference) attachListener.target).get();
            if (binding != null && binding.cacheEntry != null && binding.notificationBuilder != null) {
                binding.cacheEntry.removeObserver(binding.notificationBuilder);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Passes the status string to the block's setTitle.
     */
    public void setDownLoadViewTextAndBgColor(String appStatus) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setTitle(appStatus);
    }

    /**
     * Passes the text to the block's setSubtitle.
     */
    public void setFlowButtonText(String flowButtonText) {
        if (downloadHelper == null) {
            return;
        }
        downloadHelper.setSubtitle(flowButtonText);
    }
}
