/*
 * Wraps the files of one cached material so callers can open streams on them by index. The
 * resource records every stream it opens, and release closes them all and empties the record. A
 * second release finds nothing to close.
 */
package com.vivo.adsdk.common.marterial;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK: cached material files opened for reading.
 */
public final class MaterialUtil {
    private MaterialUtil() {
    }

    /** The files of one material; release() closes what was opened. */
    public static final class MaterialResource {
        private final List<File> mFiles;
        private final List<Closeable> mOpened = new ArrayList<>();

        public MaterialResource(List<File> files) {
            mFiles = files;
        }

        /**
         * Each call opens a new stream, even for an index already opened; an index out of range
         * throws before anything is recorded.
         */
        public InputStream getInputStream(int index) throws IOException {
            InputStream in = new FileInputStream(mFiles.get(index));
            mOpened.add(in);
            return in;
        }
    }

    public static void release(MaterialResource resource) {
        if (resource == null) {
            return;
        }
        for (Closeable closeable : resource.mOpened) {
            try {
                // A failure to close one stream is swallowed so the rest are still closed.
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        resource.mOpened.clear();
    }
}
