/*
 * Builds one report record for event 10012 in a ContentValues map and posts it to a background
 * handler. The constructor validates level and version. putData, setSubType and setReason then add
 * fields, and setSubType must come before setReason. send checks the required fields and lazily
 * starts one handler thread shared by all reporters. It then queues a copy of the record. Bad
 * input is logged and dropped, never thrown, so a rejected field simply stays absent.
 */
package reporting;

import pager.StringHelper;

import android.content.ContentValues;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.loader.content.ToneAndReportHandler;

import vivo.util.VLog;

public final class FfpmReporter {
    /**
     * Shared by every instance and created at most once under the class lock in send.
     */
    public static volatile HandlerThread thread;
    public static volatile ToneAndReportHandler handler;
    public final ContentValues values = new ContentValues();
    public final int eventCode;

    public FfpmReporter(int level, String appVersion) {
        eventCode = 10012;
        if (TextUtils.isEmpty(appVersion)) {
            VLog.e("FFPM", "Error. Your app version should not be empty !");
        } else {
            values.put("version", appVersion);
        }
        // A level such as 0 or 6 is logged and not stored, so a later send refuses to post.
        if (level < 1 || level > 5) {
            VLog.e("FFPM", "Error. Your level param should between 1 to 5!");
        } else {
            values.put("level", level);
        }

        // Always 0 here, so the trouble check in send always passes for this class.
        values.put("trouble", 0);
    }

    public final void send() {
        // Checked in order: the first missing field is logged and the record is not sent.
        if (values.get("level") == null) {
            VLog.e("FFPM", "ErrorState. You may have forgotten to call the setLevel method!");
        } else if (values.get("trouble") == null) {
            VLog.e("FFPM", "ErrorState. You may have forgotten to call the setTrouble method!");
        } else if (TextUtils.isEmpty(values.getAsString("version"))) {
            VLog.e("FFPM", "ErrorState. You may have forgotten to call the setAppVersion method!");
        } else {
            // Double-checked locking: the fields are volatile, so a thread reading handler outside
            // the lock sees it only after it was fully built.
            if (handler == null) {
                synchronized (FfpmReporter.class) {
                    if (handler == null) {
                        thread = new HandlerThread("FFPMThread");
                        thread.start();
                        Looper looper = thread.getLooper();
                        // getLooper gives null if the thread has died; handler then stays null, so
                        // a later send tries to create it again.
                        if (looper == null) {
                            VLog.e("FFPM", "ErrorState. Can not get Looper!");
                            return;
                        }
                        handler = new ToneAndReportHandler(looper);
                    }
                }
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = eventCode;
            // A copy is queued so fields set after send do not change the message already posted.
            msg.obj = new ContentValues(values);
            handler.sendMessage(msg);
        }
    }

    public final void putData(int key, String data) {
        // Only indexes 1 to 20 are accepted; 0 or 21 are logged and ignored.
        if (key < 1 || key > 20) {
            VLog.e("FFPM", "Invalid index. Your index should between 1 to 20.");
        } else {
            // The field name is derived from the index by StringHelper.concatInt.
            String key1 = StringHelper.concatInt("data", key);
            values.put(key1, data);
        }
    }

    public final void setReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            String asString = values.getAsString("subtype");
            // Reason is checked against the stored subtype, so setSubType must succeed first.
            if (TextUtils.isEmpty(asString)) {
                VLog.e("FFPM", "Error. You should call setSubType before calling setReason.");
            } else if (!reason.startsWith(asString + "_")) {
                VLog.e("FFPM", "Error. Your reason is not starts with " + asString + "_.");
            } else if (reason.length() == asString.length() + "_".length()) {
                VLog.e("FFPM", "Error. The length of your reason is non-compliant.");
            } else {
                values.put("reason", reason);
            }
        } else {
            VLog.e("FFPM", "Error. Your reason param should not be empty !");
        }
    }

    public final void setSubType(String type) {
        // An empty subtype is ignored silently, without a log entry.
        if (!TextUtils.isEmpty(type)) {
            String asString = String.valueOf(eventCode);
            if (!type.startsWith(asString + "_")) {
                VLog.e("FFPM", "Error. Your subtype is not starts with " + String.valueOf(eventCode) + "_");
            } else if (type.length() == String.valueOf(eventCode).length() + "_".length()) {
                VLog.e("FFPM", "Error. The length of your subtype is non-compliant.");
            } else {
                values.put("subtype", type);
            }
        }
    }
}
