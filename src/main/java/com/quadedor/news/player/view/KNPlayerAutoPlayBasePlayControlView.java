/*
 * Hosts a KNPlayerView inside a FrameLayout and acts as its PlayControlListener, relaying player
 * callbacks to the owning list item and to an ad play reporter. bindPlayerBean attaches or
 * replaces the inner player view, registers this object as its listener and hands it the bean to
 * prepare. Progress callbacks cache the duration, record the position and drive a once-per-pass
 * three-second report. Errors, release and window detach all lead to releasing the player, tracked
 * by isReleased. The sizing methods choose a scale mode from the video's width/height ratio.
 */
package com.quadedor.news.player.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.player.KNPlayerCompat;
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener;
import com.quadedor.news.player.model.KNPlayerBean;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;

import app.common.KNLog;

import itemplay.ItemPlayController;

import app.autoplay.AdPlayReporter;

import app.player.PlayerHolder;

import playerror.PlayerErrorInfo;

import playback.ItemPlayCallback;

import playback.PlayControlListener;

public class KNPlayerAutoPlayBasePlayControlView extends FrameLayout
        implements PlayControlListener {
    private static final String TAG =
            "UgcSdkDoubleColumnDynamicPlayControlView";

    public KNPlayerBean playerBean;
    public KNPlayerView playerView;
    public float videoHeight;
    public float videoWidth;
    /**
     * Must be an AdPlayReporter at runtime, because progress and error handling cast it to that
     * type.
     */
    public PlayerHolder reportHandler;

    public boolean autoPlayFlag = false;
    public boolean isReleased = false;
    public int lastPosition = 0;
    public int videoDuration = 0;
    public boolean mPlaybackStarted = false;
    // Set by the player's completion listener when the video played to its end.
    public boolean isCompleted = false;

    /**
     * Must be an ItemPlayController whose itemView is a KNBaseDoubleColumnItemView, because every
     * callback that forwards to the item casts both ways.
     */
    public ItemPlayCallback controlListener;

    public KNPlayerAutoPlayBasePlayControlView(Context context, KNPlayerBean playerBean) {
        super(context, null);
        bindPlayerBean(playerBean);

        // A player that is already prepared gets its current position replayed at once, so the
        // item and the reporter are brought up to date without waiting for the next progress
        // callback.
        if (playerView != null && playerView.isPrepared()) {
            onPlayProgress(playerView.getCurrentPosition());
        }

    }

    /**
     * 获取视频总时长
     */
    private int getVideoDuration() {
        // Durations of 100 or less count as not yet known: they return 0 and are not cached, so
        // the next call asks the player again. The first value above 100 is kept for good.
        if (videoDuration > 100) {
            return videoDuration;
        }

        if (playerView == null) {
            KNLog.logDebug(TAG, "getVideoDuration mPlayerView is null");
            return 0;
        }

        int duration = playerView.getDuration();
        if (duration <= 100) {
            KNLog.logDebugFormat(TAG, "getVideoDuration duration invalid : %s", duration);
            return 0;
        }

        videoDuration = duration;
        return duration;
    }

    @Override
    public void onPlayProgress(int position) {
        // Zero and negative positions are ignored, which also drops the position-0 notice that
        // UnitedPlayerView sends on release or reset.
        if (position <= 0)
            return;

        getVideoDuration();
        lastPosition = position;

        if (controlListener != null) {
            ((KNBaseDoubleColumnItemView) ((ItemPlayController) controlListener).itemView).onPlayProgress(position);
        }

        if (reportHandler != null) {
            long progress = position;
            AdPlayReporter reporter = (AdPlayReporter) reportHandler;
            // 回到1秒内重新计数，播放满3秒上报一次
            if (progress < 1000L) {
                reporter.completed = false;
            }
            // For positions 500, 3200, 4000, 800 and 3100: 500 clears the flag, 3200 reports and
            // sets it, 4000 does nothing, 800 clears it after a rewind, and 3100 reports again.
            // The flag is set even when reportId is empty, so that pass sends nothing.
            if (!reporter.completed && progress >= 3000L) {
                String reportData = reporter.reportId;
                if (!KNStringUtils.isNullOrEmpty(reportData)) {
                    KNLog.logDebug("KNAdAutoPlayReportHelper", "adPlayVideo3SReport: is report");
                    ImmersiveDataReportUtil.playVideo(reportData, null);
                }
                reporter.completed = true;
            }
        }

    }

    @Override
    public void onReleased() {
        KNLog.logInfo(TAG, "onReleased; playerBean:" + playerBean);
        if (controlListener != null) {
            ItemPlayController controller = (ItemPlayController) controlListener;
            ((KNBaseDoubleColumnItemView) controller.itemView).onPlayPaused();
            KNAdAutoPlayAdJsSdkListener listener = ((KNBaseDoubleColumnItemView) controller.itemView).jsSdkListener;
            if (listener != null) {
                listener.onPlayStatusChanged(false);
            }
            ((KNBaseDoubleColumnItemView) controller.itemView).resetAdViews();
        }
        if (!isReleased) {
            isReleased = true;
        }
        mPlaybackStarted = false;
    }

    /**
     * Reads the videoWidth/videoHeight fields and does nothing until both are positive. Portrait
     * videos compare their height/width rate with 16:9 and with this view's height/width rate,
     * which is taken as 16:9 while the view is unmeasured.
     */
    public final void updateVideoDimension() {
        if (playerView == null) {
            return;
        }

        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        if (videoWidth > videoHeight) {
            if (shouldFitXY()) {
                playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIT_XY);
            } else {
                playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIX_WIDTH);
            }
        } else {
            float videoSizeRate = videoHeight / videoWidth;
            int viewHeight = getHeight();
            int viewWidth = getWidth();
            KNLog.logInfo(TAG, "viewWidth :" + viewWidth + ",viewHeight:" + viewHeight);

            float viewRealRate = 16 * 1.0f / 9 * 1.0f;
            if (viewHeight != 0 && viewWidth != 0) {
                viewRealRate = viewHeight * 1.0f / viewWidth;
            }
            // A 1080x1440 video (rate 1.33) lies between 1 and 16:9 and takes this branch. A
            // 1080x2160 video (rate 2.0) gets FIT_HEIGHT in a 1080x2340 view (rate about 2.17),
            // but falls to the last branch in an unmeasured view, as does a square video.
            if (videoSizeRate < (16 * 1.0f / 9 * 1.0f) && videoSizeRate > 1) {
                if (shouldFitXY()) {
                    playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIT_XY);
                } else {
                    playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIX_WIDTH);
                }
            } else if (videoSizeRate <= viewRealRate && videoSizeRate >= (16 * 1.0f / 9 * 1.0f)) {
                playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIT_HEIGHT);
            } else {
                if (shouldFitXY()) {
                    playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIT_XY);
                } else {
                    playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIX_WIDTH);
                }
            }
        }
    }

    /**
     * A player view already attached to another parent is replaced by a new one rather than moved,
     * and one not yet under this view is inflated into it. The inner player is created only when
     * it is missing and a bean is given.
     */
    public final void bindPlayerBean(KNPlayerBean playerBean) {
        this.playerBean = playerBean;
        if (playerView == null) {
            playerView = new KNPlayerView(getContext());
        }

        if (playerView.getParent() != null && playerView.getParent() != this) {
            playerView = new KNPlayerView(getContext());
        }

        if (playerView.getParent() == null || playerView.getParent() != this) {
            KNPlayerCompat.inflatePlayerView(this, playerView);
        }

        if (playerView != null) {
            if (playerView.getUnitedPlayerView() == null && playerBean != null) {
                playerView.initWithPlayerType();
            }
            // Registered before bindPlayModel, so the listener is in place when preparation
            // begins.
            playerView.setPlayerControllerListener(this);
            playerView.bindPlayModel(this.playerBean);
        }
    }


    /**
     * Returns false here, so the sizing methods pick FIX_WIDTH rather than FIT_XY.
     */
    public boolean shouldFitXY() {
        return false;
    }

    /**
     * UnitedPlayerView also calls this when the URL is missing or expired. The started flag limits
     * the failed-start report to one per reporter. isReleased becomes true only when release()
     * found an inner player.
     */
    public final void onPlayError(PlayerErrorInfo errorInfo) {
        if (controlListener != null) {
            ((KNBaseDoubleColumnItemView) ((ItemPlayController) controlListener).itemView).onAdStateChanged(errorInfo);
        }
        if (reportHandler != null) {
            AdPlayReporter reporter = (AdPlayReporter) reportHandler;
            if (!reporter.started) {
                reporter.reportPlayStart(false);
                reporter.started = true;
            }
        }

        if (!isReleased) {
            if (null != playerView && !playerView.isReleased()) {
                if (playerView.release()) {
                    isReleased = true;
                }
            }
        }
    }

    /**
     * Sets the ratio that KNPlayerView.onMeasure uses; zero sizes are skipped, which also avoids a
     * division by zero. The portrait branch defers to updateVideoDimension, which reads the
     * videoWidth/videoHeight fields rather than these arguments.
     */
    public final void updateAspectRatio(float width, float height) {
        if (playerView == null) {
            return;
        }

        if (width == 0 || height == 0) {
            return;
        }
        playerView.setVideoAspectRate(width / height);
        if (width >= height) {
            if (shouldFitXY()) {
                playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIT_XY);
            } else {
                playerView.setVideoDimension(KNPlayerView.VideoSizeType.FIX_WIDTH);
            }
        } else {
            updateVideoDimension();
        }
    }

    public KNPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released before the listener is cleared, so its onReleased callback still
        // reaches this view and resets the item's ad views.
        if (!isReleased) {
            if (playerView != null && !playerView.isReleased()) {
                if (playerView.release()) {
                    isReleased = true;
                }
            }
        }

        if (playerView != null) {
            playerView.setPlayerControllerListener(null);
        }
    }

    public void setPlayerControllerListener(ItemPlayCallback itemPlayController) {
        this.controlListener = itemPlayController;
    }


    public void setReportHandler(PlayerHolder reportHandler) {
        this.reportHandler = reportHandler;
        // Resetting lastPosition keeps the previous reporter's position from carrying over.
        this.lastPosition = 0;
    }
}
