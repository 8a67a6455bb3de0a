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
 * capture reports read from it (E the capture record, G the report listener, H the request, x set
 * when the host is not the main domain).
 */
public final class ReportableCall implements Call {
    public final OkHttpClient D;
    public final Call F;
    public CaptureInfoRecorder E;
    public ReportListener G;
    public final Request H;
    public boolean x;

    public ReportableCall(OkHttpClient client, Request request) {
        this.D = client;
        this.H = request;
        this.F = client.newCall(request);
    }

    /**
     * A new call of client for request.
     */
    public static ReportableCall f(OkHttpClient client, Request request, boolean forWebSocket) {
        return new ReportableCall(client, request);
    }

    /**
     * Runs the call in the background; callback hears the response or the failure.
     */
    public final void c(Callback callback, boolean reportable) {
        enqueue(callback);
    }

    @Override
    public final Request request() {
        return this.H;
    }

    @Override
    public final Response execute() throws IOException {
        return this.F.execute();
    }

    @Override
    public final void enqueue(Callback callback) {
        this.F.enqueue(callback);
    }

    @Override
    public final void cancel() {
        this.F.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return this.F.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return this.F.isCanceled();
    }

    @Override
    public final Timeout timeout() {
        return this.F.timeout();
    }

    @Override
    public final Call clone() {
        return new ReportableCall(this.D, this.H);
    }
}
