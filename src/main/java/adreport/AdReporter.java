package adreport;

import com.quadedor.news.ad.input.KNAdTransNewsInput;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vivo.util.VLog;

/**
 * The news feed's ad reports (requests, responses, exposures, clicks) and the news extension
 * parameter an ad click carries. Stand-in for the reporting: the ad monitoring server is not
 * rebuilt, so each report is only logged; getNewsExtParam builds the real parameter.
 */
public final class AdReporter {
    private static final String TAG = "AdReporter";

    /** Ad reports not sent yet; the feed clears it before a cached feed replaces the list. */
    public static final List<Object> pendingReports = new ArrayList<>();

    private AdReporter() {
    }

    /**
     * The video's ad position data as one JSON string (the "news_ext_param" value): refresh count
     * (at least 1), absolute position counted from 1, entrance, request id and simple position.
     * Null without a video.
     */
    public static String getNewsExtParam(KNVideo video) {
        if (video == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("feedrefresh_num", String.valueOf(Math.max(1, video.refreshCount)));
        params.put("Abs_position", String.valueOf(video.adAbsPosition + 1));
        params.put("adSmallVideoScene", video.hostEntrance);
        params.put("ugcSdkRequestId", video.ugcReqId);
        params.put("adSimplePosition", String.valueOf(video.adSimplePosition));
        return KNJsonUtils.encode(params);
    }

    /** An ad video bound into the feed (its exposure position is set on it). */
    public static void report(KNVideo video) {
        VLog.d(TAG, "ad bound: " + getNewsExtParam(video));
    }

    /** An ad event (eventType, e.g. 19 info dialog) with the ad's resource id and record type. */
    public static void report(int eventType, KNAdsItem ad, String resUuid, int recordType) {
        VLog.d(TAG, "ad event " + eventType + " res " + resUuid + " record " + recordType);
    }

    /** A feed request's ad result: status "1" an ad came back, "2" none. */
    public static void report(KNAdTransNewsInput input, String status, KNAdsItem ad) {
        VLog.d(TAG, "feed ad result " + status + (input == null ? "" : " req " + input.reqId));
    }

    /** An ad click or play event (eventType, e.g. 205 click) in a session at a list position. */
    public static void reportEvent(int eventType, KNAdsItem ad, String sessionId, int position) {
        VLog.d(TAG, "ad event " + eventType + " session " + sessionId + " position " + position);
    }

    /** An ad request about to be sent. */
    public static void reportRequest(String hostEntrance, String reqId, String positionId) {
        VLog.d(TAG, "ad request " + reqId + " entrance " + hostEntrance + " position " + positionId);
    }

    /** An ad request's result: status "0" failed, "1" one returned ad, "2" empty or invalid. */
    public static void reportAdRequest(String hostEntrance, String status, String reqId, KNAdsItem ad) {
        VLog.d(TAG, "ad response " + status + " req " + reqId + " entrance " + hostEntrance);
    }
}
