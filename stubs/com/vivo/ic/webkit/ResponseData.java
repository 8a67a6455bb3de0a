package com.vivo.ic.webkit;

import java.io.InputStream;
import java.util.Map;

/**
 * Stand-in for the vendor web-view SDK: a resource a client answers a request with (the platform
 * WebResourceResponse's values).
 */
public class ResponseData {
    public String mimeType;
    public String encoding;
    public InputStream data;
    public int statusCode = 200;
    public String reasonPhrase = "OK";
    public Map<String, String> responseHeaders;

    public ResponseData(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
