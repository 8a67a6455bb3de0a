package com.vivo.vipc.databus.request;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.interfaces.Subscriber;
import com.vivo.vipc.databus.utils.BusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import vipc.producer.VipcLog;

/**
 * Stand-in for the vipc data bus SDK: a request to another app's bus schema. It is delivered
 * through ContentProviderClient.call on the target's VipcProvider ("content://&lt;pkg&gt;.vipc",
 * method "request", arg = storage key); the provider's answer bundle becomes the Response. When
 * the target has no provider (or fails, or times out) the Response is an error with code -1.
 */
public final class Request {
    private static final String TAG = "Request";

    private final String mTargetPkgName;
    private final String mSchema;
    private String mStorage;
    private int mAction;
    private String mBody;
    private Bundle mBundle;
    private ArrayList<String> mWhiteList;

    private Request(String targetPkgName, String schema) {
        mTargetPkgName = targetPkgName;
        mSchema = schema;
    }

    public static Request obtain(String targetPkgName, String schema) {
        return new Request(targetPkgName, schema);
    }

    public Request storage(String storage) {
        mStorage = storage;
        return this;
    }

    /** 1 sends data, 2 subscribes to the schema. */
    public Request action(int action) {
        mAction = action;
        return this;
    }

    public Request body(StringBody body) {
        mBody = body == null ? null : body.content;
        return this;
    }

    public Request bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    /** Packages allowed to read what this request stores. */
    public Request whiteList(List<String> packages) {
        mWhiteList = packages == null ? null : new ArrayList<>(packages);
        return this;
    }

    public SyncCall syncCall() {
        return new SyncCall(this);
    }

    public AsyncCall asyncCall() {
        return new AsyncCall(this);
    }

    /** Runs the request on the calling thread. */
    Response execute() {
        Context context = BusConfig.getApplicationContext();
        String authority = mTargetPkgName + VipcDbConstants.sAuthoritySuffix;
        if (context == null || !VipcDbConstants.checkProviderExist(context, authority)) {
            return Response.obtainError("target " + authority + " not found");
        }
        Bundle extras = new Bundle();
        extras.putString("schema", mSchema);
        extras.putInt("action", mAction);
        extras.putString("body", mBody);
        extras.putString("fromPkgName", BusUtil.pkgName());
        extras.putStringArrayList("whiteList", mWhiteList);
        if (mBundle != null) {
            extras.putBundle("bundle", mBundle);
        }
        String storage = mStorage != null ? mStorage : BusConfig.getDefaultStorageKey();
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://" + authority));
            if (client == null) {
                return Response.obtainError("target " + authority + " not found");
            }
            return Response.fromBundle(client.call("request", storage, extras));
        } catch (Exception e) {
            VipcLog.warn(TAG, "execute: " + e);
            return Response.obtainError(String.valueOf(e.getMessage()));
        } finally {
            if (client != null) {
                client.release();
            }
        }
    }

    /** A request answered on the calling thread. */
    public static final class SyncCall {
        private final Request mRequest;

        SyncCall(Request request) {
            mRequest = request;
        }

        /** Waits at most timeoutMillis for the answer. */
        public Response await(long timeoutMillis) {
            FutureTask<Response> task = new FutureTask<>(mRequest::execute);
            BusConfig.getScheduler().io().execute(task);
            try {
                return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                task.cancel(true);
                return Response.obtainError("timeout");
            } catch (InterruptedException | ExecutionException e) {
                return Response.obtainError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** A request run on the bus's io executor; the answer goes to the subscriber on the main thread. */
    public static final class AsyncCall {
        private final Request mRequest;

        AsyncCall(Request request) {
            mRequest = request;
        }

        public void onSubscribe(Subscriber subscriber) {
            BusConfig.getScheduler().io().execute(() -> {
                Response response = mRequest.execute();
                BusConfig.getScheduler().main().execute(() -> subscriber.onResponse(response));
            });
        }
    }
}
