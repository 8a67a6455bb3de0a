/*
 * Startup handler that, when given a context, installs a DelegateHolder wrapping this handler and
 * the value 13 as ViewUtils.listener.
 */
package app.startup;

import android.content.Context;

import app.contexthandler.ContextHandler;
import app.expose.ViewUtils;
import command.DelegateHolder;

/**
 * 初始化时设置ViewUtils的回调
 */
public final class HandlerInitializer extends ContextHandler {
    public static String logPrefix = "";

    @Override
    public final void handle(final Context context) {
        // The field is static, so each call replaces any listener installed earlier.
        ViewUtils.listener = new DelegateHolder(this, 13);
    }
}
