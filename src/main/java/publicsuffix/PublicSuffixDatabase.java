/*
 * Holds a public suffix table and its exception table as raw byte arrays and finds a domain in one
 * by binary search. loadDatabase fills both arrays from a gzip resource, then counts readyLatch
 * down so readers can wait before searching.
 */
package publicsuffix;

import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public final class PublicSuffixDatabase {

    public static final String[] EMPTY_STRINGS = new String[0];
    public static final String[] WILDCARD_ARRAY = new String[]{"*"};
    public static final PublicSuffixDatabase INSTANCE = new PublicSuffixDatabase();
    public static final byte[] WILDCARD_BYTES = new byte[]{42};

    public byte[] publicSuffixExceptions;

    public byte[] publicSuffixes;
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Searches bytes, sorted entries each ended by byte 10, for the labels from index init onward
     * joined by byte 46; returns the match as UTF-8, or null.
     */
    public static String binarySearchDomain(byte[] bytes, byte[][] labels, int init) {
        int lo = 0;
        int hi = bytes.length;
        String match = null;
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            // Backs mid up to the byte before its entry, or to -1 at the first entry.
            while (mid > -1 && bytes[mid] != 10) {
                mid--;
            }
            int start = mid + 1;
            int end = start + 1;
            // Every entry, the last included, must end in byte 10.
            while (bytes[end] != 10) {
                end++;
            }
            int publicSuffixLength = end - start;
            int i = init;
            int wildcard = 0;
            int labelIndex = 0;
            int k = 0;
            int publicSuffixIndex;
            // Example: labels {ab, cd} against entry a, b, 46, c, d: after b the first label runs
            // out, byte 46 is compared, then c and d, and k reaches 5 with no difference.
            while (true) {
                int c;
                if (wildcard != 0) {
                    c = 46;
                    wildcard = 0;
                } else {
                    c = labels[i][labelIndex] & 255;
                }
                // Unsigned difference: negative drops hi to mid, positive moves lo past the entry.
                publicSuffixIndex = c - (bytes[start + k] & 255);
                if (publicSuffixIndex != 0) {
                    break;
                }
                k++;
                labelIndex++;
                if (k != publicSuffixLength) {
                    if (labels[i].length == labelIndex) {
                        if (i == labels.length - 1) {
                            break;
                        }
                        i++;
                        labelIndex = -1;
                        wildcard = 1;
                    }
                } else {
                    break;
                }
            }
            if (publicSuffixIndex < 0) {
                hi = mid;
            } else if (publicSuffixIndex > 0) {
                lo = end + 1;
            } else {
                // With all bytes equal, leftover lengths decide: both 0 returns the entry, spare
                // labels move lo up, spare entry bytes move hi down.
                int suffixLastLabelIndex = publicSuffixLength - k;
                int suffixLabelsLength = labels[i].length - labelIndex;
                for (int j = i + 1; j < labels.length; j++) {
                    suffixLabelsLength += labels[j].length;
                }
                if (suffixLabelsLength < suffixLastLabelIndex) {
                    hi = mid;
                } else if (suffixLabelsLength <= suffixLastLabelIndex) {
                    match = new String(bytes, start, publicSuffixLength, java.nio.charset.StandardCharsets.UTF_8);
                    break;
                } else {
                    lo = end + 1;
                }
            }
        }
        return match;
    }

    /**
     * Reads two blocks, each a big-endian four-byte length then its bytes, and closes the stream
     * even on failure. A missing resource returns with the tables unchanged.
     */
    public final void loadDatabase() throws IOException {
        byte[] publicSuffixesBytes;
        byte[] publicSuffixExceptionsBytes;
        InputStream resourceAsStream = PublicSuffixDatabase.class.getResourceAsStream("publicsuffixes.gz");
        if (resourceAsStream == null) {
            return;
        }
        BufferedSource buffer = Okio.buffer(new GzipSource(Okio.source(resourceAsStream)));
        try {
            publicSuffixesBytes = new byte[buffer.readInt()];
            buffer.readFully(publicSuffixesBytes);
            publicSuffixExceptionsBytes = new byte[buffer.readInt()];
            buffer.readFully(publicSuffixExceptionsBytes);
        } finally {
            Util.closeQuietly(buffer);
        }
        synchronized (this) {
            this.publicSuffixes = publicSuffixesBytes;
            this.publicSuffixExceptions = publicSuffixExceptionsBytes;
        }
        this.readyLatch.countDown();
    }
}
