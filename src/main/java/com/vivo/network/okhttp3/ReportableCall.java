package com.vivo.network.okhttp3;

import java.io.IOException;

import network.capture.CaptureInfoRecorder;
import network.capture.ReportListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * A call of the app's HTTP stack: the served OkHttp call that does the work, plus what the
 * capture reports read from it (the capture record, the report listener, the request, and
 * offMainDomain set when the host is not the main domain).
 */
public final class ReportableCall implements Call {
    public final OkHttpClient client;
    public final Call delegate;
    public CaptureInfoRecorder captureRecord;
    public ReportListener reportListener;
    public final Request originalRequest;
    public boolean offMainDomain;

    public ReportableCall(OkHttpClient client, Request request) {
        this.client = client;
        this.originalRequest = request;
        this.delegate = client.newCall(request);
    }

    /**
     * A new call of client for request.
     */
    public static ReportableCall newRealCall(OkHttpClient client, Request request, boolean forWebSocket) {
        return new ReportableCall(client, request);
    }

    /**
     * Runs the call in the background; callback hears the response or the failure.
     */
    public final void enqueue(Callback callback, boolean reportable) {
        enqueue(callback);
    }

    @Override
    public final Request request() {
        return this.originalRequest;
    }

    @Override
    public final Response execute() throws IOException {
        return this.delegate.execute();
    }

    @Override
    public final void enqueue(Callback callback) {
        this.delegate.enqueue(callback);
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final Call clone() {
        return new ReportableCall(this.client, this.originalRequest);
    }
}
