package theme.download;

/**
 * What HttpDownloadTask reports to (its listener): the saved file, a failure, a pause with the
 * progress reached, and progress while reading.
 */
public interface DownloadCallback {
    void downloadComplete(String path);

    void downloadFailed(String reason);

    void downloadPaused(float progress);

    void downloadProgress(float progress);
}
