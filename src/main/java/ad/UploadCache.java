/*
 * Keeps failed upload requests in memory and defines the record format they are saved in on disk.
 * put fills a URL-keyed map and a running byte total. remove posts a CacheMaintenanceTask to a
 * single worker thread, and other classes post CachePutTask to the same handler, so cache work
 * runs in order on that thread. readEntry and writeEntry mirror each other: a header int, last
 * fail time, try count, URL, request type, type, then a count and key/value pairs. Integers are
 * little-endian, and strings are a long length followed by UTF-8 bytes.
 */
package ad;

import android.os.Handler;
import android.os.HandlerThread;

import pager.StringHelper;
import com.android.volley.VolleyLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadCache {

    /**
     * Header that each record starts with; readEntry rejects a file whose first int differs.
     */
    private static final int CACHE_MAGIC = 0x20150306;

    public final ConcurrentHashMap<String, UploadEntry> entries =
            new ConcurrentHashMap<String, UploadEntry>();
    public final HandlerThread workerThread;
    public final Handler workerHandler;
    // folder saving the file.
    public final File cacheDir;

    /** Total amount of space currently used by the cache in bytes. */
    public long totalSize = 0;

    /** The maximum size of the cache in bytes. */
    public final int maxSize;

    /**
     * Set by CacheInitializer after the saved files are loaded; the retry scheduling checks it
     * first.
     */
    public boolean initialized = false;

    public UploadCache(File rootDirectory) {
        cacheDir = rootDirectory;
        maxSize = 5242880;
        workerThread = new HandlerThread("uploader_cache");
        workerThread.start();
        // The handler is bound to the worker's looper, so posted tasks run one at a time on that
        // thread, in the order they were posted.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Joins the decimal hash codes of the key's two halves. For a 9-character key the halves are 4
     * and 5 characters, and a negative hash keeps its minus sign. An empty key gives "00".
     */
    public static String getFilenameForKey(String key) {
        int firstHalfLength = key.length() / 2;
        String localFilename = StringHelper.createBuilder(String.valueOf(key.substring(0, firstHalfLength).hashCode()))
                .append(String.valueOf(key.substring(firstHalfLength).hashCode())).toString();
        return localFilename;
    }

    public final UploadEntry get(String url) {
        return entries.get(url);
    }

    public final void put(String url, UploadEntry data) {
        // A new key adds its size to totalSize, and a replaced key adds only the difference; for
        // example, 300 replacing 200 adds 100.
        if (!entries.containsKey(url)) {
            totalSize += data.size;
        } else {
            UploadEntry oldData = entries.get(url);
            totalSize = totalSize + data.size - oldData.size;
        }
        entries.put(url, data);
    }

    public final void remove(String url) {
        // This method does not touch entries itself; the posted task with mode 1 does the work
        // later on the worker thread.
        CacheMaintenanceTask task = new CacheMaintenanceTask(this, url, 1);
        workerHandler.post(task);
    }

    public static int readInt(BufferedInputStream is) throws IOException {
        // The first byte read is the lowest, so the bytes 01 02 00 00 give 0x0201, which is 513.
        return (readByte(is) << 0) | (readByte(is) << 8)
                | (readByte(is) << 16) | (readByte(is) << 24);
    }

    public static long readLong(BufferedInputStream is) throws IOException {
        // Each byte is masked to a long before the shift, so shifts up to 56 keep all 64 bits.
        return (readByte(is) & 0xffL)
                | ((readByte(is) & 0xffL) << 8)
                | ((readByte(is) & 0xffL) << 16)
                | ((readByte(is) & 0xffL) << 24)
                | ((readByte(is) & 0xffL) << 32)
                | ((readByte(is) & 0xffL) << 40)
                | ((readByte(is) & 0xffL) << 48)
                | ((readByte(is) & 0xffL) << 56);
    }

    public static String readString(BufferedInputStream is) throws IOException {
        int n = (int) readLong(is);
        byte[] b = new byte[n];
        int offset = 0;
        // read may return fewer bytes than asked for, so the loop continues until the array is
        // full or the stream ends.
        while (offset < b.length) {
            int count = is.read(b, offset, b.length - offset);
            if (count == -1) {
                break;
            }
            offset += count;
        }

        // A short read means the record is truncated, and the IOException lets CacheInitializer
        // delete the file.
        if (offset != n) {
            throw new IOException("Expected " + n + " bytes, read " + offset + " bytes");
        }

        return new String(b, "UTF-8");
    }

    public static int readByte(BufferedInputStream is) throws IOException {
        int b = is.read();
        if (b == -1) {
            // An end of stream inside a record surfaces as EOFException, so -1 never becomes part
            // of a value.
            throw new EOFException();
        }
        return b;
    }

    public static void writeInt(BufferedOutputStream os, int n) throws IOException {
        os.write((n >> 0) & 0xff);
        os.write((n >> 8) & 0xff);
        os.write((n >> 16) & 0xff);
        os.write((n >> 24) & 0xff);
    }

    public static void writeLong(BufferedOutputStream os, long n) throws IOException {
        os.write((byte) (n >>> 0));
        os.write((byte) (n >>> 8));
        os.write((byte) (n >>> 16));
        os.write((byte) (n >>> 24));
        os.write((byte) (n >>> 32));
        os.write((byte) (n >>> 40));
        os.write((byte) (n >>> 48));
        os.write((byte) (n >>> 56));
    }

    public static UploadEntry readEntry(BufferedInputStream stream) throws IOException {
        UploadEntry entry = new UploadEntry();
        if (CACHE_MAGIC != readInt(stream)) {
            throw new IOException();
        }
        entry.lastFailTime = readLong(stream);
        entry.tryNum = readInt(stream);
        entry.url = readString(stream);
        // writeEntry stores a null URL as an empty string, so an empty string is turned back into
        // null here.
        if ("".equals(entry.url)) {
            entry.url = null;
        }
        entry.requestType = readInt(stream);
        entry.type = readInt(stream);
        int size = readInt(stream);
        // A zero count uses the shared immutable empty map; otherwise a HashMap sized to the count
        // is used.
        Map<String, String> params = size == 0 ? Collections.<String, String> emptyMap()
                : new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            // Arguments are evaluated left to right, so the key is read before the value, matching
            // the write order.
            params.put(readString(stream).intern(), readString(stream).intern());
        }
        entry.params = params;
        return entry;
    }

    public static boolean writeEntry(BufferedOutputStream stream, UploadEntry entry) {
        try {
            writeInt(stream, CACHE_MAGIC);
            writeLong(stream, entry.lastFailTime);
            writeInt(stream, entry.tryNum);
            String key = entry.url;
            if (key == null) {
                key = "";
            }
            byte[] b = key.getBytes("UTF-8");
            writeLong(stream, b.length);
            stream.write(b, 0, b.length);
            writeInt(stream, entry.requestType);
            writeInt(stream, entry.type);
            // Null params are written as a zero count, which readEntry turns into an empty map.
            if (entry.params != null) {
                writeInt(stream, entry.params.size());
                for (Map.Entry<String, String> entryData : entry.params.entrySet()) {
                    key = entryData.getKey();
                    b = key.getBytes("UTF-8");
                    writeLong(stream, b.length);
                    stream.write(b, 0, b.length);

                    key = entryData.getValue();
                    b = key.getBytes("UTF-8");
                    writeLong(stream, b.length);
                    stream.write(b, 0, b.length);
                }
            } else {
                writeInt(stream, 0);
            }

            // Flushes so the buffered bytes are pushed out before returning true; any IOException
            // is logged and reported as false.
            stream.flush();
            return true;
        } catch (IOException e) {
            VolleyLog.e("%s", e.toString());
            return false;
        }
    }
}
