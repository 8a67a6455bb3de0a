package backup;

/** Progress and result of a module's backup or restore, told to the transfer app. */
public interface DataBackupCallback {
    void notifyFinish(int code);

    void notifyProgressCount(long totalCount, long currentCount);

    void notifyProgressSize(long totalSize, long currentSize);
}
