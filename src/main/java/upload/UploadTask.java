package upload;

import com.vivo.vcodecommon.logcat.LogUtil;

import app.net.StatusCallback;

/**
 * One immediate file upload of the analytics SDK. There is no upload server here: execute() gets no
 * response, so the callback receives a null result (its "no result" failure).
 */
public final class UploadTask {
    public final String moduleId;
    public final String key;
    public final byte[] data;
    public final String fileName;
    public final StatusCallback callback;

    public UploadTask(String moduleId, String key, byte[] data, String fileName, StatusCallback callback) {
        this.moduleId = moduleId;
        this.key = key;
        this.data = data;
        this.fileName = fileName;
        this.callback = callback;
    }

    public void execute() {
        LogUtil.w(UploadContext.TAG, "no upload server: file " + fileName + " of " + moduleId + " (" + data.length + " bytes) not sent");
        callback.onResult(null);
    }
}
