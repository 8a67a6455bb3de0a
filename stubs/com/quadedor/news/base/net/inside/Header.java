package com.quadedor.news.base.net.inside;

/**
 * Stand-in for the news SDK's request header (com.quadedor.news.base.net.inside.Header): one name and
 * its value, sent as they are.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
