package response;

import net.torbeto.ConnectionInfo;

/**
 * The response a call's capture recorder last saw: the HTTP/2 stream it came on (null for HTTP/1).
 */
public final class ResponseInfo {
    public ConnectionInfo.Http2State stream;
}
