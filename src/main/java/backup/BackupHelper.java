package backup;

/** Gets the result code of an encrypted backup/restore run. */
public interface BackupHelper {
    void notifyResult(int code);
}
