/*
 * Parses a web command that says how errors should be caught, then reports the choice through the
 * callback. Local catching is used when localErrorCatch is true or no usable webErrorCatch
 * function name was given. Otherwise the name goes to catchErrorByWeb.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.util.JsonParamParser;
import com.vivo.analytics.util.LogUtil;

import org.json.JSONObject;

public class NotCompatiblityCommond extends BaseReportCommand {
    private static final String LOG_TAG = "NotCompatiblityCommond";

    private boolean catchErrorByLocal = false;

    private String webCatchErrorFunc = "";

    private static final String LOCAL_ERROR_CATCH_KEY = "localErrorCatch";

    private static final String WEB_ERROR_CATCH_KEY = "webErrorCatch";

    public NotCompatiblityCommond(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback, true);
    }

    @Override
    public void doParser(JSONObject jsonObject) {
        // Keys are read only when present, so absent ones keep the defaults of false and an empty
        // name.
        if (jsonObject.has(LOCAL_ERROR_CATCH_KEY)) {
            catchErrorByLocal = JsonParamParser.getBoolean(LOCAL_ERROR_CATCH_KEY, jsonObject, null);
        }

        if (jsonObject.has(WEB_ERROR_CATCH_KEY)) {
            webCatchErrorFunc = JsonParamParser.getString(WEB_ERROR_CATCH_KEY, jsonObject, null);
        }
        LogUtil.i(LOG_TAG, "doParser() ,mCatchErrorByLocal: " + catchErrorByLocal + " mWebCatchErrorFunc: " + webCatchErrorFunc);
    }

    @Override
    public void doExcute() {
        if (mOnCommandExcuteCallback == null) {
            return;
        }
        // For example, webErrorCatch set to onErr alone calls catchErrorByWeb with onErr, while
        // adding localErrorCatch true or sending a blank name falls back to local. Null is checked
        // because null is passed as the parser's fallback.
        if (catchErrorByLocal || null == webCatchErrorFunc || webCatchErrorFunc.trim().length() <= 0) {
            mOnCommandExcuteCallback.catchErrorByLocal();
        } else {
            mOnCommandExcuteCallback.catchErrorByWeb(webCatchErrorFunc);
        }
    }

}
