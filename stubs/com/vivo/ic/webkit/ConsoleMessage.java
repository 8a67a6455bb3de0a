package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: console line types.
 */
public final class ConsoleMessage {
    private ConsoleMessage() {
    }

    /** The level of a console line. */
    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }
}
