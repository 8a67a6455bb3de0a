/*
 * Sends one checked card to the assistant package on a background thread. It wraps the card in a
 * Bundle with the caller's package name and a version code, attaches the callback binder to the
 * card's extras, and issues a synchronous data-bus request that waits up to one second. Success is
 * only logged; a failure or exception is passed to VCoreNtChecker.dealResult so the callback
 * learns of it.
 */
package com.vivo.assistant.vcorentsdk.transfer;

import android.content.Context;
import android.os.Bundle;

import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.vipc.databus.request.Request;
import com.vivo.vipc.databus.request.Response;

import java.util.ArrayList;

import vivo.util.VLog;

public final class AssistantSendTask implements Runnable {
    public final ITransferCallback.Stub callback;
    public final Context context;
    public final VCoreNtVTO entity;
    public final String packageName;
    public final String schema;

    /**
     * The target package and schema are fixed, so only the card and the callback vary from task to
     * task.
     */
    public AssistantSendTask(Context context, VCoreNtVTO entity, ITransferCallback.Stub callback) {
        this.context = context;
        this.entity = entity;
        this.packageName = "com.vivo.assistant";
        this.schema = "biz_schema_assistant_vcorent";
        this.callback = callback;
    }

    @Override
    public final void run() {
        String pkgName = context.getPackageName();
        String str = this.schema;
        Bundle bundle = new Bundle();
        bundle.putBoolean("sync", false);
        bundle.putString("packageName", pkgName);
        bundle.putInt("versionCode", 2010);
        VCoreNtVTO entity = this.entity;
        ITransferCallback.Stub callback = this.callback;
        // The binder is keyed by the interface's simple class name inside the card's extras, so
        // extras must be non-null whenever a callback is given.
        if (callback != null) {
            entity.extras.putBinder(ITransferCallback.class.getSimpleName(), callback);
        }
        bundle.putParcelable("data", entity);
        ArrayList list = new ArrayList<>();
        list.add(this.packageName);
        Response response;
        try {
            response = Request.obtain(this.packageName, str)
                                     .action(1)
                                     .storage("mmkv")
                                     .bundle(bundle)
                                     .whiteList(list)
                                     .syncCall()
                                     .await(1000L);
        } catch (Exception e) {
            VLog.e("VCoreNtSender", "sendCoreNt exception: " + e);
            // A thrown error becomes an error Response, so the failure path below handles send
            // exceptions and unsuccessful responses the same way.
            response = Response.obtainError(e.getMessage());
        }
        if (response.isSuccess()) {
            VLog.d("VCoreNtSender", "send 2 assistant success");
            return;
        }
        VCoreNtChecker.dealResult(entity.action, response, callback);
        VLog.d("VCoreNtSender", "send 2 assistant failed");
    }
}
