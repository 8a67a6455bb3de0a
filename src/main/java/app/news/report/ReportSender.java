/*
 * Turns report payloads into parameter maps and passes them to VivoSDKTracker, either as single
 * events built by ReportTask or as TraceEvents built here. buildReportParams flattens the payload
 * and adds app, session and device fields, and addExtraInfo attaches the shared extraInfo map as
 * JSON. sendEvent cuts the id down to its last pipe-separated part and fires the event. Sends stop
 * whenever KNBaseManager.canUnlock() is false, and whether reportId is non-empty decides both how
 * full the map is and whether sendEvent fires at all.
 */
package app.news.report;

import android.text.TextUtils;

import com.quadedor.news.base.utils.KNInnerIdUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNMemoryUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.report.KxkSdkTecInfo;
import com.quadedor.news.report.ReportRequestBean;
import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.trace.TraceEvent;

import adbase.AppUiUtils;
import app.common.KNBaseManager;
import app.common.KNLog;
import app.sensor.ConfigHolder;
import app.sensor.IdentityHolder;
import app.egl.EglHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportSender {

    /**
     * Shared by every report; addExtraInfo writes the current session id into it on each call, so
     * whatever else it holds is attached to every event.
     */
    public static final HashMap extraInfo = new HashMap();
    /**
     * setUserTag applies the tag once for each module id listed here.
     */
    public static final int[] reportModuleIds = new int[]{
            203,
    };
    public static String defaultHostEntrance = "other";
    /**
     * Callers turn "non-empty reportId" into the isIdAlreadyInit and activate flags; in these
     * files it is only read, never assigned.
     */
    public static String reportId;

    /**
     * With no payload, or when KNJsonUtils.toMap yields null, an empty map is used. The package
     * name goes under "pkg_name" when isIdAlreadyInit is true and under "src_pkg_name" otherwise.
     */
    public static Map buildReportParams(Object payload, boolean isIdAlreadyInit) {
        Map valueMap = null;
        if (payload != null) {
            valueMap = KNJsonUtils.toMap(payload);
        }
        if (valueMap == null) {
            valueMap = new HashMap();
        }
        String packageNameKey = isIdAlreadyInit ? "pkg_name" : "src_pkg_name";
        String srcPkgName = AppUiUtils.getAppContext().getPackageName();
        valueMap.put(packageNameKey, srcPkgName);
        valueMap.put("src_app_package", srcPkgName);
        valueMap.put("src_app_version_code", String.valueOf(KNSystemUtils.getAppVersionCode()));
        if (isIdAlreadyInit) {
            valueMap.put("start_type", String.valueOf(android.os.Process.myPid() == 0 ? 2 : 1));
            valueMap.put("content_source", "0");
            valueMap.put("ugc_session", IdentityHolder.getInstance().getToken());
            valueMap.put("sdk_session_id", IdentityHolder.getInstance().getUuid());
            String requestId = (String) valueMap.get("request_id");
            String contentId = (String) valueMap.get("content_id");
            // alg_concat_id carries request and content ids only as a pair: if either is empty
            // both are blanked. For example, request_id "r1" with no content_id encodes two empty
            // strings.
            if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(contentId)) {
                requestId = "";
                contentId = "";
            }
            ReportRequestBean requestBean = new ReportRequestBean();
            requestBean.requestId = requestId;
            requestBean.contentId = contentId;
            valueMap.put("alg_concat_id", KNJsonUtils.encode(requestBean));
            valueMap.put("global_uid", ConfigHolder.getInstance().value);
        }
        // This put runs after the branch above regardless of the flag, so "start_type" ends up "1"
        // in every map.
        valueMap.put("start_type", String.valueOf(1));
        if (isIdAlreadyInit) {
            valueMap.put("content_source", "0");
            // A host_entrance key already present from the payload is kept; only a missing key
            // gets defaultHostEntrance, "other".
            if (!valueMap.containsKey("host_entrance")) {
                valueMap.put("host_entrance", defaultHostEntrance);
            }
            valueMap.put("ugc_session", IdentityHolder.getInstance().getToken());
            // client_userid is added only when canUnlock() holds and KNInnerIdUtils reports both
            // of its ids empty.
            if (KNBaseManager.getInstance().canUnlock() && KNInnerIdUtils.isOaidAndVaidEmpty()) {
                valueMap.put("client_userid", KNInnerIdUtils.getVaid());
            }
            valueMap.put("ram_size", "" + KNMemoryUtils.getTotalMemory());
            valueMap.put("sdk_tech_info", KNJsonUtils.encode(new KxkSdkTecInfo()));
        }
        return valueMap;
    }

    /**
     * Does nothing for an empty map. Otherwise it refreshes sessionId in extraInfo and stores the
     * whole map as JSON under "extra_info_host".
     */
    public static void addExtraInfo(String eventId, Map valueMap) {
        if (KNUtils.isEmpty(valueMap)) {
            return;
        }
        HashMap extras = extraInfo;
        if (extras != null) {
            extras.put("sessionId", EglHelper.getSessionId());
        }
        if (!KNUtils.isEmpty(extras)) {
            valueMap.put("extra_info_host", KNJsonUtils.encode(extras));
        }
    }

    /**
     * An appKey such as "320|003|02|203" is split on "|" and only its last part, "203", becomes
     * the tracker event id; an empty key or empty last part drops the event. With valid false
     * nothing is sent, so reports made while reportId is empty stop here.
     */
    public static void sendEvent(String appKey, Event eventage, boolean immediate, boolean valid) {
        String eventId;
        if (TextUtils.isEmpty(appKey)) {
            eventId = null;
        } else {
            String[] split = appKey.split("\\|");
            eventId = (split.length > 0) ? split[split.length - 1] : "";
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (!KNBaseManager.getInstance().canUnlock()) {
            return;
        }
        if (valid) {
            if (immediate) {
                VivoSDKTracker.onImmediateEvent(eventId, eventage);
            } else {
                VivoSDKTracker.onDelayEvent(eventId, eventage);
            }
        }
    }

    /**
     * The TraceEvent is keyed by the full id, but sendEvent reduces that id to its last segment.
     * activate serves both as isIdAlreadyInit for the map and as sendEvent's valid gate.
     */
    public static void sendTraceEvent(String eventId, int traceMode, boolean activate, Object valueObj) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(eventId) || !KNBaseManager.getInstance().canUnlock()) {
            return;
        }
        Map valueMap = buildReportParams(valueObj, activate);
        addExtraInfo(eventId, valueMap);
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        KNLog.logDebug("KNReporter", "paramMap " + (String) valueMap.get("host_entrance") + " eventId " + eventId);
        Event eventData = new TraceEvent(eventId, traceMode, valueMap);
        sendEvent(eventId, eventData, true, activate);
    }

    /**
     * Flushes module "203" through manualReport only when the SDK is enabled and canUnlock() is
     * false; any throwable is logged.
     */
    public static void manualReport() {
        try {
            if (!KNBaseManager.getInstance().isSdkEnabled()) {
                return;
            }
            if (KNBaseManager.getInstance().canUnlock()) {
                return;
            }
            VivoSDKTracker.manualReport("203");
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
    }

    /**
     * Tags the global tracker first, then each module in reportModuleIds; a throw stops the loop
     * and is logged.
     */
    public static void setUserTag(String tagId) {
        try {
            VivoTracker.setUserTag(tagId);
            for (int moduleId : reportModuleIds) {
                VivoSDKTracker.setUserTag(String.valueOf(moduleId), tagId);
            }
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
    }

    public static void reportTraceAsync(Object payload, String eventId) {
        // Mode 2 makes ReportTask send a trace with trace mode 1.
        KNThreadUtils.runInAsyncThread(new ReportTask(payload, 2, eventId));
    }

    public static void reportEventAsync(Object payload, String eventId) {
        // Mode 0 makes ReportTask send an immediate SingleEvent.
        KNThreadUtils.runInAsyncThread(new ReportTask(payload, 0, eventId));
    }
}
