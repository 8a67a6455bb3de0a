package net.torbeto;

import java.util.HashMap;
import java.util.Map;

/**
 * The connection a call ran on, as the network SDK hands it to the call's capture recorder: its
 * HTTP/2 state when the connection is multiplexed, null for HTTP/1.
 */
public final class ConnectionInfo {
    public Http2State http2Connection;

    public boolean isHttp2() {
        return http2Connection != null;
    }

    /** Flow-control state of an HTTP/2 connection (with its open streams) or of one stream. */
    public static final class Http2State {
        public final Map<Integer, Http2State> streams = new HashMap<>();
        public long unacknowledgedBytesRead;
        public long bytesLeftInWriteWindow;
    }
}
