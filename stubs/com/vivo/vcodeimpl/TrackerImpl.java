package com.vivo.vcodeimpl;

import com.vivo.vcode.bean.BaseEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics (vcode) SDK core: keeps the last events in memory; nothing is
 * uploaded.
 */
public final class TrackerImpl {
    private static final int MAX_EVENTS = 200;
    private static final TrackerImpl INSTANCE = new TrackerImpl();

    private final List<BaseEvent> mEvents = new ArrayList<>();

    private TrackerImpl() {
    }

    public static TrackerImpl getInstance() {
        return INSTANCE;
    }

    public boolean onSingleEvent(SingleEvent event) {
        return record(event);
    }

    public boolean onTraceEvent(TraceEvent event) {
        return record(event);
    }

    public boolean onPublicEvent(PublicEvent event) {
        return record(event);
    }

    /** The events kept so far (oldest first). */
    public synchronized List<BaseEvent> getEvents() {
        return new ArrayList<>(mEvents);
    }

    public synchronized void clear() {
        mEvents.clear();
    }

    private synchronized boolean record(BaseEvent event) {
        if (event == null) {
            return false;
        }
        if (mEvents.size() >= MAX_EVENTS) {
            mEvents.remove(0);
        }
        mEvents.add(event);
        return true;
    }
}
