package files;

import app.ad.VipcNewsUtils;

import java.io.File;

/**
 * File helpers of the vipc bus database (VipcDatabaseHelper).
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Gives the shared database file at path the bus's mode, 0664: its owner and group read and
     * write it, and other apps may only read it (no-op when it does not exist).
     */
    public static void setFilePermission(String path) {
        File file = new File(path);
        if (file.exists()) {
            VipcNewsUtils.setFilePermissions(path);
        }
    }
}
