/*
 * Reports ad video playback on two channels: a big-data trace bean sent through ReportSender, and
 * the immersive ad SDK's play-start and play-finished calls. reportPlayFinished reads the
 * inherited player entity for the trace and the reportId field for the SDK. reportPlayStart
 * measures start latency from startTime, so startTime and reportId must be set before either
 * report runs.
 */
package app.autoplay;

import com.quadedor.news.autoplay.KNNewsAutoPlayDataBigReportBean;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;

import app.common.KNLog;
import app.player.PlayerHolder;
import app.news.report.ReportSender;

public final class AdPlayReporter extends PlayerHolder {

    /**
     * Chooses the session whose id goes into the trace bean's doubleColumnSessionId.
     */
    public int channelId;
    /**
     * Wall-clock millisecond baseline that reportPlayStart subtracts from the current time; left
     * at its default of 0, the reported latency is the whole epoch time.
     */
    public long startTime;
    /**
     * SDK video id used by both SDK calls; when null or empty they are skipped, but the trace bean
     * is still sent.
     */
    public String reportId;
    public boolean started;
    public boolean completed;

    /*
     * isPlayFinished:表示播放结束，上报全时长，否则上报当前进度
     * */
    public final void reportPlayFinished(long position, long duration, boolean isPlayFinished) {
        long realPosition = isPlayFinished ? duration : position;
        // A progress call whose position has reached the duration sends nothing, neither trace nor
        // SDK report; only a finished call reports the end.
        if (!isPlayFinished && position >= duration) {
            return;
        }
        //上报完成时间
        String videoId;
        long videoDuration = duration;

        String sessionId = NewsConfigManager.getInstance().getSessionId(channelId);
        String sdkVideoId;
        String adUuid;
        String hostEntrance;

        KNPlayerEntity playerEntity = player;
        if(playerEntity != null && playerEntity.onlineVideo != null) {
            KNAdsItem ad = playerEntity.onlineVideo.getAd();
            if(ad != null) {
                videoId = playerEntity.onlineVideo.videoId;
                hostEntrance = playerEntity.hostEntrance;

                if (KNStringUtils.isNullOrEmpty(hostEntrance)) {
                    hostEntrance = "other";
                }

                String hostSource = playerEntity.onlineVideo.getHostSource();
                adUuid = ad.adUuid;

                //时长上限为60秒
                long maxValue = 60 * 1000;
                // Caps the reported length at 60 s: a 45500 ms ad keeps 45500, and a 90000 ms ad
                // becomes 60000.
                if (videoDuration < maxValue) {
                    maxValue = videoDuration;
                }

                long curTime = maxValue;
                // Progress uses the raw position, which is not capped, so position 70000 of a
                // 90000 ms ad sends curTime 70 with videoTime 60.
                if (!isPlayFinished) {
                    curTime = realPosition;
                }

                //广告组字段的播放时长取秒
                long mVideoDuration = maxValue / 1000;
                long mCurDuration = curTime / 1000;

                KNNewsAutoPlayDataBigReportBean bean = new KNNewsAutoPlayDataBigReportBean();
                bean.videoId = videoId;
                bean.hostEntrance = hostEntrance;
                bean.doubleColumnSessionId = sessionId;
                bean.hostSource = hostSource;
                bean.advertiseId = adUuid;
                bean.videoTime = String.valueOf(mVideoDuration);
                bean.curTime = String.valueOf(mCurDuration);
                bean.playTime = String.valueOf(mCurDuration);
                bean.playUrl = AutoPlayUtils.getAdPlayUrl(playerEntity.onlineVideo);
                KNLog.d("KNAdAutoPlayReportHelper", "adBigDataPlayFinishReport:" + "curTime==" + String.valueOf(mCurDuration)+
                        ">>>videoDuration =="+String.valueOf(mVideoDuration));

                ReportSender.reportTraceAsync(bean, "320|011|253|203");
            }
        }

        int reportType = 1;
        if (isPlayFinished) {
            reportType = 0;
        }

        sdkVideoId = reportId;

        // A zero position is skipped, so a finished call with duration 0 sends no SDK report
        // either.
        if (!KNStringUtils.isNullOrEmpty(sdkVideoId) && realPosition != 0) {
            KNLog.d("KNAdAutoPlayReportHelper","adPlayCompletedReport:"+"playDuration==" + realPosition +
                    ">>>videoTime ==" + duration+ ">>>reportType==" + reportType);
            ImmersiveDataReportUtil.playFinished(sdkVideoId, realPosition, reportType, duration, null);
        }
    }

    public final void reportPlayStart(boolean result) {
        //播放起始的毫秒时间
        long startTimeLong = startTime;
        long curTime = System.currentTimeMillis();
        // Latency in ms, for example startTime 1000 and a current time of 1350 give 350.
        long playStartTime = curTime - startTimeLong;

        String sdkVideoId = reportId;

        if (!KNStringUtils.isNullOrEmpty(sdkVideoId)) {
            KNLog.d("KNAdAutoPlayReportHelper", "adPlayStartTimeReport: result==" + (result ? 1 : 0) + ">>time==" + playStartTime);
            ImmersiveDataReportUtil.playStartTime(sdkVideoId, result ? 1 : 0, playStartTime, null);
        }
    }
}
