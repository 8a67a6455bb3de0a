package com.vivo.push.model;

/**
 * Stand-in for the push SDK's notification message: its id and the skip content (an intent URI)
 * that a tap on the notification opens.
 */
public class UPSNotificationMessage {
    private final long msgId;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String skipContent) {
        this.msgId = msgId;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
