/*
 * Runs one network request through the activity's support LoaderManager and hands the result to a
 * KNNetCallback. create captures the callback's generic type as text. execute restarts a loader
 * under this call's id, and onCreateLoader supplies a LoaderImpl that fetches the bytes.
 * onLoadFinished routes those bytes by the captured type text. Raw bytes or a UTF-8 string go
 * straight to the callback; any other type is decoded on the task thread through parseAndDispatch.
 * The loader is destroyed after every result, so each execute starts a fresh load.
 */
package com.quadedor.news.base.net.inside;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.quadedor.news.base.net.KNHttpGlobalConfig;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNDebugUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;


public class LoaderCall<T> implements LoaderManager.LoaderCallbacks {
    private static final String TAG = "LoaderCall";
    protected Context mContext;
    protected KNNetCallback mCallback;
    protected FragmentActivity mActivity;
    protected int mLoaderId;
    protected Object mInputParams;
    protected KNUrlConfig mUrl;
    /**
     * Stays empty when there is no callback or its type can't be resolved, so neither contains
     * check matches and the data goes to parseAndDispatch.
     */
    protected String mCallbackType = "";
    /**
     * Envelope class used to decode the JSON body; a per-url type set in the config wins over the
     * global default.
     */
    protected Class<? extends IServerResponse> mResponseType;

    /**
     * LoaderImpl produces byte[], so this cast holds for loaders this class creates.
     */
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (byte[]) data);
    }

    /**
     * A null result becomes a single zero byte, so the branches below never see null. Byte-array
     * and String callbacks are answered here on the calling thread and their loader is then
     * destroyed. Every other type is decoded on the task thread and its loader is then destroyed.
     */
    public void onLoadFinished(Loader loader, byte[] s) {
        // Stored so each destroyLoader call below targets the loader that just delivered.
        mLoaderId = loader.getId();
        if (s == null) {
            s = new byte[]{0};
        }
        // Matching is by substring of the type text, and byte[] is tested before String.
        if (mCallbackType.contains("byte[]")) {
            if (mCallback != null) {
                mCallback.onSuccess(new KNNetResponse<byte[]>(mUrl.url, "", s, mUrl.key, mUrl.tag, 0));
            }
            mActivity.getSupportLoaderManager().destroyLoader(mLoaderId);
            return;
        }
        // Decoding only happens once the byte[] case has returned; a null result arrives here as a
        // one-character string holding a zero char.
        String sStr = new String(s, StandardCharsets.UTF_8);
        if (mCallbackType.contains("java.lang.String")) {
            if (mCallback != null) {
                mCallback.onSuccess(new KNNetResponse<>(mUrl.url, sStr, sStr, mUrl.key, mUrl.tag, 0));
            }
            mActivity.getSupportLoaderManager().destroyLoader(mLoaderId);
            return;
        }
        // The loader is destroyed right away while decoding runs later; the task holds this call,
        // so its fields stay readable.
        KNThreadUtils.getTaskThread().execute(new CallbackDispatchTask(this, 3, sStr));
        mActivity.getSupportLoaderManager().destroyLoader(mLoaderId);
    }

    /**
     * Private, so create is the only way to build a call.
     */
    private LoaderCall(FragmentActivity activity, KNUrlConfig urlConfig, Object inputParams, KNNetCallback<T> callback) {
        this.mActivity = activity;
        this.mUrl = urlConfig;
        this.mInputParams = inputParams;
        this.mCallback = callback;
        this.mResponseType = urlConfig.responseType == null ? KNHttpGlobalConfig.sResponseType : urlConfig.responseType;

        if (callback != null) {
            // The callback's generic type is read once here and reused for every result.
            final Type objectType = GenericUtils.getObjectType(callback);
            if (objectType != null) {
                this.mCallbackType = objectType.toString();
            }
        }
    }

    /**
     * Static entry point into parseAndDispatch for code that only holds the call object.
     */
    public static void invokeLoadHandler(  final LoaderCall call,  final String response) {
        call.parseAndDispatch(response);
    }

    public static <T> LoaderCall create(FragmentActivity activity, KNUrlConfig urlConfig, Object inputParams, KNNetCallback<T> callback) {
        return new LoaderCall<T>(activity, urlConfig, inputParams, callback);
    }

    /**
     * Decodes the whole body into the envelope and wraps it with an unchecked cast to T.
     * ObjectParserHelper.handle then replaces it with the decoded data field; a null envelope is
     * reported there as code -1.
     */
    private void parseAndDispatch(String serverData) {
        IServerResponse serverResponse = KNJsonUtils.decode(serverData, this.mResponseType);
        KNNetResponse<T> netResponse = new KNNetResponse<>(mUrl.url, serverData, (T) serverResponse, mUrl.key, mUrl.tag, 0);
        ObjectParserHelper.handle(mUrl, netResponse, serverResponse, mCallback);
    }

    /**
     * A new LoaderImpl is built each time the manager asks, carrying this call's url and params.
     */
    public Loader onCreateLoader(int id, Bundle args) {
        return new LoaderImpl(mActivity, mUrl, mInputParams);
    }

    /**
     * LoaderCall does not override hashCode, so each instance gets its own loader id from
     * Object.hashCode.
     */
    public int uniqueId() {
        return hashCode();
    }

    /**
     * Nothing is held from the loader, so there is nothing to release.
     */
    public void onLoaderReset(  Loader loader) {

    }

    /**
     * With no activity or no loader manager, the callback receives failure code 10000 before the
     * debug exception, and nothing is loaded.
     */
    public void execute() {
        if (mActivity == null) {
            if (mCallback != null) {
                mCallback.onFailure(new KNNetException(10000));
            }
            KNDebugUtils.throwDebugException("LoaderCall mActivity may be is null !!");
            return;
        }
        LoaderManager fragmentArchManager = mActivity.getSupportLoaderManager();
        if (fragmentArchManager == null) {
            if (mCallback != null) {
                mCallback.onFailure(new KNNetException(10000));
            }
            KNDebugUtils.throwDebugException("LoaderCall LoaderManager may be is null !!");
            return;
        }

        // The served loader manager keeps the loader per id: a running one under this id is
        // cancelled, and the result comes back to onLoadFinished on the main thread.
        fragmentArchManager.restartLoader(uniqueId(), null, this);
    }
}
