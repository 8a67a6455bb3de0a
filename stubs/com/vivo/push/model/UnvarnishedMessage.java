package com.vivo.push.model;

/** Stand-in for the push SDK's transparent (data) message: its id and the app's own content. */
public class UnvarnishedMessage {
    private final long msgId;
    private final String message;

    public UnvarnishedMessage(long msgId, String message) {
        this.msgId = msgId;
        this.message = message;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMessage() {
        return message;
    }
}
