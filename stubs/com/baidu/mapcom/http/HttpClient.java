package com.baidu.mapcom.http;

/**
 * Stand-in for the maps platform's HTTP client (absent from this tree): only the name of its
 * time-out state, which a reply's "httpStateError" carries as text.
 */
public class HttpClient {
    public enum HttpStateError {
        NETWORK_TIMEOUT
    }
}
