/*
 * Builds and caches exposure report items on news view info objects, and filters real-time
 * exposure items against a per-key record of exposed content ids. buildExposeItem creates the item
 * once from the info's online video and stores it on the info. fillCoverSize then adds size fields
 * to that stored item, so it returns null unless buildExposeItem ran first. filterExposed reads
 * EXPOSE_RECORD_MAP, a static map shared by all callers.
 */
package app.news.report;

import android.text.TextUtils;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.report.KNNewsExposeRealReportItem;
import com.quadedor.news.base.report.KNNewsExposeReportItem;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.report.ReportRequestBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ExposeReportHelper {

    /**
     * Maps a key to the list of content ids recorded for it. filterExposed keeps only items whose
     * contentId appears in that list.
     */
    public static final HashMap EXPOSE_RECORD_MAP = new HashMap();
    public static final Object LOCK_OBJ = new Object();
    public static final String LABEL_EXPOSE_COVER_WIDTH = "coverWidth=";
    public static final String LABEL_EXPOSE_COVER_HEIGHT = ",coverHeight=";
    public static final String LABEL_EXPOSE_ROOT_WIDTH = ",rootWidth=";
    public static final String LABEL_EXPOSE_ROOT_HEIGHT = ",rootHeight=";
    public static final float VERIFIED_COEFFICIENT = 1.12f;

    /**
     * Returns the item already stored on the view info if there is one, so hostEntrance and every
     * other field come from the first call; a later call with a different entrance gets the cached
     * item unchanged. Returns null for null info or info without an online video.
     */
    public static KNNewsExposeReportItem buildExposeItem(
        KNNewsBaseViewInfo knNewsBaseViewInfo, String hostEntrance) {
        if (knNewsBaseViewInfo != null && knNewsBaseViewInfo.onlineVideo != null) {
            KNNewsExposeReportItem reportItem = knNewsBaseViewInfo.reportItem;
            if (reportItem != null) {
                return reportItem;
            }
            KNNewsExposeReportItem knVideoExposeReportItem = new KNNewsExposeReportItem();
            knVideoExposeReportItem.contentId =
                NewsReportUtils.getInfoVideoId(knNewsBaseViewInfo);
            knVideoExposeReportItem.requestId = knNewsBaseViewInfo.onlineVideo.ugcReqId;
            knVideoExposeReportItem.algId = knNewsBaseViewInfo.onlineVideo.getAlgId();
            knVideoExposeReportItem.contentType =
                NewsReportUtils.getReportTypeCode(knNewsBaseViewInfo);
            knVideoExposeReportItem.hostEntrance = hostEntrance;
            knVideoExposeReportItem.hostSource =
                knNewsBaseViewInfo.onlineVideo.getHostSource();
            // searchInfo is encoded only when a non-empty search word exists; otherwise it stays
            // unset.
            if (knNewsBaseViewInfo.onlineVideo.searchInfo != null
                && !TextUtils.isEmpty(knNewsBaseViewInfo.onlineVideo.searchInfo.searchWord)) {
                knVideoExposeReportItem.searchInfo =
                    KNJsonUtils.encode(knNewsBaseViewInfo.onlineVideo.searchInfo);
            }
            ReportRequestBean reportRequestBean = new ReportRequestBean();
            reportRequestBean.requestId = knVideoExposeReportItem.requestId;
            reportRequestBean.contentId = knVideoExposeReportItem.contentId;
            // algConcatId is the JSON of a bean that holds just the request id and the content id.
            knVideoExposeReportItem.algConcatId = KNJsonUtils.encode(reportRequestBean);
            knNewsBaseViewInfo.reportItem = knVideoExposeReportItem;
            return knVideoExposeReportItem;
        }
        return null;
    }

    /**
     * Removes from the list, in place through the iterator, every non-null item whose contentId is
     * not recorded under key, so the list must support removal. Example: record [a, b] and items
     * a, c, null leave a and null. An empty list or key returns the list untouched, but a key with
     * no record returns null rather than the list.
     */
    public static List filterExposed(String key, List list) {
        if (!KNUtils.isEmpty(list) && !TextUtils.isEmpty(key)) {
            List list2 = (List) EXPOSE_RECORD_MAP.get(key);
            if (KNUtils.isEmpty(list2)) {
                return null;
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                KNNewsExposeRealReportItem knNewsExposeRealReportItem = (KNNewsExposeRealReportItem) iterator.next();
                if (knNewsExposeRealReportItem != null
                    && !list2.contains(knNewsExposeRealReportItem.contentId)) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * Integer sizes are stored as decimal strings, so a cover width of 720 becomes "720"; cardSize
     * is copied as given.
     */
    public static KNNewsExposeReportItem fillCoverSize(KNNewsBaseViewInfo knNewsBaseViewInfo,
                                                       String cardSize, int coverWidth, int coverHeight, int rootWidth, int rootHeight) {
        if (knNewsBaseViewInfo != null && knNewsBaseViewInfo.onlineVideo != null) {
            KNNewsExposeReportItem reportItem = knNewsBaseViewInfo.reportItem;
            if (reportItem != null) {
                reportItem.cardSize = cardSize;
                reportItem.coverWidth = String.valueOf(coverWidth);
                knNewsBaseViewInfo.reportItem.coverHeight = String.valueOf(coverHeight);
                knNewsBaseViewInfo.reportItem.rootWidth = String.valueOf(rootWidth);
                knNewsBaseViewInfo.reportItem.rootHeight = String.valueOf(rootHeight);
                return knNewsBaseViewInfo.reportItem;
            }
        }
        return null;
    }
}
