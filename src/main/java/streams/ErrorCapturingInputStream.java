/*
 * Pass-through InputStream that forwards each call to wrapped. When read or skip throws an
 * IOException, it stores the exception in error and then rethrows it, so code that holds this
 * wrapper can see later that the source failed. wrapped is not set by any constructor and must be
 * assigned before the first call.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorCapturingInputStream extends InputStream {
    /**
     * Static and shared by every instance; ArrayDeque is not synchronized, so threads using it
     * need their own locking.
     */
    public static final ArrayDeque<ErrorCapturingInputStream> ARRAY_DEQUE_POOL = new ArrayDeque<>(0);
    public InputStream wrapped;
    public IOException error;

    @Override
    public final int read() throws IOException {
        final int read;
        try {
            read = wrapped.read();
            return read;
        } catch (final IOException e) {
            // Only the latest failure is kept: a later one overwrites it, and a successful read
            // does not clear it.
            this.error = e;
            throw e;
        }
    }

    @Override
    public final int read(final byte[] bytes) throws IOException {
        final int read;
        try {
            read = wrapped.read(bytes);
            return read;
        } catch (final IOException e) {
            this.error = e;
            throw e;
        }
    }

    @Override
    public final int read(final byte[] bytes, final int offset, final int length) throws IOException {
        final int read;
        try {
            read = wrapped.read(bytes, offset, length);
            return read;
        } catch (final IOException e) {
            this.error = e;
            throw e;
        }
    }

    @Override
    public final int available() throws IOException {
        // Failures from available, close and reset propagate without being recorded.
        return wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        wrapped.close();
    }

    @Override
    public final void mark(final int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public final long skip(final long byteCount) throws IOException {
        final long skipped;
        try {
            skipped = wrapped.skip(byteCount);
            return skipped;
        } catch (final IOException e) {
            this.error = e;
            throw e;
        }
    }
}
