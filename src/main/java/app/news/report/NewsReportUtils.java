/*
 * Builds KNNewsReportBean payloads for news request, expose and click events, then hands them to
 * ReportSender or to a ReportTask queued on a background thread. The event id is chosen from the
 * AppUiUtils UI mode. reportClickAndCache also appends the clicked content id to
 * ExposeReportHelper's shared per-entrance map, under that helper's lock. The get* helpers pull
 * report fields out of a CarouselInfoBO by its card type, or out of a feed item by its content
 * type, and return null when the type is unlisted or the needed object is missing.
 */
package app.news.report;

import android.text.TextUtils;

import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNSearchInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.report.KNNewsReportBean;

import adbase.AppUiUtils;
import app.common.KNLog;
import app.egl.EglHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻相关常用上报方法合集
 */
public abstract class NewsReportUtils {

    /**
     * Sent as an immediate single event (ReportTask mode 0). String.valueOf turns a null
     * hostEntrance into the literal text "null", not null.
     */
    public static void reportRequest(int requestType, long totalTime, String hostEntrance) {
        KNNewsReportBean reportBean = new KNNewsReportBean();
        reportBean.requestTime = String.valueOf(totalTime);
        reportBean.requestType = String.valueOf(requestType);
        reportBean.hostEntrance = String.valueOf(hostEntrance);
        ReportSender.reportEventAsync(reportBean, "00223|203");
    }

    /**
     * Same as reportRequest, plus the double-column session id; null strings again become "null"
     * through String.valueOf.
     */
    public static void reportDoubleColumnRequest(int requestType, String hostEntrance,
            String doubleColumnSessionId, long totalTime) {
        KNNewsReportBean reportBean = new KNNewsReportBean();
        reportBean.requestTime = String.valueOf(totalTime);
        reportBean.requestType = String.valueOf(requestType);
        reportBean.doubleColumnSessionId = String.valueOf(doubleColumnSessionId);
        reportBean.hostEntrance = String.valueOf(hostEntrance);
        ReportSender.reportEventAsync(reportBean, "00222|203");
    }

    /**
     * Sends the expose count as a trace (ReportTask mode 2). pageFromMagazine is stored as given,
     * while entrance and session id pass through String.valueOf.
     */
    public static void reportExpose(int exposeCount, String hostEntrance,
            String doubleColumnSessionId, String pageFromMagazine, String searchWord) {
        KNNewsReportBean reportBean = new KNNewsReportBean();
        reportBean.hostEntrance = String.valueOf(hostEntrance);
        reportBean.exposeCount = String.valueOf(exposeCount);
        reportBean.doubleColumnSessionId = String.valueOf(doubleColumnSessionId);
        reportBean.pageFromMagazine = pageFromMagazine;
        // Search info is attached only for a non-empty word. Its request id comes from
        // EglHelper.getDeviceId called with the word, and the whole object is stored as encoded
        // JSON.
        if (!TextUtils.isEmpty(searchWord)) {
            KNSearchInfo searchInfo = new KNSearchInfo();
            searchInfo.searchWord = searchWord;
            searchInfo.searchRequestId = EglHelper.getInstance().getDeviceId(searchWord);
            reportBean.searchInfo = KNJsonUtils.encode(searchInfo);
        }
        // UI mode one uses its own event id and leaves doubleColumnType unset. Otherwise
        // doubleColumnType is "2" when getUiMode() is 2 and "3" for any other mode, for example 3
        // or 0.
        if (AppUiUtils.isUiModeOne()) {
            ReportSender.reportTraceAsync(reportBean, "320|001|02|203");
        } else {
            reportBean.doubleColumnType = (AppUiUtils.getUiMode() == 2) ? "2" : "3";
            ReportSender.reportTraceAsync(reportBean, "320|020|02|203");
        }
    }


