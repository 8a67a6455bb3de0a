package files;

import java.io.File;

/**
 * File helpers of the vipc bus database (VipcDatabaseHelper).
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Lets the other apps of the bus read and write the shared database file at path (no-op when
     * it does not exist).
     */
    public static void setFilePermission(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.setReadable(true, false);
            file.setWritable(true, false);
        }
    }
}
