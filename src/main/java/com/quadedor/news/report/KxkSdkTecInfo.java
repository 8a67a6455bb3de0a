package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import command.DelegateHolder;
import delegate.SdkDelegate;
import app.startup.HandlerInitializer;

@Keep
public class KxkSdkTecInfo {
    public static final String KEY_SDK_TEC_INFO = "sdk_tech_info";
    @SerializedName("dev_branch")
    public final String devBranch;

    /**
     * devBranch is HandlerInitializer.debugInfo only when a delegate exists and debugInfo is
     * neither empty nor null. Otherwise it is null. An empty debugInfo is reset to null, so later
     * instances also get null.
     */
    public KxkSdkTecInfo() {
        SdkDelegate delegate = DelegateHolder.delegate;
        String info = null;
        if (delegate != null) {
            if (!"".equals(HandlerInitializer.debugInfo)) {
                info = HandlerInitializer.debugInfo;
            } else {
                try {
                    HandlerInitializer.debugInfo = null;
                } catch (Throwable e) {
                }
            }
        }
        devBranch = info;
    }
}