    /**
     * Unlike the other senders, this queues a ReportTask with mode 3 directly. Mode 3 reaches
     * ReportTask's default branch, so the trace goes out with trace mode 2 rather than the 1 used
     * by reportTraceAsync.
     */
    public static void reportClick(String contentId, int position, String type,
            String hostEntrance, int isDynamicPlay, String requestId, String algId,
            String doubleColumnSessionId, String hostSource, String ctrInfo, String coverId,
            String pageFromMagazine, String clickType, KNVideo videoBO) {
        KNNewsReportBean reportBean = new KNNewsReportBean();
        reportBean.contentId = String.valueOf(contentId);
        reportBean.position = String.valueOf(position);
        reportBean.type = String.valueOf(type);
        reportBean.isDynamicPlay = isDynamicPlay;
        reportBean.hostEntrance = String.valueOf(hostEntrance);
        reportBean.requestId = requestId;
        reportBean.algId = algId;
        reportBean.doubleColumnSessionId = String.valueOf(doubleColumnSessionId);
        reportBean.hostSource = hostSource;
        reportBean.ctrInfo = ctrInfo;
        reportBean.coverId = String.valueOf(coverId);
        reportBean.pageFromMagazine = pageFromMagazine;
        reportBean.clickType = clickType;
        // Search info is copied only when the video carries one with a non-empty search word;
        // otherwise the field stays unset.
        if (videoBO != null && videoBO.searchInfo != null) {
            if (!TextUtils.isEmpty(videoBO.searchInfo.searchWord)) {
                reportBean.searchInfo = KNJsonUtils.encode(videoBO.searchInfo);
            }
        }
        if (AppUiUtils.isUiModeOne()) {
            KNThreadUtils.runInAsyncThread(new ReportTask(reportBean, 3, "320|003|01|203"));
        } else {
            reportBean.doubleColumnType = (AppUiUtils.getUiMode() == 2) ? "2" : "3";
            KNThreadUtils.runInAsyncThread(new ReportTask(reportBean, 3, "320|021|01|203"));
        }
    }


    /**
     * Reports the click as a trace, then appends the content id to ExposeReportHelper.EXPOSE_RECORD_MAP
     * under its entrance.
     */
    public static void reportClickAndCache(String contentId, int position, String type,
            String hostEntrance, String requestId, String algId, String doubleColumnSessionId,
            String hostSource, String ctrInfo, String coverId, String pageFromMagazine,
            KNVideo videoBO, String adSessionId, String hotRankContentList) {
        KNNewsReportBean reportBean = new KNNewsReportBean();
        reportBean.contentId = String.valueOf(contentId);
        reportBean.position = String.valueOf(position);
        reportBean.type = String.valueOf(type);
        reportBean.hostEntrance = String.valueOf(hostEntrance);
        // isHaveDynamicCover is fixed to 0 here, whereas reportClick takes isDynamicPlay from its
        // caller.
        reportBean.isHaveDynamicCover = 0;
        reportBean.requestId = requestId;
        reportBean.algId = algId;
        reportBean.doubleColumnSessionId = String.valueOf(doubleColumnSessionId);
        reportBean.hostSource = hostSource;
        reportBean.ctrInfo = ctrInfo;
        reportBean.coverId = String.valueOf(coverId);
        reportBean.pageFromMagazine = pageFromMagazine;
        reportBean.hotRankContentList = hotRankContentList;

        // Ad fields are filled before search info; fillAdInfo leaves the bean unchanged when
        // videoBO or its ad is null.
        fillAdInfo(reportBean, videoBO, adSessionId);

        if (videoBO != null && videoBO.searchInfo != null) {
            if (!TextUtils.isEmpty(videoBO.searchInfo.searchWord)) {
                reportBean.searchInfo = KNJsonUtils.encode(videoBO.searchInfo);
            }
        }
        if (AppUiUtils.isUiModeOne()) {
            ReportSender.reportTraceAsync(reportBean, "320|003|02|203");
        } else {
            reportBean.doubleColumnType = (AppUiUtils.getUiMode() == 2) ? "2" : "3";
            ReportSender.reportTraceAsync(reportBean, "320|021|02|203");
        }

        // 按入口记录已上报的内容 id
        if (!TextUtils.isEmpty(reportBean.hostEntrance) && !TextUtils.isEmpty(reportBean.contentId)) {
            // The check above reads bean fields that went through String.valueOf. A null entrance
            // or content id therefore arrives as "null" and is still recorded, for example under
            // the key "null".
            try {
                // Holding LOCK_OBJ makes the read, append and put one step, so two calls here
                // under the same entrance cannot each create a fresh list and lose the other's id.
                synchronized (ExposeReportHelper.LOCK_OBJ) {
                    List list = (List) ExposeReportHelper.EXPOSE_RECORD_MAP.get(reportBean.hostEntrance);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Ids are appended without a duplicate check, so clicking the same content
                    // twice records it twice.
                    list.add(reportBean.contentId);
                    // The put matters for the first id of an entrance, whose list was just
                    // created; for an existing list it stores the same object again.
                    ExposeReportHelper.EXPOSE_RECORD_MAP.put(reportBean.hostEntrance, list);
                }
            } catch (Exception e) {
                // A failure while updating the map is logged and swallowed; the trace was already
                // queued above, so it is still sent.
                KNLog.logThrowable(e);
            }
        }
    }

