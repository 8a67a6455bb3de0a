package com.vivo.expose.model;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import account.CompatHelper;

/**
 * One kind of exposure report (its key, how and where it is reported), shared by every item
 * exposed under it; the exposure cache keeps one queue per type.
 */
public class ReportType {
    /** Context of the reporting host; nothing is reported while it is unset. */
    public static Context reportContext;
    /** First-exposure batches are only built while a report handler is set; their analytics are posted to it. */
    public static Handler reportHandler;
    /** Listener told when an item is exposed for the first time. */
    public static Object exposeListener;

    /** Report key of this type. */
    public String name;
    public Object listener;
    /** Callback that reports this type instead of a key. */
    public Object callback;
    /** Builds the analytics event (event id, key of the JSON list) of this type. */
    public CompatHelper compatHelper;
    /** Where first exposures are sent, if anywhere. */
    public String onceExposeUrl;
    public String appId;
    /** Parameters added to every report of this type. */
    public HashMap<String, String> extraParams;
}
