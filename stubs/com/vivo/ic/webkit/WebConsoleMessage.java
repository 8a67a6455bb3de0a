package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: one line of a page's console.
 */
public class WebConsoleMessage {
    public String message;
    public String sourceId;
    public int lineNumber;
    public ConsoleMessage.MessageLevel level;
}
