/*
 * Runs one queued call on a worker thread: it starts the call's timeout, fetches the response and
 * reports success or failure to the callback. The finally block hands this task back to the
 * dispatcher even when the callback throws.
 */
package com.vivo.network.okhttp3;

import network.capture.CaptureInfoRecorder;
import dispatch.CallDispatcher;
import app.core2.ListenerSingleton;
import platform.RuntimePlatform;
import task.NamedTask;

import java.io.IOException;
import java.util.Deque;

public final class AsyncCall extends NamedTask {
    public final ApiCallback call;
    public final ResponseCallback responseCallback;
    public final boolean forWebSocket;

    @Override
    public final void execute() {
        call.timeout.enter();
        LightWebLoadCallback response = null;
        // Set just before a callback runs. An IOException thrown from inside onResponse is then
        // logged, not reported a second time through onFailure.
        boolean signalledCallback = false;
        try {
            try {
                response = call.fetchResponse();
                // Cancellation is checked only after the fetch returns, so a canceled call still
                // waits for fetchResponse to finish before onFailure runs.
                if (call.followUp.canceled) {
                    signalledCallback = true;
                    responseCallback.onFailure(call, new IOException("Canceled"));
                } else {
                    call.acceptResponse(response, forWebSocket);
                    signalledCallback = true;
                    responseCallback.onResponse(call, response);
                    // only enters and leaves the listener monitor
                    synchronized (ListenerSingleton.getInstance()) {
                    }
                }
            } catch (IOException e) {
                // The exception returned by timeoutExit, not the original one, is what gets
                // reported and recorded.
                IOException failure = call.timeoutExit(e);
                if (signalledCallback) {
                    RuntimePlatform.current.log(4, "Callback failure for " + call.describe(), failure);
                } else {
                    responseCallback.onFailure(call, failure);
                }
                // Records the failure's class name only when capture is enabled; the constructor
                // sets that flag from forWebSocket.
                CaptureInfoRecorder captureInfo = call.captureInfo;
                String errorName = failure.getClass().toString();
                if (captureInfo.enabled) {
                    captureInfo.sink.record(errorName);
                }
                // Release happens only on the IOException path; the success path hands the
                // response to acceptResponse before the callback.
                call.release(response, forWebSocket);
                // only enters and leaves the listener monitor
                synchronized (ListenerSingleton.getInstance()) {
                }
            }
        } finally {
            // Runs on every exit, including runtime exceptions, so the dispatcher's asyncCalls
            // deque drops this call.
            CallDispatcher dispatcher = call.client.dispatcher;
            dispatcher.finish((Deque) dispatcher.asyncCalls, this, true);
        }
    }

    public AsyncCall(ApiCallback call, ResponseCallback responseCallback, boolean forWebSocket) {
        // The task's thread name is filled from the call's display name through the "OkHttp %s"
        // format.
        super("OkHttp %s", call.displayName());
        this.call = call;
        this.responseCallback = responseCallback;
        this.forWebSocket = forWebSocket;
        // Writes to the shared call object, so capture recording follows whichever AsyncCall was
        // built for it last.
        this.call.captureInfo.enabled = forWebSocket;
    }
}
