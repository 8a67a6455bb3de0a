package com.android.volley;

/**
 * Delivery steps of a request that only Volley's own package may take (finish is package-private,
 * deliverResponse protected): app.tasks.TaskRunnable kind 4, a copy of the response delivery
 * runnable, calls them here.
 */
public final class RequestAccess {

    private RequestAccess() {
    }

    public static void finish(Request request, String tag) {
        request.finish(tag);
    }

    @SuppressWarnings("unchecked")
    public static void deliverResponse(Request request, Object result) {
        request.deliverResponse(result);
    }
}
