package reporting;

import android.content.ContentValues;

import vivo.util.VLog;

/**
 * Stand-in for the phone's fault-monitor (FFPM) service, which the FFPM SDK's report thread
 * (androidx.loader.content.ToneAndReportHandler, fed by reporting.FfpmReporter) hands each event to and which
 * uploads it to the maker's monitoring server. Neither the system service nor that server is
 * here: each report is written to the log under the tag FFPM, and nothing is sent.
 */
public final class FfpmService {
    private FfpmService() {
    }

    public static void report(int eventCode, ContentValues values) {
        VLog.i("FFPM", "report event " + eventCode + ": " + values);
    }
}
