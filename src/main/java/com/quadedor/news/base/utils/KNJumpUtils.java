/*
 * Routes a jump URL to one of three targets. A non-empty URL that is neither a video link nor
 * http(s), or any URL with a kxk_small_query_package parameter, goes to jumpSmallApp. That method
 * opens an ACTION_VIEW intent aimed at the named package unless KNBaseManager's flag is set. Web
 * URLs, and every other URL when no listener is given, go to the registered UriHandlers in order
 * until one accepts the URL. Anything left is passed to the listener.
 */
package com.quadedor.news.base.utils;

import app.deeplink.UriHandler;
import app.deeplink.UriHandlerRegistry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadedor.news.bundle.R;

import app.common.KNBaseManager;
import app.common.KNLog;

import app.sensor.ChainNode;

public class KNJumpUtils {
    private static final String KXK_SMALL_QUERY_PACKAGE = "kxk_small_query_package";

    public static String VIDEO_PREFIX = "ugcvideo://";

    public static void jump(Context context,
                            String jumpUrl,
                            boolean adAction,
                            String trace,
                            String sourceType,
                            IHandleNativeJUmpListener iHandleNativeJUmpListener) {
        boolean isApp = !TextUtils.isEmpty(jumpUrl)
                && !jumpUrl.startsWith(VIDEO_PREFIX)
                && !jumpUrl.startsWith("http") && !jumpUrl.startsWith("https");
        String packageName = "";
        try {
            // Opaque URIs such as mailto: make getQueryParameter throw. The catch then leaves
            // packageName empty.
            Uri uri = KNStringUtils.isNullOrEmpty(jumpUrl) ? null : Uri.parse(jumpUrl);
            String tmp = null;
            if (uri != null) {
                tmp = uri.getQueryParameter(KXK_SMALL_QUERY_PACKAGE);
                if (!KNStringUtils.isNullOrEmpty(tmp)) {
                    packageName = tmp;
                }
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        // A web URL that carries the package parameter still goes to jumpSmallApp.
        if (isApp || !TextUtils.isEmpty(packageName)) {
            jumpSmallApp(packageName, context, jumpUrl);
        } else if (!KNStringUtils.isNullOrEmpty(jumpUrl) && (jumpUrl.startsWith("http") || jumpUrl.startsWith("https"))
                || iHandleNativeJUmpListener == null) {
            // && binds tighter than ||, so with a null listener every remaining URL comes here.
            // doUriJump ignores an empty one.
            doUriJump(context, jumpUrl);
        } else {
            iHandleNativeJUmpListener.onHandleNativeJUmp(jumpUrl);
        }
    }

    private static void jumpSmallApp(String packageName, Context context, String jumpUrl) {
        Bundle bundle = new Bundle();
        if (context != null) {
            bundle.putString("key_unlock_scene_class_name", context.getClass().getName());
        }
        KNBaseManager baseManager = KNBaseManager.getInstance();
        KNLog.logDebugFormat("KNBaseManager", "unlockEvent : %s, %s", 1001, null);
        // 需要先解锁时不直接打开
        if (!baseManager.flag) {
            // When the flag is set and target is non-null, the chain is released instead. When the
            // flag is set and target is null, nothing opens.
            startViewIntent(packageName, jumpUrl, context, new Bundle());
        } else if (baseManager.target != null) {
            ChainNode.getInstance().releaseChain();
        }
    }

    private static void startViewIntent(String packageName, String uri, Context context, Bundle extras) {
        Intent viewIntent = new Intent().setAction(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(packageName)) {
            viewIntent.setPackage(packageName);
        }
        if (!KNStringUtils.isNullOrEmpty(uri)) {
            viewIntent.setData(Uri.parse(uri));
        }
        // A null context returns after the intent is built, without starting anything.
        if (context == null) {
            return;
        }
        try {
            // If no activity matches, for example when the package isn't installed, a toast is
            // shown instead of an exception.
            context.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            KNToastUtils.show(KNResourceUtils.getString(R.string.kn_base_message_campaign_no_install_application));
        }
    }

    public interface IHandleNativeJUmpListener {
        void onHandleNativeJUmp(String jumpUrl);
    }

    private static void doUriJump(Context context, String jumpUrl) {
        if (!KNStringUtils.isNullOrEmpty(jumpUrl) && context != null) {
            // Handlers are tried in registry order, and the first that returns true ends the loop.
            // If none accepts the URL, nothing happens.
            for (Object handler :
                    UriHandlerRegistry.handlers) {
                if (((UriHandler) handler).handleUri(context, Uri.parse(jumpUrl))) {
                    return;
                }
            }
        }
    }
}
