/*
 * Holds mutable public fields, among them an Okio sink, with no behavior or checks of its own.
 */
package app.notice;

import okio.BufferedSink;

public final class StreamState {
    public boolean enabled;
    public String name;
    public BufferedSink sink;
    public int offset;
    public Object source;
    public Object payload;
    public Object owner;
    public int limit;
    public Object pending;
}
