/*
 * Filter stream that counts the bytes returned by read. If the source reaches end of stream before
 * expectedLength bytes were counted, it throws an IOException naming both numbers instead of
 * returning -1.
 */
package streams;

import com.vivo.adsdk.ads.splash.CommonUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckedInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public LengthCheckedInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the source has ready: expected
        // 100, 60 read and 10 ready gives 40.
        return (int) Math.max(this.expectedLength - ((long) this.bytesRead), this.in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int read;
        read = super.read();
        // A single byte counts as 1, and end of stream passes -1 so the shortfall check runs.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        // Goes through the three-argument read so each byte is counted once.
        return read(bytes, 0, bytes.length);
    }

    @Override
    public final synchronized int read(byte[] bytes, int offset, int length) throws IOException {
        int read;
        read = super.read(bytes, offset, length);
        onBytesRead(read);
        return read;
    }

    public final void onBytesRead(int count) throws IOException {
        if (count >= 0) {
            this.bytesRead += count;
            return;
        }
        long readSoFar = (long) this.bytesRead;
        long expected = this.expectedLength;
        // With expectedLength 100 and a source that ends after 80 bytes, this throws with 100 and
        // 80; once 100 or more bytes are counted, -1 is returned normally.
        if (expected - readSoFar > 0) {
            throw new IOException(CommonUtils.buildLogString("Failed to read all expected data, expected: ", expected,
                        ", but read: ").append(this.bytesRead).toString());
        }
    }
}
