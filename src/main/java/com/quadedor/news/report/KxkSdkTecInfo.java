package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import command.DelegateHolder;
import app.expose.ViewUtils;
import app.startup.HandlerInitializer;

@Keep
public class KxkSdkTecInfo {
    public static final String KEY_SDK_TEC_INFO = "sdk_tech_info";
    @SerializedName("dev_branch")
    public final String devBranch;

    /**
     * devBranch is HandlerInitializer.logPrefix only when a delegate exists and logPrefix is
     * neither empty nor null. Otherwise it is null. An empty logPrefix is reset to null, so later
     * instances also get null.
     */
    public KxkSdkTecInfo() {
        DelegateHolder delegate = ViewUtils.listener;
        String info = null;
        if (delegate != null) {
            if (!"".equals(HandlerInitializer.logPrefix)) {
                info = HandlerInitializer.logPrefix;
            } else {
                try {
                    HandlerInitializer.logPrefix = null;
                } catch (Throwable e) {
                }
            }
        }
        devBranch = info;
    }
}
