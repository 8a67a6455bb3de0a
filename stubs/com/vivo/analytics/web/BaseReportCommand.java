package com.vivo.analytics.web;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's web-bridge command base (com.vivo.analytics.web
 * .BaseReportCommand): a command of the page's script reads its JSON parameters (doParser) and
 * then runs (doExcute), reporting through the callback. The SDK's bridge, which would build and
 * run the commands of a page, is not here.
 */
public abstract class BaseReportCommand {
    protected final Context mContext;
    protected final OnCommandExcuteCallback mOnCommandExcuteCallback;
    protected final boolean mReport;

    public BaseReportCommand(Context context, OnCommandExcuteCallback onCommandExcuteCallback, boolean report) {
        mContext = context;
        mOnCommandExcuteCallback = onCommandExcuteCallback;
        mReport = report;
    }

    public abstract void doParser(JSONObject jsonObject);

    public abstract void doExcute();
}
