/*
 * Builds one tracking event and submits it to TrackerImpl. The module id comes from the tracker
 * config, the event id is derived from that module id, and four string attributes are attached to
 * the SingleEvent.
 */
package app.track;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

import java.util.HashMap;

/**
 * 【导读】 上报埋点
 */
public final class SingleEventReporter {
    public static final String TAG = RuleUtil.genTag(SingleEventReporter.class);

    /**
     * 上报埋点
     */
    public static void reportSingleEvent(int tp, boolean in, long time, String id) {
        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
        String eventId = CommonEventUtil.getAccountEventId(moduleId);
        HashMap<String, String> attr = new HashMap<>(4);
        attr.put("v", "1");
        attr.put("id", id);
        // Booleans are sent as "1" or "0": tp 3 with in true gives tp "3" and in "1", next to the
        // fixed v "1" and the given id.
        attr.put("in", in ? "1" : "0");
        attr.put("tp", String.valueOf(tp));
        SingleEvent singleEvent = new SingleEvent(moduleId, eventId, time, 0L, attr);
        TrackerImpl.getInstance().onSingleEvent(singleEvent);
    }
}
