/*
 * Filter over an ErrorCapturingInputStream that, after mark(n), lets through at most n more bytes
 * by read or skip and then reports end of stream. reset calls the source's reset and lifts the
 * cap. limit holds the bytes left under the cap, with Integer.MIN_VALUE meaning no cap.
 */
package streams;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(ErrorCapturingInputStream inputStream) {
        super(inputStream);
    }

    public final long clampToLimit(long requested) {
        int current = this.limit;
        // Returns -1 when the cap is used up, and otherwise the request cut to what is left: with
        // limit 6, asking for 100 gives 6 and asking for 4 gives 4.
        return current == 0 ? -1 : (current == Integer.MIN_VALUE || requested <= ((long) current)) ? requested : (long) current;
    }

    public final void consume(long count) {
        int current = this.limit;
        // A count of -1, which is end of stream from read, leaves limit unchanged.
        if (current != Integer.MIN_VALUE && count != -1) {
            this.limit = (int) (((long) current) - count);
        }
    }

    @Override
    public final int available() throws IOException {
        int current = this.limit;
        return current == Integer.MIN_VALUE ? super.available() : Math.min(current, super.available());
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int clampToLimit = (int) clampToLimit((long) length);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bytes, offset, clampToLimit);
        consume((long) read);
        return read;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        long clampToLimit = clampToLimit(byteCount);
        if (clampToLimit == -1) {
            // At the cap, skip reports 0 bytes skipped rather than -1.
            return 0;
        }
        long skip = super.skip(clampToLimit);
        consume(skip);
        return skip;
    }
}
