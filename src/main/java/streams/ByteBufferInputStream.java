/*
 * InputStream over a ByteBuffer. Reads, skips and resets move the buffer's own position, so the
 * stream and the buffer share one cursor, and available is the buffer's remaining count. mark
 * saves the position and reset restores it.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final int available() {
        return this.buffer.remaining();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        // readLimit is ignored; the bytes stay in the buffer, so the mark remains valid however
        // far reading goes.
        this.markPosition = this.buffer.position();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // The mask keeps the result in 0..255, so a 0xFF byte returns 255 rather than -1, which
        // would mean end of stream.
        return byteBuffer.get() & 255;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        int min;
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Copies at most the remaining bytes: asking for 100 with 30 left returns 30.
        min = Math.min(length, byteBuffer.remaining());
        byteBuffer.get(bytes, offset, min);
        return min;
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Without an earlier mark this throws. The Buffer casts here and in skip bind the call to
        // Buffer.position(int), which every runtime has, rather than ByteBuffer's covariant
        // override.
        int position = this.markPosition;
        if (position == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) this.buffer).position(position);
    }

    @Override
    public final long skip(long byteCount) {
        long min;
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        min = Math.min(byteCount, byteBuffer.remaining());
        ((Buffer) byteBuffer).position((int) (((long) byteBuffer.position()) + min));
        return min;
    }
}
