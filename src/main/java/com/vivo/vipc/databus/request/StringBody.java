package com.vivo.vipc.databus.request;

/**
 * Stand-in for the vipc data bus SDK: a text request body.
 */
public final class StringBody {
    public final String content;

    private StringBody(String content) {
        this.content = content;
    }

    public static StringBody create(String content) {
        return new StringBody(content);
    }
}
