/*
 * Double-column feed item that plays a dynamic cover picture through a KNDynamicPlayControlView,
 * with auto-play turned off. Each completed play is counted, and the player is released once a
 * limit from strategy config or local settings is reached. Progress and pauses update the shared
 * replay and completion state on playerBean and playerHelperModel. When the picture comes in, and
 * when the player reports an error, it fills a KNNewsAutoPlayDataBigReportBean from playerEntity's
 * online video and sends it with ReportSender under a separate event id.
 */
package com.quadedor.news.autoplay.dynamicpicture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.autoplay.KNNewsAutoPlayDataBigReportBean;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;

import app.common.KNLog;
import app.news.report.ReportSender;
import playerror.PlayerErrorInfo;

/**
 * @description 双列视频Item
 */
public class KNNewsDoubleColumnVideoItemView extends KNBaseDoubleColumnItemView {

    public KNNewsDoubleColumnVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNNewsDoubleColumnVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kn_news_double_column_video_dynamic_layout;
    }

    @Override
    public final KNPlayerAutoPlayBasePlayControlView createPlayControlView(KNPlayerBean playerBean) {
        return new KNDynamicPlayControlView(context, playerBean);
    }

    /**
     * 是否开启自播功能
     */
    @Override
    public final boolean isAutoPlayEnabled() {
        return false;
    }

    /**
     * 自播完成
     */
    @Override
    public final void onPlayCompleted() {
        // Starts at 3 and is replaced by strategy config's knDynamicPlayCount when commonConfig
        // exists and the count is positive. If commonConfig is present but the count is 0 or less,
        // it stays 3. The stored kn_dynamic_play_count (default 3) is read only when config or
        // commonConfig is null.
        int maxReplayCount = 3;
        // 策略控制动图播放次数
        // 策略不可用时，用本地配置
        StrategyConfigManager strategyConfigHolder = StrategyConfigHolder.DEFAULT;
        if (strategyConfigHolder.config != null) {
            if (strategyConfigHolder.config.commonConfig != null) {
                if (strategyConfigHolder.config.commonConfig.knDynamicPlayCount > 0) {
                    maxReplayCount = strategyConfigHolder.config.commonConfig.knDynamicPlayCount;
                }
            } else {
                maxReplayCount = KNSpUtils.getLibSpInt("kn_dynamic_play_count", 3);
            }
        } else {
            maxReplayCount = KNSpUtils.getLibSpInt("kn_dynamic_play_count", 3);
        }

        //达到播放次数后结束播放
        if (null != playerBean && maxReplayCount == ++playerBean.replayCnt) {
            if (null != playerHelperModel) {
                playerHelperModel.isPlayCompleted = true;
                releasePlayer();
            }
        }
    }

    @Override
    public final void onAdStateChanged(PlayerErrorInfo errorInfo) {
        String errorMsg = errorInfo.errorMsg;
        String errorCode = (String) errorInfo.errorCode;
        KNPlayerEntity playEntity = playerEntity;
        // The session id is looked up by pageHashCode before the null check, even when nothing
        // ends up reported.
        String doubleColumnSessionId =
                NewsConfigManager.getInstance().getSessionId(pageHashCode);
        // Without a player entity or its online video there is nothing to describe, so no report
        // is sent.
        if (null == playEntity || null == playEntity.onlineVideo) {
            return;
        }
        KNVideo knVideo = playEntity.onlineVideo;
        KNNewsAutoPlayDataBigReportBean dataBigReportBean = new KNNewsAutoPlayDataBigReportBean();
        KNLog.logDebug("UgcSdkDoubleColumnDynamicReportHelper", "dynamicPlayErrorReport:" + ",ErrorMsg:" + errorMsg +
                "--ErrorCode:" + errorCode);
        dataBigReportBean.videoId = knVideo.videoId;
        dataBigReportBean.playUrl = knVideo.getDoubleColumnDynamicCoverUrl();
        dataBigReportBean.position = String.valueOf(playEntity.position);
        // An empty or null message is sent as the literal text "null", and a missing hostEntrance
        // becomes "other".
        dataBigReportBean.playFailErrorMsg = TextUtils.isEmpty(errorMsg) ? "null" : errorMsg;
        dataBigReportBean.playFailErrorCode = errorCode;
        dataBigReportBean.hostEntrance = KNStringUtils.isNullOrEmpty(playEntity.hostEntrance) ?
                "other" : playEntity.hostEntrance;
        dataBigReportBean.doubleColumnSessionId = doubleColumnSessionId;
        // Dynamic pictures are reported as non-ad with page scene 0, and updateAdCover uses the
        // same values.
        dataBigReportBean.isAd = "0";
        dataBigReportBean.coverId = knVideo.getDoubleColumnDynamicId();
        dataBigReportBean.requestId = knVideo.ugcReqId;
        dataBigReportBean.algId = knVideo.getAlgId();
        dataBigReportBean.hostSource = knVideo.getHostSource();
        dataBigReportBean.pageScene = 0;
        // Error reports use this event id, while the entry report in updateAdCover uses a
        // different one.
        ReportSender.reportTraceAsync(dataBigReportBean, "320|008|160|203");
    }

    @Override
    public final void onPlayProgress(int msec) {
        // Keeps the helper's position current and clears isPlayCompleted, so playback after a
        // completion counts as running again.
        if (null != playerHelperModel) {
            playerHelperModel.setCurrentPosition(msec);
            playerHelperModel.isPlayCompleted = false;
        }
    }

    @Override
    public final void onPlayPaused() {
        // A pause resets the replay count, so the limit in onPlayCompleted counts only completions
        // without a pause between them.
        if (null != playerBean) {
            playerBean.replayCnt = 0;
        }
    }

    //动图进场
    @Override
    public final void updateAdCover() {
        // The cover fades out over 100 ms and the video container is shown before the null check,
        // so the visual swap happens even when no report can be built.
        KNViewUtils.fadeOut(videoImgCover, 100L);
        KNViewUtils.setViewVisibility(videoContainer, VISIBLE);
        KNPlayerEntity playEntity = playerEntity;
        String doubleColumnSessionId =
                NewsConfigManager.getInstance().getSessionId(pageHashCode);
        if (playEntity == null || playEntity.onlineVideo == null) {
            return;
        }
        KNVideo knVideo = playEntity.onlineVideo;
        // Unlike the error report, this one carries no play URL and no error fields.
        KNNewsAutoPlayDataBigReportBean dataBigReportBean = new KNNewsAutoPlayDataBigReportBean();
        dataBigReportBean.position = String.valueOf(playEntity.position);
        dataBigReportBean.videoId = knVideo.videoId;
        dataBigReportBean.hostEntrance = KNStringUtils.isNullOrEmpty(playEntity.hostEntrance) ?
                "other" : playEntity.hostEntrance;
        dataBigReportBean.doubleColumnSessionId = doubleColumnSessionId;
        dataBigReportBean.isAd = "0";
        dataBigReportBean.hostSource = knVideo.getHostSource();
        dataBigReportBean.coverId = knVideo.getDoubleColumnDynamicId();
        dataBigReportBean.requestId = knVideo.ugcReqId;
        dataBigReportBean.algId = knVideo.getAlgId();
        dataBigReportBean.pageScene = 0;
        ReportSender.reportTraceAsync(dataBigReportBean, "320|008|94|203");
    }
}
