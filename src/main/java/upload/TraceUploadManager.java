package upload;

import java.util.HashMap;

import org.json.JSONObject;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * The analytics SDK's delayed-trace uploader state: uploads in flight and the uploading flag per
 * module. The upload callback (com.google.common.reflect.MultiRoleHolder) updates it; there is no upload
 * server here, so results are only logged.
 */
public final class TraceUploadManager {
    public static final String TAG = "TraceUploadManager";
    public static final HashMap<String, Object> pendingCounts = new HashMap<>();
    public static final HashMap<String, Boolean> uploadingFlags = new HashMap<>();
    private static final TraceUploadManager INSTANCE = new TraceUploadManager();

    public static TraceUploadManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the module's uploads in flight and clears its uploading flag. */
    public static void resetUploadState(String moduleId) {
        pendingCounts.remove(moduleId);
        uploadingFlags.put(moduleId, Boolean.FALSE);
    }

    public static void handleUploadFailure(TraceUploadManager manager, String moduleId, int code) {
        LogUtil.w(TAG, "trace upload of " + moduleId + " failed: " + code);
    }

    public static void handleUploadResponse(TraceUploadManager manager, JSONObject response, String moduleId) {
        LogUtil.i(TAG, "trace upload of " + moduleId + " answered: " + response);
    }
}
