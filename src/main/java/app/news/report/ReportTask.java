/*
 * Performs one report off the calling thread, branching on mode. Modes 0 and 1 build a map through
 * ReportSender and send a SingleEvent stamped with the current time, immediately or delayed. Mode
 * 2 and every other value go through ReportSender.sendTraceEvent, with trace mode 1 or 2. reportId
 * is read when the task runs, not when it is built, so its state at that moment decides the map
 * contents and whether sendEvent fires.
 */
package app.news.report;

import android.text.TextUtils;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.single.SingleEvent;

import app.common.KNBaseManager;
import app.core.AccountManager2;

import java.util.Map;

public final class ReportTask implements Runnable {

    public final Object payload;
    public final String eventId;
    public final int mode;

    public ReportTask(Object payload, int mode, String id) {
        this.mode = mode;
        this.eventId = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: //ReportSender.reportEventAsync(Object payload, String eventId)
                boolean isIdAlreadyInit = !TextUtils.isEmpty(ReportSender.reportId);

                // An empty eventId or a false canUnlock() ends the task before any map is built.
                if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventId) ||
                        !KNBaseManager.getInstance().canUnlock()) {
                    return;
                }

                if (!KNBaseManager.getInstance().canUnlock()) {
                    AccountManager2.getAccountInfo();
                }

                Map valueMap = ReportSender.buildReportParams(payload, isIdAlreadyInit);
                ReportSender.addExtraInfo(eventId, valueMap);
                if (!TextUtils.isEmpty(eventId)) {
                    // The timestamp is epoch milliseconds as text, taken when the task runs, not
                    // when it was queued.
                    String currentTime = String.valueOf(System.currentTimeMillis());
                    Event event = new SingleEvent(eventId, currentTime, null, valueMap);
                    ReportSender.sendEvent(eventId, event, true, isIdAlreadyInit);
                }
                break;
            case 1: // 非立即上报
                boolean isIdAlreadyInit1 = !TextUtils.isEmpty(ReportSender.reportId);

                if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventId) ||
                        !KNBaseManager.getInstance().canUnlock()) {
                    return;
                }

                if (!KNBaseManager.getInstance().canUnlock()) {
                    AccountManager2.getAccountInfo();
                }

                Map valueMap1 = ReportSender.buildReportParams(payload, isIdAlreadyInit1);
                ReportSender.addExtraInfo(eventId, valueMap1);
                if (!TextUtils.isEmpty(eventId)) {
                    String currentTime = String.valueOf(System.currentTimeMillis());
                    Event event = new SingleEvent(eventId, currentTime, null, valueMap1);
                    // Same path as mode 0, except sendEvent gets immediate false and therefore
                    // uses VivoSDKTracker.onDelayEvent.
                    ReportSender.sendEvent(eventId, event, false, isIdAlreadyInit1);
                }
                break;
            case 2: //reportTraceAsync(Object payload, String eventId)
                ReportSender.sendTraceEvent(eventId, 1,
                        !TextUtils.isEmpty(ReportSender.reportId), payload);
                break;
            // Reached by mode 3 from NewsReportUtils.reportClick, which sends its trace with trace
            // mode 2.
            default:
                ReportSender.sendTraceEvent(eventId, 2,
                        !TextUtils.isEmpty(ReportSender.reportId), payload);
                break;
        }
    }

}
