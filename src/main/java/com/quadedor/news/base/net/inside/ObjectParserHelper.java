/*
 * Turns a decoded server envelope into a callback result. handle reads the code, message, data and
 * ids from the field names the envelope reports, and stores the global uid in ConfigHolder. It
 * stops silently on unchanged data and reports a failure when the envelope says it failed or is
 * null. On success it decodes the data field into the callback's generic type and calls
 * onPreSuccessInBackground on the current thread. It can then hook the main looper for an
 * earliest-success call, and it posts the final success to the main thread.
 */
package com.quadedor.news.base.net.inside;

import android.os.Looper;
import android.util.Log;
import android.util.LogPrinter;

import app.common.KNLog;
import app.sensor.ConfigHolder;

import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;

import java.lang.reflect.Type;

public class ObjectParserHelper {
    private static final String TAG = "ObjectParserHelper";

    /**
     * Calls the callback directly on the caller's thread, with no null check, unlike handle.
     */
    public static void notifyFailure(KNNetCallback callback, KNNetException exception) {
        callback.onFailure(exception);
    }

    public static void notifySuccess(KNNetCallback callback, KNNetResponse netResponse) {
        callback.onSuccess(netResponse);
    }

    public static <T> void handle(KNUrlConfig urlConfig, KNNetResponse<T> netResponse,
            IServerResponse serverResponse, final KNNetCallback callback) {

        // With no callback nothing is parsed, so ConfigHolder is not updated either.
        if (callback == null) {
            return;
        }
        KNLog.logInfo(TAG, "handle: start");
        if (serverResponse != null) {
            // The code is tried under the first name, then the second, and falls back to -1 when
            // both give null. These casts run outside the try below, so a field of another type
            // escapes handle as ClassCastException.
            Integer code = (Integer) Hack.getFieldValue(serverResponse, serverResponse.getCodeFieldName());
            if (code == null) {
                code = (Integer) Hack.getFieldValue(serverResponse, serverResponse.getCodeFieldName2());
            }
            if (code == null) {
                code = -1;
            }
            String message = (String) Hack.getFieldValue(serverResponse, serverResponse.getMessageFieldName());
            Object dataObject = Hack.getFieldValue(serverResponse, serverResponse.getDataFieldName());
            String realReqId = (String) Hack.getFieldValue(serverResponse, serverResponse.getRealReqIdFieldName());
            String globalUid = (String) Hack.getFieldValue(serverResponse, serverResponse.getGlobalUidFieldName());
            String version = (String) Hack.getFieldValue(serverResponse, serverResponse.getServerTraceIdFieldName());
            // Set before the unchanged check, so even an unchanged response updates it, possibly
            // to null.
            ConfigHolder.getInstance().value = globalUid;

            // Unchanged data reaches neither onSuccess nor onFailure.
            if (serverResponse.isDataUnchanged()) {
                return;
            }

            KNNetException exception;
            if (!serverResponse.isSuccess()) {
                exception = new KNNetException(code, message);
                KNLog.logError(TAG, "url = " + urlConfig.url + "\n---------serverData data FAIL -------\n " + netResponse.rawString);
                handlerFailure(callback, exception);
                return;
            }

            try {
                Type callbackType = GenericUtils.getObjectType(callback);
                // A decode or callback exception anywhere in this try is caught below and reported
                // as code -1 with its message.
                T data = KNJsonUtils.decode(dataObject, callbackType);
                final KNNetResponse<T> knNetResponse = new KNNetResponse<>(urlConfig.url, netResponse.rawString, data, urlConfig.key, urlConfig.tag, code, realReqId, version);
                // Runs on whatever thread called handle; for LoaderCall that is the task thread,
                // before any main-thread delivery.
                callback.onPreSuccessInBackground(knNetResponse);

                if (callback.supportEarliestSucceed()) {
                    // The looper calls its printer around each message it dispatches. The first
                    // call therefore runs onSuccessEarliest before that message is handled, at the
                    // latest just before the success task posted below. The printer replaces any
                    // other logging printer on the main looper.
                    Looper.getMainLooper().setMessageLogging(new LogPrinter(Log.INFO, "ObjectParserHelper") {
                        boolean hasRun = false;

                        @Override
                        public void println(String s) {
                            try {
                                // Cleared on the first call whatever happens next, so the hook
                                // fires at most once and leaves the looper with no printer.
                                Looper.getMainLooper().setMessageLogging(null);
                                // The printer is already removed at this point, so a call off the
                                // main thread drops the earliest callback for good.
                                if (!KNThreadUtils.isMainThread()) {
                                    KNLog.logDebug(TAG, "setMessageLogging println not ui thread");
                                    return;
                                }

                                if (!hasRun) {
                                    callback.onSuccessEarliest(knNetResponse);
                                    KNLog.logDebug(TAG, "setMessageLogging onSuccessEarliest excuse");
                                    super.println(s);
                                } else {
                                    KNLog.logDebug(TAG, "setMessageLogging not run twice");
                                }
                            } catch (Exception e) {
                                KNLog.logThrowable(e);
                            }
                            // Set after every call, even after an exception, so a repeat never
                            // runs onSuccessEarliest again.
                            hasRun = true;
                        }
                    });
                }

                // Posted after the earliest hook is installed, so the main looper's next dispatch
                // can fire that hook first.
                KNThreadUtils.getMainThread().execute(new CallbackDispatchTask(callback, 4, knNetResponse));
            } catch (Exception e) {
                handlerFailure(callback, new KNNetException(-1, e.getMessage()));
                KNLog.logError(TAG, "---------serverData data FAIL -------\n " + e.getMessage());
            }
        } else {
            // A null envelope is reported as -1 with no message.
            KNNetException exception = new KNNetException(-1);
            handlerFailure(callback, exception);
            KNLog.logError(TAG, "url = " + urlConfig.url + "\nserverData = " + exception);
        }
    }

    /**
     * Every failure from handle is posted to the main thread rather than delivered on the calling
     * thread.
     */
    private static void handlerFailure(final KNNetCallback callback, KNNetException exception) {
        KNThreadUtils.getMainThread().execute(new CallbackDispatchTask(callback, 5, exception));
    }
}
