/*
 * Reacts to the first rendered video frame and ignores every other info event. On that frame it
 * notifies the list item through its script listener and ad cover, marks the ad reporter as
 * started and sends start-of-play reports. It then moves the view to STARTED and starts the
 * progress-update task on a handler. The return value tells MediaPlayer whether the info was
 * handled: true for the rendering event, false otherwise.
 */
package player.listeners;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.autoplay.AdPlayReporter;
import app.autoplay.AutoPlayUtils;
import app.common.KNLog;
import app.news.report.ReportSender;
import app.player.PlayerHolder;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.autoplay.KNNewsAutoPlayDataBigReportBean;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.player.KNPlayerConstants;
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.quadedor.news.player.view.UnitedPlayerView;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;
import playback.ItemPlayCallback;
import itemplay.ItemPlayController;

/**
 * 描述：播放信息监听器
 * <p>
 */
public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final UnitedPlayerView playerView;

    public InfoListener(UnitedPlayerView view) {
        playerView = view;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // MEDIA_INFO_VIDEO_RENDERING_START fires when the first frame is pushed for display, so
        // the reports below mark visible playback rather than preparation.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (playerView.playerControllerListener != null) {
                KNPlayerAutoPlayBasePlayControlView controlView =
                        (KNPlayerAutoPlayBasePlayControlView) playerView.playerControllerListener;
                KNLog.logInfo("UgcSdkDoubleColumnDynamicPlayControlView", "onStarted; playerBean:" + controlView.playerBean);
                ItemPlayCallback itemPlayCallback = controlView.controlListener;
                // Item steps run only when the control view has an item callback; the script
                // listener is told playback is on before the ad cover is refreshed.
                if (itemPlayCallback != null) {
                    ItemPlayController holder = (ItemPlayController) itemPlayCallback;
                    KNAdAutoPlayAdJsSdkListener jsSdkListener = ((KNBaseDoubleColumnItemView) holder.itemView).jsSdkListener;
                    if (jsSdkListener != null) {
                        jsSdkListener.onPlayStatusChanged(true);
                    }
                    ((KNBaseDoubleColumnItemView) holder.itemView).updateAdCover();
                }
                PlayerHolder reportListener = controlView.reportHandler;
                if (reportListener != null) {
                    AdPlayReporter reporter = (AdPlayReporter) reportListener;
                    // The started flag is set before any report is sent, so it is raised even when
                    // both reports below are skipped.
                    reporter.started = true;
                    String adReportId = reporter.reportId;
                    // The per-ad start report needs a report id; a null or empty id skips it,
                    // while the data report below may still go out.
                    if (!KNStringUtils.isNullOrEmpty(adReportId)) {
                        KNLog.logDebug("KNAdAutoPlayReportHelper", "adStartPlayVideoReport: is report");
                        ImmersiveDataReportUtil.startPlayVideo(adReportId, null);
                    }
                    String sessionId = NewsConfigManager.getInstance().getSessionId(reporter.channelId);
                    KNPlayerEntity entity = reporter.player;
                    // The data report needs every link of the chain entity, online video and ad to
                    // be non-null; any null link skips it with no log.
                    if (entity != null) {
                        KNVideo onlineVideo = entity.onlineVideo;
                        if (onlineVideo != null) {
                            KNAdsItem ad = onlineVideo.getAd();
                            if (ad != null) {
                                KNNewsAutoPlayDataBigReportBean bean = new KNNewsAutoPlayDataBigReportBean();
                                bean.videoId = onlineVideo.videoId;
                                // A null or empty entrance is reported as "other".
                                bean.hostEntrance = KNStringUtils.isNullOrEmpty(entity.hostEntrance) ? "other" : entity.hostEntrance;
                                bean.doubleColumnSessionId = sessionId;
                                bean.hostSource = onlineVideo.getHostSource();
                                bean.advertiseId = ad.adUuid;
                                bean.playUrl = AutoPlayUtils.getAdPlayUrl(onlineVideo);
                                KNLog.logDebug("KNAdAutoPlayReportHelper", "adBigDataStartPlayReport");
                                ReportSender.reportTraceAsync(bean, "320|011|94|203");
                            }
                        }
                    }
                }
            }
            UnitedPlayerView.changeState(playerView, KNPlayerConstants.State.STARTED);
            KNPlayerBean playerBean = playerView.playerBean;
            KNLog.logDebugFormat("UnitedPlayerView", "startUpdatingCallbackWithPosition : %s",
                    playerBean != null ? playerBean.title : null);
            // Handler and task are created once and then reused; the handler binds to the looper
            // of the thread delivering this callback.
            if (playerView.handler == null) {
                playerView.handler = new Handler(Looper.myLooper());
            }
            if (playerView.progressRunnable == null) {
                playerView.progressRunnable = new androidx.activity.PostedTaskDispatcher(playerView, 11);
            }
            // Removing before posting leaves a single pending copy of the task if the rendering
            // event arrives more than once, instead of stacking update loops.
            playerView.handler.removeCallbacks(playerView.progressRunnable);
            playerView.handler.post(playerView.progressRunnable);
            return true;
        }
        return false;
    }
}