    /**
     * Copies ad identifiers, token, style, file flag and the caller's adSessionId into the bean.
     * adSessionId is written only when an ad is present.
     */
    public static void fillAdInfo(KNNewsReportBean report, KNVideo news, String adSessionId) {
        if (news == null || news.ad == null) {
            return;
        }
        report.advertiseId = news.ad.adUuid;
        report.advertisePositionId = news.ad.positionId;

        // materialId prefers a non-empty materials uuid, falls back to the ad video's videoId, and
        // keeps its previous value when neither exists.
        if (news.ad.materials != null &&
                !TextUtils.isEmpty(news.ad.materials.uuid)) {
            report.materialId = news.ad.materials.uuid;
        } else if (news.ad.video != null) {
            report.materialId = news.ad.video.videoId;
        }

        report.token = news.ad.token;
        report.adStyle = news.ad.adStyle;
        report.fileFlag = news.ad.fileFlag;

        report.adSessionId = adSessionId;
    }

    /**
     * Chooses the source of the alg id by card type. Type 2 reads the first hot-card item's video
     * and type 4 the carousel's own videoBO; type 1 or any unlisted type yields null.
     */
    public static String getAlgId(CarouselInfoBO carouselInfoBO) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 2:
                if (carouselInfoBO.hotCardDTO != null &&
                        !KNUtils.isEmpty(carouselInfoBO.hotCardDTO.list)
                        && carouselInfoBO.hotCardDTO.list.get(0) != null
                        && carouselInfoBO.hotCardDTO.list.get(0).videoBO != null) {
                    return carouselInfoBO.hotCardDTO.list.get(0).videoBO.getAlgId();
                }
                break;
            case 3:
                // A type 3 card without a category video falls through to case 4 and tries the
                // carousel's own videoBO before returning null.
                if (carouselInfoBO.categoryCardDTO != null && carouselInfoBO.categoryCardDTO.videoBO != null) {
                    return carouselInfoBO.categoryCardDTO.videoBO.getAlgId();
                }
                // fall through
            case 4:
                if (carouselInfoBO.videoBO != null) {
                    return carouselInfoBO.videoBO.getAlgId();
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Type 1 returns the numeric carousel id as text. Type 2 indexes the hot list by the caller's
     * hotCardListPosition with a bounds check, so position 3 on a two-item list returns null
     * instead of throwing.
     */
    public static String getVideoId(CarouselInfoBO carouselInfoBO, int hotCardListPosition) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 1:
                return String.valueOf(carouselInfoBO.id);
            case 2:
                if (carouselInfoBO.hotCardDTO != null
                        && !KNUtils.isEmpty(carouselInfoBO.hotCardDTO.list)
                        && hotCardListPosition >= 0 && hotCardListPosition < carouselInfoBO.hotCardDTO.list.size()
                        && carouselInfoBO.hotCardDTO.list.get(hotCardListPosition) != null
                        && carouselInfoBO.hotCardDTO.list.get(hotCardListPosition).videoBO != null) {
                    return carouselInfoBO.hotCardDTO.list.get(hotCardListPosition).videoBO.videoId;
                }
                break;
            case 3:
                // Unlike getAlgId, type 3 breaks here instead of falling through, so a missing
                // category video gives null even when the carousel has its own videoBO.
                if (carouselInfoBO.categoryCardDTO != null && carouselInfoBO.categoryCardDTO.videoBO != null) {
                    return carouselInfoBO.categoryCardDTO.videoBO.videoId;
                }
                break;
            case 4:
                if (carouselInfoBO.videoBO != null) {
                    return carouselInfoBO.videoBO.videoId;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Returns null for a null feed, a feed without onlineVideo, or a content type outside the
     * listed cases.
     */
    public static String getInfoVideoId(KNNewsBaseViewInfo feed) {
        if (feed == null) {
            return null;
        }
        if (feed.onlineVideo == null) {
            return null;
        }
        // 图文类型取资源 id，其余类型取视频 id
        switch (feed.onlineVideo.type) {
            case 1:
            case 3:
            case 57:
                return feed.onlineVideo.videoId;
            case 6:
            case 8:
                return feed.onlineVideo.videoId;
            case 7:
                // Type 7 returns the resource id as text, so a resourceId of 42 yields "42";
                // without imgFlowBO it breaks and the method returns null.
                if (feed.onlineVideo.imgFlowBO != null) {
                    return String.valueOf(feed.onlineVideo.imgFlowBO.resourceId);
                }
                break;
            case 9:
                return feed.onlineVideo.videoId;
            case 2:
                return feed.onlineVideo.videoId;
            case 10:
                return feed.onlineVideo.videoId;
            default:
                break;
        }
        return null;
    }

    /**
     * Type 1 reads the topic card. Type 2 tries the first hot-card video and then the topic card,
     * so a hot card with an empty list still returns the topic card's ctrInfo.
     */
    public static String getCtrInfo(CarouselInfoBO carouselInfoBO) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 1:
                if (carouselInfoBO.topicCardDTO != null) {
                    return carouselInfoBO.topicCardDTO.ctrInfo;
                }
                break;
            case 2:
                if (carouselInfoBO.hotCardDTO != null
                        && !KNUtils.isEmpty(carouselInfoBO.hotCardDTO.list)
                        && carouselInfoBO.hotCardDTO.list.get(0) != null
                        && carouselInfoBO.hotCardDTO.list.get(0).videoBO != null) {
                    return carouselInfoBO.hotCardDTO.list.get(0).videoBO.ctrInfo;
                }
                if (carouselInfoBO.topicCardDTO != null) {
                    return carouselInfoBO.topicCardDTO.ctrInfo;
                }
                break;
            case 3:
                // A type 3 card without a category video continues into case 4 and reads the
                // carousel's own videoBO.
                if (carouselInfoBO.categoryCardDTO != null && carouselInfoBO.categoryCardDTO.videoBO != null) {
                    return carouselInfoBO.categoryCardDTO.videoBO.ctrInfo;
                }
                // fall through
            case 4:
                if (carouselInfoBO.videoBO != null) {
                    return carouselInfoBO.videoBO.ctrInfo;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Uses the same type rules as getAlgId but calls getHostSource on the chosen video; type 1
     * gives null.
     */
    public static String getHostSource(CarouselInfoBO carouselInfoBO) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 2:
                if (carouselInfoBO.hotCardDTO != null
                        && !KNUtils.isEmpty(carouselInfoBO.hotCardDTO.list)
                        && carouselInfoBO.hotCardDTO.list.get(0) != null
                        && carouselInfoBO.hotCardDTO.list.get(0).videoBO != null) {
                    return carouselInfoBO.hotCardDTO.list.get(0).videoBO.getHostSource();
                }
                break;
            case 3:
                if (carouselInfoBO.categoryCardDTO != null && carouselInfoBO.categoryCardDTO.videoBO != null) {
                    return carouselInfoBO.categoryCardDTO.videoBO.getHostSource();
                }
                // fall through
            case 4:
                if (carouselInfoBO.videoBO != null) {
                    return carouselInfoBO.videoBO.getHostSource();
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * An itemType of 6 returns "14" before the content type is examined, even when onlineVideo is
     * set. Otherwise the code comes from onlineVideo.type, and a missing onlineVideo or an
     * unlisted type yields null.
     */
    public static String getReportTypeCode(KNNewsBaseViewInfo newsBaseViewInfo) {
        if (newsBaseViewInfo == null) {
            return null;
        }
        if (newsBaseViewInfo.itemType == 6) {
            return "14";
        } else if (newsBaseViewInfo.onlineVideo != null) {
            // 内容类型映射为上报类型码
            switch (newsBaseViewInfo.onlineVideo.type) {
                // Type 1 depends on videoType: 2 gives "3" and any other value "2". Type 7 below
                // works the same way, giving "1" only when imgFlowBO exists with imgType 2 and "0"
                // otherwise.
                case 1:
                    if (newsBaseViewInfo.onlineVideo.videoType == 2) {
                        return "3";
                    }
                    return "2";
                case 3:
                case 57:
                    return "4";
                case 6:
                    return "4";
                case 7:
                    if (newsBaseViewInfo.onlineVideo.imgFlowBO != null
                            && newsBaseViewInfo.onlineVideo.imgFlowBO.imgType == 2) {
                        return "1";
                    }
                    return "0";
                case 8:
                    return "5";
                case 9:
                    return "9";
                case 2:
                    return "6";
                case 10:
                    return "7";
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Joins the video ids of a type 2 card's hot list with commas, skipping null items and items
     * without a video; ids a, a null item and c give "a,c". Any other type, or an empty list,
     * returns the empty string, not null.
     */
    public static String getHotCardVideoIds(CarouselInfoBO info) {
        if (info.type == 2 && info.hotCardDTO != null && !KNUtils.isEmpty(info.hotCardDTO.list)) {
            StringBuilder builder = new StringBuilder();
            int size = info.hotCardDTO.list.size();
            for (int i = 0; i < size; i++) {
                if (info.hotCardDTO.list.get(i) != null && info.hotCardDTO.list.get(i).videoBO != null) {
                    // A comma is written only when the builder already holds an id, so the result
                    // never starts with a comma, even if the first items were skipped.
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    // StringBuilder.append writes a null videoId as the text "null".
                    builder.append(info.hotCardDTO.list.get(i).videoBO.videoId);
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Maps card types 1 to 4 onto fixed codes; null input or any other type gives null.
     */
    public static String getContentTypeCode(CarouselInfoBO carouselInfoBO) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 1:
                return "11";
            case 2:
                return "10";
            case 3:
                return "12";
            case 4:
                return "13";
            default:
                break;
        }
        return null;
    }

    /**
     * Same lookup order as getCtrInfo. Type 1 reads the topic card; type 2 tries the first
     * hot-card video, then the topic card. Type 3 reads the category video and falls through to
     * the carousel's video; type 4 reads the carousel's video.
     */
    public static String getUgcReqId(CarouselInfoBO carouselInfoBO) {
        if (carouselInfoBO == null) {
            return null;
        }
        switch (carouselInfoBO.type) {
            case 1:
                if (carouselInfoBO.topicCardDTO != null) {
                    return carouselInfoBO.topicCardDTO.ugcReqId;
                }
                break;
            case 2:
                if (carouselInfoBO.hotCardDTO != null
                        && !KNUtils.isEmpty(carouselInfoBO.hotCardDTO.list)
                        && carouselInfoBO.hotCardDTO.list.get(0) != null
                        && carouselInfoBO.hotCardDTO.list.get(0).videoBO != null) {
                    return carouselInfoBO.hotCardDTO.list.get(0).videoBO.ugcReqId;
                }
                if (carouselInfoBO.topicCardDTO != null) {
                    return carouselInfoBO.topicCardDTO.ugcReqId;
                }
                break;
            case 3:
                if (carouselInfoBO.categoryCardDTO != null && carouselInfoBO.categoryCardDTO.videoBO != null) {
                    return carouselInfoBO.categoryCardDTO.videoBO.ugcReqId;
                }
                // fall through
            case 4:
                if (carouselInfoBO.videoBO != null) {
                    return carouselInfoBO.videoBO.ugcReqId;
                }
                break;
            default:
                break;
        }
        return null;
    }
}
