package expose;

import com.vivo.analytics.trace.TraceEvent;

import java.util.Map;

import app.news.report.ReportSender;

/**
 * The exposure reports' analytics call: a trace event kept for its module's next delayed upload.
 * The module is the event id's last segment ("320|003|455|203" goes to module "203").
 */
public final class ReportFacade {
    private ReportFacade() {
    }

    @SuppressWarnings("unchecked")
    public static void onTraceDelayEvent(String eventId, Map params) {
        ReportSender.sendEvent(eventId, new TraceEvent(eventId, 2, params), false, true);
    }
}
