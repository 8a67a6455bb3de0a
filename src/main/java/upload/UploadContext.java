package upload;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The analytics SDK's file-upload coordinator. A delayed file upload waits on `lock` until its
 * callback has the result. There is no analytics server here: the event upload that follows an
 * uploaded file, and the module uploads that the event store asks for, are only logged; events
 * kept for the delayed upload and the records of uploaded files stay in memory.
 */
public final class UploadContext {
    public static final String TAG = "UploadContext";
    private static final UploadContext INSTANCE = new UploadContext();
    public final Object lock = new Object();
    private static final ArrayList<DataEvent> delayedEvents = new ArrayList<>();
    private static final ArrayList<Object> records = new ArrayList<>();

    public static UploadContext getInstance() {
        return INSTANCE;
    }

    /** entity: the FileDbEntity whose file now has its access URL. */
    public static void startUpload(UploadContext context, String moduleId, Object entity) {
        LogUtil.i(TAG, "no upload server: event of " + moduleId + " not sent");
    }

    /** Keeps an event whose immediate file upload failed for the delayed upload (flag: true from those callbacks). */
    public static void saveDelayEvent(DataEvent event, boolean flag) {
        synchronized (delayedEvents) {
            delayedEvents.add(event);
        }
        LogUtil.i(TAG, "event " + event.getEventId() + " of " + event.getModuleId() + " kept for the delayed upload");
    }

    /** The upload of that file is over. */
    public static void removeTask(String path) {
        LogUtil.d(TAG, "upload task of " + path + " ended");
    }

    /** The record of an uploaded file: its event, the server's file token, its state and local path. */
    public static Object buildRecord(DataEvent event, String fileToken, int state, String filePath) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("moduleId", event.getModuleId());
        record.put("eventId", event.getEventId());
        record.put("fileToken", fileToken);
        record.put("state", state);
        record.put("filePath", filePath);
        return record;
    }

    public static void saveRecord(Object record) {
        synchronized (records) {
            records.add(record);
        }
    }

    public void requestUpload(String moduleId, boolean mobileNetConfirm) {
        LogUtil.i(TAG, "no upload server: upload of " + moduleId + " requested (mobile net " + mobileNetConfirm + ")");
    }
}
