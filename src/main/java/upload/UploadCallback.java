package upload;

/**
 * Result of one file upload of the analytics SDK: the file's access URI, or a failure code.
 */
public interface UploadCallback {
    void onUploadSuccess(String fileUri);

    void onUploadFailed(int code);

    /** A request refused before any upload (code 6: illegal module id, data or size). */
    default void onResult(int code) {
        onUploadFailed(code);
    }
}
