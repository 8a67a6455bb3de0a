/*
 * Wraps a view together with a CardKey and reports the view's exposure state to the producer that
 * the key names. sendExposureStatus turns the key's tag, appletId, cardType and path into a
 * content URI plus values, then calls update on that producer's content provider. Every failure
 * along the way is logged and dropped, and the provider client is released in all cases.
 */
package com.vivo.vipc.consumer.api;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.view.View;

import com.vivo.vipc.internal.livedata.LiveDataManager;

import app.calribex.bridge.CardKey;

import vipc.producer.VipcLog;

/**
 * 视图，包含nuwaTag属性，用于曝光计数
 */
public class NuwaView {
    private final View view;
    /**
     * Supplies the target package (tag), business id (appletId), command (cardType) and the
     * content path sent with every exposure event.
     */
    private final CardKey nuwaTag;

    public NuwaView(View nuwaView, CardKey nuwaTag) {
        this.view = nuwaView;
        this.nuwaTag = nuwaTag;
    }

    /**
     * @return nuwaJson视图
     */
    public View getView() {
        return view;
    }

    /**
     * 透传曝光状态给生产者事件 ___NUWA_VIEW_ON_EXPOSURE
     * @param isExposure 是否曝光
     */
    public void sendExposureStatus(boolean isExposure){
        ContentValues contentValues = new ContentValues();
        contentValues.put("exposure", isExposure);
        contentValues.put("nuwaJsonContent", nuwaTag.path);
        LiveDataManager manager = LiveDataManager.INSTANCE;
        // The view's own context resolves the provider, so the view must still be attached to a
        // live context when this runs.
        Context context = view.getContext();
        String pkgName = nuwaTag.tag;
        String bizId = nuwaTag.appletId;
        int cmd = nuwaTag.cardType;
        VipcLog.debug("LiveDataMananger", "sendEvent : " + pkgName + "," + bizId + "," + cmd + ",___NUWA_VIEW_ON_EXPOSURE");
        String authority = pkgName + ".vipc";
        Uri uri = Uri.parse("content://" + authority + "/send_vipc_event").buildUpon()
                .appendQueryParameter("bizId", bizId)
                .appendQueryParameter("cmd", "" + cmd)
                .appendQueryParameter("event", "___NUWA_VIEW_ON_EXPOSURE")
                .appendQueryParameter("fromPkgName", manager.getPackageName(context)).build();
        ContentProviderClient client = null;
        try {
            // An unstable client keeps this process alive if the provider's process dies. It is
            // null when no provider serves the authority, and then no event is sent.
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                client.update(uri, contentValues, null, null);
            }
        } catch (IllegalArgumentException e) {
            String msg = e.getMessage();
            // A provider that rejects the URI is expected and only logged as a warning. Any other
            // argument error is logged as an error.
            if (msg != null && msg.startsWith("Unknown URI")) {
                VipcLog.warn("LiveDataMananger", "dofetch: unknown uri=" + e);
            } else {
                VipcLog.error("LiveDataMananger", "dofetch: IllegalArgumentException=" + e);
            }
        } catch (DeadObjectException e) {
            VipcLog.warn("LiveDataMananger", "dofetch: DeadObjectException=" + e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.error("LiveDataMananger", "dofetch: error=" + e);
        } catch (RemoteException e) {
            VipcLog.error("LiveDataMananger", "dofetch: error=" + e);
        } catch (Exception e) {
            VipcLog.errorWithException("LiveDataMananger", "dofetch: exception=" + e.getMessage(), e);
        } finally {
            // Only release a client that was actually acquired. Release errors are caught so the
            // finally block never throws.
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error("LiveDataMananger", "dofetch: closeUnstableContentProvider:" + e);
                }
            }
        }
    }

}
