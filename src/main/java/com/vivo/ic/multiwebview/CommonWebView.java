package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.vivo.ic.webkit.BaseWebView;

/**
 * Stand-in for com.vivo.ic.multiwebview.CommonWebView, the web view of the web view wrapper SDK
 * (the rest of the SDK that the tree holds sits beside it: BaseWebView, HtmlWebViewClient2,
 * JsBridge): a BaseWebView that knows its activity, keeps cookies on, and calls the page's JS
 * handlers through its JS bridge. It sits here, not in stubs/, because it extends BaseWebView,
 * which the tree holds.
 */
public class CommonWebView extends BaseWebView {
    /** The bridge to the page's JS handlers; null until one is installed. */
    protected JsBridge mBridge;
    protected boolean mEnableCookie = true;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity this view runs in, or null when its context is none. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public JsBridge getBridge() {
        return mBridge;
    }

    public boolean isEnableCookie() {
        return mEnableCookie;
    }

    /** Calls the page's JS handler name with param; callback gets its answer. */
    public void requestJs(String name, JavaHandlerCallBack callback, String param) {
        if (mBridge != null) {
            mBridge.callJs(name, callback, param);
        }
    }
}
